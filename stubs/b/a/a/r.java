package b.a.a;

/** Stand-in for HttpClient's HttpRequestInterceptor (renamed): a(request, context) = process. */
public interface r {

    void a(q request, b.a.a.m.e_2 context);
}
