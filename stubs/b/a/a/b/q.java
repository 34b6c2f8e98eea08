package b.a.a.b;

import org.apache.http.auth.UsernamePasswordCredentials;

/** Stand-in for HttpClient's UsernamePasswordCredentials (renamed); the real class does the work. */
public class q extends UsernamePasswordCredentials implements l {

    public q(String userName, String password) {
        super(userName, password);
    }
}
