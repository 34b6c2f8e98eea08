package b.a.a.k;

import org.apache.http.ProtocolVersion;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/** Stand-in for HttpClient's HttpProtocolParams (renamed); hands on to the real one. */
public final class e_2 {

    private e_2() {
    }

    /** setVersion */
    public static void a(HttpParams params, ProtocolVersion version) {
        HttpProtocolParams.setVersion(params, version);
    }

    /** setContentCharset */
    public static void a(HttpParams params, String charset) {
        HttpProtocolParams.setContentCharset(params, charset);
    }
}
