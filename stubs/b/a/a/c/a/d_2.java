package b.a.a.c.a;

import org.apache.http.client.methods.HttpGet;

/** Stand-in for HttpClient's HttpGet (renamed); the real class does the work. */
public class d_2 extends HttpGet {

    public d_2(String uri) {
        super(uri);
    }

    /** addHeader */
    public void a(String name, String value) {
        addHeader(name, value);
    }

    /** abort */
    public void i() {
        abort();
    }
}
