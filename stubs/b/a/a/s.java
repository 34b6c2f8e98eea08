package b.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

/** Stand-in for HttpClient's HttpResponse (renamed): wraps the real one. */
public final class s {

    private final HttpResponse response;

    public s(HttpResponse response) {
        this.response = response;
    }

    /** getEntity */
    public Entity b() {
        return new Entity(response.getEntity());
    }

    /** getFirstHeader; null when the response has none of that name */
    public e_2 c(String name) {
        Header header = response.getFirstHeader(name);
        return header == null ? null : new e_2(header);
    }

    /** getStatusLine */
    public Status a() {
        return new Status(response.getStatusLine());
    }

    /** The response body (HttpEntity). */
    public static final class Entity {
        private final HttpEntity entity;

        Entity(HttpEntity entity) {
            this.entity = entity;
        }

        /** getContent */
        public InputStream f() throws IOException {
            return entity.getContent();
        }
    }

    /** The status line (StatusLine). */
    public static final class Status {
        private final StatusLine line;

        Status(StatusLine line) {
            this.line = line;
        }

        /** getStatusCode */
        public int b() {
            return line.getStatusCode();
        }
    }
}
