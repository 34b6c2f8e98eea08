/*
 * Sends HTTP GET requests through one shared Apache HttpClient and copies the status code and body
 * into a Response2. The client is built once with 30-second timeouts and a pooled connection
 * manager. createRequest adds a gzip Accept-Encoding header and registers per-host credentials,
 * and this class, installed as a request interceptor, attaches those credentials as basic auth
 * before each request is sent. execute decompresses gzip bodies, and shutdown releases the pooled
 * connections.
 */
package com.selvimex.core.android.network.transport.http;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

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

public class HttpClientTransport implements HttpRequestInterceptor, Transport {
    
    private ClientConnectionManager connectionManager;
    private DefaultHttpClient client;
      
    public HttpClientTransport(Context context){
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        ConnManagerParams.setMaxTotalConnections(params, 2);
        // Connection setup and socket reads each time out after 30,000 ms.
        HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
        HttpConnectionParams.setSoTimeout(params, 30 * 1000);
        
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        schemeRegistry.register(new Scheme("https", 443, SSLSocketFactory.getSocketFactory()));
        // Pooled connections live at most 30 seconds before the manager stops reusing them.
        connectionManager = new PoolingClientConnectionManager(schemeRegistry, 30L, TimeUnit.SECONDS);
        client = new DefaultHttpClient(connectionManager, params);
        // Index 0 places this interceptor ahead of the client's other request interceptors, so the
        // auth scheme is in place before the request is sent.
        client.addRequestInterceptor(this, 0);
    }
    
    @Override
    public HttpGet createRequest(Request2 requestInfo) {
        HttpGet req = new HttpGet(requestInfo.getUrl());
        req.addHeader("Accept-Encoding", "gzip");
        // Credentials are stored on the shared client, so they persist for later requests to the
        // same host until replaced.
        preemptiveAuth(requestInfo);
        
        return req;
    }
    
    @Override
    public void execute(HttpGet r, Response2 result) throws TransportException {
        InputStream inStream = null;
        try {
            HttpResponse resp = client.execute(r); 
            inStream = resp.getEntity().getContent();
            
            Header contentEncoding = resp.getFirstHeader("Content-Encoding");
            if (contentEncoding != null){
                // The body is unwrapped only when the server declares gzip, which matches the
                // Accept-Encoding header sent by createRequest. Other encodings are read as-is.
                if (contentEncoding.getValue().equalsIgnoreCase("gzip")){
                    inStream = new GZIPInputStream(inStream);
                }
            }
            
            result.setStatusCode(resp.getStatusLine().getStatusCode());
            result.setBody(org.apache.commons.io.IOUtils.toByteArray(inStream));
        } catch (Exception e) {
            SelvimexLog.debug("CORE_IO", "got exception: "+e.getMessage() + " "+e);
            // Any failure is wrapped in TransportException, including a body labeled gzip that is
            // not gzip or a response with no entity.
            throw new TransportException(e);
        } finally {
            try {
                if(inStream != null) {
                  inStream.close();
                }
            } catch (IOException e) {
                SelvimexLog.debug("CORE_IO", "got exception: "+e.getMessage() + " "+e+" when closing input stream.");
                throw new TransportException(e);
            }
        }

    }
    
    private void preemptiveAuth(Request2 r){
        String host = null;
        try {
            // If the URL cannot be parsed, host stays null, and an AuthScope with a null host
            // matches any host.
            URL url = new URL(r.getUrl());
            host = url.getHost();
        } catch (MalformedURLException e) {
        }

        if (r.hasValidators()){	
            // Port -1 lets the stored credentials match the target host on any port. The username
            // and password come from the request's ETag and Last-Modified values.
            client.getCredentialsProvider().setCredentials(new AuthScope(host, -1), new UsernamePasswordCredentials(r.getEtag(), r.getLastModified()));
        }
    }

    // Request interceptor: sets basic auth on the target host when credentials are registered for it
    @Override
    public void process(HttpRequest request, HttpContext context) {
        // These attributes hold the target auth state, the credentials provider and the target
        // host that the client places in the context for each request.
        AuthState authState = (AuthState) context.getAttribute("http.auth.target-scope");
        CredentialsProvider credsProvider  = (CredentialsProvider) context.getAttribute("http.auth.credentials-provider");
        HttpHost targetHost = (HttpHost) context.getAttribute("http.target_host");
        // Leaves an already set authState.getAuthScheme() untouched. It also does nothing when no creds are
        // found for the host and port.
        if (authState.getAuthScheme() == null) {
            // Example: for a request to a host on port 443, credentials that preemptiveAuth stored
            // with port -1 still match this lookup.
            Credentials creds = credsProvider.getCredentials(new AuthScope(targetHost.getHostName(), targetHost.getPort()));
            if (creds != null){
                authState.setAuthScheme(new BasicScheme());
                authState.setCredentials(creds);
            }
        }
    }

    @Override
    public void shutdown() {
        connectionManager.shutdown();  
    }
    
}
