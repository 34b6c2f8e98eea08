package b.a.a.b;

import org.apache.http.auth.Credentials;

/** Stand-in for HttpClient's Credentials (renamed). */
public interface l extends Credentials {
}
