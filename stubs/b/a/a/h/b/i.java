package b.a.a.h.b;

import b.a.a.c.a.d_2;
import b.a.a.m.e_2;
import b.a.a.q;
import b.a.a.r;
import b.a.a.s;

import java.io.IOException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/** Stand-in for HttpClient's DefaultHttpClient (renamed); the real class does the work. */
public class i extends DefaultHttpClient {

    public i(ClientConnectionManager connectionManager, HttpParams params) {
        super(connectionManager, params);
    }

    /** addRequestInterceptor(interceptor, index); the interceptor sees the renamed wrappers. */
    public void a(final r interceptor, int index) {
        addRequestInterceptor(new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) {
                interceptor.a(new q(request), new e_2(context));
            }
        }, index);
    }

    /** execute */
    public s a(d_2 request) throws IOException {
        return new s(execute(request));
    }

    /** getCredentialsProvider */
    public b.a.a.c.i E() {
        return new b.a.a.c.i(getCredentialsProvider());
    }
}
