package b.a.a.k;

import org.apache.http.params.BasicHttpParams;

/** Stand-in for HttpClient's BasicHttpParams (renamed); the real class does the work. */
public class b_2 extends BasicHttpParams {
}
