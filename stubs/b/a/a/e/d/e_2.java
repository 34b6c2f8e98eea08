package b.a.a.e.d;

import org.apache.http.conn.ssl.SSLSocketFactory;

/** Stand-in for HttpClient's SSLSocketFactory (renamed): a() = getSocketFactory(). */
public final class e_2 {

    private e_2() {
    }

    public static SSLSocketFactory a() {
        return SSLSocketFactory.getSocketFactory();
    }
}
