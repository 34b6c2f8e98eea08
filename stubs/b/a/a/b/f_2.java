package b.a.a.b;

import org.apache.http.auth.AuthScope;

/** Stand-in for HttpClient's AuthScope (renamed); the real class does the work. */
public class f_2 extends AuthScope {

    public f_2(String host, int port) {
        super(host, port);
    }
}
