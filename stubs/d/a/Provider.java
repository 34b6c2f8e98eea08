// Stand-in for javax.inject.Provider under its renamed name (get()); it is the real interface.
package d.a;

public interface Provider<T> extends javax.inject.Provider<T> {
}
