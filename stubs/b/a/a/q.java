package b.a.a;

import org.apache.http.HttpRequest;

/** Stand-in for HttpClient's HttpRequest (renamed): wraps the real one handed to an interceptor. */
public final class q {

    final HttpRequest request;

    public q(HttpRequest request) {
        this.request = request;
    }
}
