package b.a.a.m;

import b.a.a.b.g;
import b.a.a.c.i;
import b.a.a.n_2;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthState;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.protocol.HttpContext;

/**
 * Stand-in for HttpClient's HttpContext (renamed): wraps the real one. a(id) = getAttribute, with
 * auth states, credentials providers and hosts handed back under their renamed types.
 */
public final class e_2 {

    private final HttpContext context;

    public e_2(HttpContext context) {
        this.context = context;
    }

    public Object a(String id) {
        Object value = context.getAttribute(id);
        if (value instanceof AuthState) {
            return new g((AuthState) value);
        }
        if (value instanceof CredentialsProvider) {
            return new i((CredentialsProvider) value);
        }
        if (value instanceof HttpHost) {
            return new n_2((HttpHost) value);
        }
        return value;
    }
}
