package b.a.a.c;

import b.a.a.b.f_2;
import b.a.a.b.l;

import org.apache.http.client.CredentialsProvider;

/** Stand-in for HttpClient's CredentialsProvider (renamed): wraps the real one. */
public final class i {

    private final CredentialsProvider provider;

    public i(CredentialsProvider provider) {
        this.provider = provider;
    }

    /** setCredentials */
    public void a(f_2 scope, l credentials) {
        provider.setCredentials(scope, credentials);
    }

    /** getCredentials; only l instances are ever set. */
    public l a(f_2 scope) {
        return (l) provider.getCredentials(scope);
    }
}
