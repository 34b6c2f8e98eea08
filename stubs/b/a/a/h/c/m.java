package b.a.a.h.c;

import b.a.a.e.b_2;
import b.a.a.e.c.g;

import java.util.concurrent.TimeUnit;

import org.apache.http.impl.conn.PoolingClientConnectionManager;

/** Stand-in for HttpClient's PoolingClientConnectionManager (renamed); the real class does the work. */
public class m extends PoolingClientConnectionManager implements b_2 {

    public m(g registry, long timeToLive, TimeUnit unit) {
        super(registry.registry, timeToLive, unit);
    }

    @Override
    public void b() {
        shutdown();
    }
}
