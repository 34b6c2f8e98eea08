package b.a.a.e.c;

import org.apache.http.conn.scheme.PlainSocketFactory;

/** Stand-in for HttpClient's PlainSocketFactory (renamed): a() = getSocketFactory(). */
public final class c_2 {

    private c_2() {
    }

    public static PlainSocketFactory a() {
        return PlainSocketFactory.getSocketFactory();
    }
}
