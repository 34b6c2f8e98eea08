package b.a.a.e;

import org.apache.http.conn.ClientConnectionManager;

/** Stand-in for HttpClient's ClientConnectionManager (renamed): b() = shutdown(). */
public interface b_2 extends ClientConnectionManager {

    void b();
}
