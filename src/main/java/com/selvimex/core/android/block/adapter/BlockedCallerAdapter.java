/*
 * Binds blocked numbers from the wrapped Realm results to rows that show the name and a relative
 * last-call time. A row click posts the number's info-page link as a UriEvent on the app event
 * bus. The unblock button deletes that entry from Realm in a write transaction and notifies the
 * RecyclerView, and clear deletes every entry the same way. The item count comes from the results
 * adapter that the activity sets, and it is 0 until one is set.
 */
package com.selvimex.core.android.block.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.LayoutIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.block.event.UriEvent;
import com.selvimex.core.android.block.model.BlockedNumber;
import com.selvimex.core.android.generic.realm.RealmRecyclerAdapter;
import com.selvimex.core.android.generic.time.RelativeTimeFormatter;

import io.realm.Realm;

public class BlockedCallerAdapter extends RealmRecyclerAdapter<BlockedNumber> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.blocked_call_row, parent, false);
        return new CallerViewHolder(this, view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a CallerViewHolder for every view
        // type.
        final CallerViewHolder callerHolder = (CallerViewHolder) holder;
        final BlockedNumber item = getItem(position);
        // Listeners are set again on every bind because holders are recycled; they check the
        // holder's current position at click time, so a row that is being removed ignores clicks.
        callerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(holder, item, v);
            }
        });
        callerHolder.nameView.setText(item.getName());
        callerHolder.lastCallView.setText(formatDate(item.getTimestamp()));
        callerHolder.unblockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnblockClicked(holder, callerHolder, v);
            }
        });
    }


    private void onItemClicked(RecyclerView.ViewHolder holder, BlockedNumber item, View v) {
        if (isValidPosition(holder)) {
            openInfopage(item);
        }
    }


    private void onUnblockClicked(RecyclerView.ViewHolder holder, CallerViewHolder callerHolder, View v) {
        if (isValidPosition(holder)) {
            // Reads the position at click time, because positions shift after earlier removals;
            // for example, after row 0 is deleted, the row bound at 2 reports 1.
            removeItem(callerHolder.getAdapterPosition());
            notifyItemRemoved(holder.getAdapterPosition());
            // A full refresh when the last row goes, so the activity's onChanged observer can hide
            // the clear button.
            if (getItemCount() == 0) {
                notifyDataSetChanged();
            }
        }
    }

    private void removeItem(int pos) {
        Realm realm = RealmProvider.blockedRealm();
        // The delete stays between beginTransaction() and commitTransaction() on the same instance,
        // which is closed afterwards; removeAll keeps the same order.
        realm.beginTransaction();
        // pos must be a valid index into the wrapped results; onUnblockClicked checks
        // isValidPosition before calling this.
        this.adapter.getResults().get(pos).removeFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    private void removeAll(){
        Realm realm = RealmProvider.blockedRealm();
        realm.beginTransaction();
        // In Realm, clear() on results deletes every matching object from the database, not only
        // from the list.
        this.adapter.getResults().clear();
        realm.commitTransaction();
        realm.close();
    }

    public void clear(){
        removeAll();
        // A full refresh, so the activity's observer updates the clear button after everything is
        // deleted.
        notifyDataSetChanged();
    }


    // A holder that is being removed reports a negative position
    private boolean isValidPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() >= 0;
    }


    private String formatDate(long when) {
        return RelativeTimeFormatter.formatRelativeTime(when);
    }


    private void openInfopage(BlockedNumber contact) {
        // The activity's event subscriber turns this event into an ACTION_VIEW intent.
        CoreApplication.getEventBus().post(new UriEvent(Uri.parse(contact.getInfopageLink())));
    }


    @Override
    public int getItemCount()
    {
        // Returns 0 until the activity sets a results adapter in onStart.
        return this.getAdapter() != null ? this.getAdapter().getCount() : 0;
    }
}
