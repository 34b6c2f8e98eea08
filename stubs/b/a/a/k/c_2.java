package b.a.a.k;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** Stand-in for HttpClient's HttpConnectionParams (renamed); hands on to the real one. */
public final class c_2 {

    private c_2() {
    }

    /** setSoTimeout */
    public static void a(HttpParams params, int timeout) {
        HttpConnectionParams.setSoTimeout(params, timeout);
    }

    /** setConnectionTimeout */
    public static void c(HttpParams params, int timeout) {
        HttpConnectionParams.setConnectionTimeout(params, timeout);
    }
}
