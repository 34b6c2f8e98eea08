// Stand-in for a renamed RecyclerView item animator library: the support library's
// DefaultItemAnimator does the animating.
package e.a.a.a;

import android.support.v7.widget.DefaultItemAnimator;

public class g extends DefaultItemAnimator {
}
