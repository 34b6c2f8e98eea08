package b.a.a.h.a;

import org.apache.http.impl.auth.BasicScheme;

/** Stand-in for HttpClient's BasicScheme (renamed); the real class does the work. */
public class b_2 extends BasicScheme {
}
