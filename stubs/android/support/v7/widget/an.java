// Stand-in for RecyclerView.Adapter under its renamed top-level name (the support library's class).
package android.support.v7.widget;

public abstract class an<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
