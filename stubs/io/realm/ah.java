// Stand-in for io.realm's RealmBaseAdapter (short name ah; in-memory Realm stand-in): a list adapter
// over a RealmResults held in field b.
package io.realm;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class ah<T extends an> extends BaseAdapter {

    protected ap<T> b;

    public ah(Context context, ap<T> realmResults, boolean automaticUpdate) {
        this.b = realmResults;
    }

    @Override
    public int getCount() {
        return b == null ? 0 : b.size();
    }

    /** getItem */
    public T a(int position) {
        return b.get(position);
    }

    @Override
    public T getItem(int position) {
        return a(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
