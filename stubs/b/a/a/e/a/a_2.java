package b.a.a.e.a;

import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.params.HttpParams;

/** Stand-in for HttpClient's ConnManagerParams (renamed); hands on to the real one. */
public final class a_2 {

    private a_2() {
    }

    /** setMaxTotalConnections */
    public static void a(HttpParams params, int maxTotalConnections) {
        ConnManagerParams.setMaxTotalConnections(params, maxTotalConnections);
    }
}
