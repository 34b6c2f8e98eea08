package b.a.a.e.c;

import org.apache.http.conn.scheme.SchemeRegistry;

/** Stand-in for HttpClient's SchemeRegistry (renamed; final there, so held here). */
public final class g {

    /** The real registry, handed to the connection manager. */
    public final SchemeRegistry registry = new SchemeRegistry();

    /** register */
    public void a(d_2 scheme) {
        registry.register(scheme.scheme);
    }
}
