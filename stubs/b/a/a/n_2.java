package b.a.a;

import org.apache.http.HttpHost;

/** Stand-in for HttpClient's HttpHost (renamed; final there, so wrapped). */
public final class n_2 {

    private final HttpHost host;

    public n_2(HttpHost host) {
        this.host = host;
    }

    /** getHostName */
    public String a() {
        return host.getHostName();
    }

    /** getPort */
    public int b() {
        return host.getPort();
    }
}
