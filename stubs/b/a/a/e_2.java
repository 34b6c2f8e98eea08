package b.a.a;

import org.apache.http.Header;

/** Stand-in for HttpClient's Header (renamed): wraps the real one. */
public final class e_2 {

    private final Header header;

    public e_2(Header header) {
        this.header = header;
    }

    /** getValue */
    public String d() {
        return header.getValue();
    }
}
