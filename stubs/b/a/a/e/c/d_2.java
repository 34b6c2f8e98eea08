package b.a.a.e.c;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeSocketFactory;

/** Stand-in for HttpClient's Scheme (renamed; final there, so held here). */
public final class d_2 {

    final Scheme scheme;

    public d_2(String name, int port, SchemeSocketFactory factory) {
        scheme = new Scheme(name, port, factory);
    }
}
