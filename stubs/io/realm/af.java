// Stand-in for Realm's transaction callback base (short name af): a() on success, a(Exception) on error.
package io.realm;

public class af {

    public void a() {
    }

    public void a(Exception e) {
    }

    public void onSuccess() {
        a();
    }

    public void onError(Exception e) {
        a(e);
    }
}
