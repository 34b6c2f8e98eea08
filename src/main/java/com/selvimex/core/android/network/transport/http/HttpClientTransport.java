package com.selvimex.core.android.network.transport.http;

import android.content.Context;

import b.a.a.b.f_2;
import b.a.a.b.l;
import b.a.a.b.q;
import b.a.a.e.b_2;
import b.a.a.e.c.d_2;
import b.a.a.e.c.g;
import b.a.a.h.b.i;
import b.a.a.h.c.m;
import b.a.a.k.c_2;
import b.a.a.k.e_2;
import b.a.a.n_2;
import b.a.a.r;
import b.a.a.s;
import b.a.a.v;

import com.selvimex.core.android.network.Request2;
import com.selvimex.core.android.network.Response2;
import com.selvimex.core.android.network.transport.Transport;
import com.selvimex.core.android.network.transport.TransportException;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class HttpClientTransport implements r, Transport {
    
    private b_2 connectionManager;
    private i client;
      
    public HttpClientTransport(Context context){
        b.a.a.k.b_2 params = new b.a.a.k.b_2();
        e_2.a(params, v.c);
        e_2.a(params, "UTF-8");
        // The values here and below are passed on as given: "UTF-8", 2, and 30 * 1000 (30,000).
        b.a.a.e.a.a_2.a(params, 2);
        c_2.c(params, 30 * 1000);
        c_2.a(params, 30 * 1000);
        
        g schemeRegistry = new g();
        // Ports 80 and 443 are the default ports of http and https.
        schemeRegistry.a(new d_2("http", 80, b.a.a.e.c.c_2.a()));
        schemeRegistry.a(new d_2("https", 443, b.a.a.e.d.e_2.a()));
        connectionManager = new m(schemeRegistry, 30L, TimeUnit.SECONDS);
        client = new i(connectionManager, params);
        client.a(this, 0);
    }
    
    @Override
    public b.a.a.c.a.d_2 createRequest(Request2 requestInfo) {
        b.a.a.c.a.d_2 req = new b.a.a.c.a.d_2(requestInfo.getUrl());
        // The server may then answer gzip-encoded. execute unwraps that only when the response
        // says so.
        req.a("Accept-Encoding", "gzip");
        // The return value is not used. Its effect is the call on client inside preemptiveAuth.
        preemptiveAuth(requestInfo);
        
        return req;
    }
    
    @Override
    public void execute(b.a.a.c.a.d_2 r, Response2 result) throws TransportException {
        InputStream inStream = null;
        try {
            s resp = client.a(r); 
            inStream = resp.b().f();
            
            b.a.a.e_2 contentEncoding = resp.c("Content-Encoding");
            // The gzip check ignores case. Without the header, or with any other encoding, the raw
            // stream is read as is.
            if (contentEncoding != null){
                if (contentEncoding.d().equalsIgnoreCase("gzip")){
                    // Wrapping must happen before the body is read, or the body would be stored
                    // compressed.
                    inStream = new GZIPInputStream(inStream);
                }
            }
            
            result.setStatusCode(resp.a().b());
            result.setBody(org.apache.commons.io.IOUtils.toByteArray(inStream));
        } catch (Exception e) {
            SelvimexLog.debug("CORE_IO", "got exception: "+e.getMessage() + " "+e);
            // Every exception, checked or not, reaches the caller as TransportException. result
            // may already hold a status code.
            throw new TransportException(e);
        } finally {
            try {
                if(inStream != null) {
                  inStream.close();
                }
            } catch (IOException e) {
                SelvimexLog.debug("CORE_IO", "got exception: "+e.getMessage() + " "+e+" when closing input stream.");
                // An exception thrown here replaces any TransportException already thrown from the
                // catch block above.
                throw new TransportException(e);
            }
        }

    }
    
    private void preemptiveAuth(Request2 r){
        // host stays null when the URL does not parse, because that exception is swallowed. null
        // and -1 are then passed on.
        String host = null;
        try {
            URL url = new URL(r.getUrl());
            host = url.getHost();
        } catch (MalformedURLException e) {
        }

        // Nothing is registered unless the request has validators.
        if (r.hasValidators()){	
            client.E().a(new f_2(host, -1), new q(r.getEtag(), r.getLastModified()));
        }
    }

    // Request interceptor: sets basic auth on the target host when credentials are registered for it
    @Override
    public void a(b.a.a.q request, b.a.a.m.e_2 context) {
        b.a.a.b.g authState = (b.a.a.b.g) context.a("http.auth.target-scope");
        b.a.a.c.i credsProvider  = (b.a.a.c.i) context.a("http.auth.credentials-provider");
        n_2 targetHost = (n_2) context.a("http.target_host");
        // Leaves an already set authState.c() untouched. It also does nothing when no creds are
        // found for the host and port.
        if (authState.c() == null) {
            l creds = credsProvider.a(new f_2(targetHost.a(), targetHost.b()));
            if (creds != null){
                authState.a(new b.a.a.h.a.b_2());
                authState.a(creds);
            }
        }
    }

    @Override
    public void shutdown() {
        connectionManager.b();  
    }
    
}
