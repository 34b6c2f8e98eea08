package b.a.a.b;

import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;

/** Stand-in for HttpClient's AuthState (renamed): wraps the real one of a request's context. */
public final class g {

    private final AuthState state;

    public g(AuthState state) {
        this.state = state;
    }

    /** getAuthScheme */
    public AuthScheme c() {
        return state.getAuthScheme();
    }

    /** setAuthScheme */
    public void a(AuthScheme scheme) {
        state.setAuthScheme(scheme);
    }

    /** setCredentials */
    public void a(Credentials credentials) {
        state.setCredentials(credentials);
    }
}
