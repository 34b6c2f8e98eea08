package b.a.a;

import org.apache.http.HttpVersion;

/** Stand-in for HttpClient's HttpVersion (renamed, final there): c = HTTP/1.1. */
public final class v {

    public static final HttpVersion c = HttpVersion.HTTP_1_1;

    private v() {
    }
}
