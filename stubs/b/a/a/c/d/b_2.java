package b.a.a.c.d;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.utils.URIBuilder;

/** Stand-in for HttpClient's URIBuilder (renamed); the real class does the work. */
public class b_2 extends URIBuilder {

    public b_2(String uri) throws URISyntaxException {
        super(uri);
    }

    /** addParameter */
    public b_2 a(String name, String value) {
        addParameter(name, value);
        return this;
    }

    /** build */
    public URI a() throws URISyntaxException {
        return build();
    }
}
