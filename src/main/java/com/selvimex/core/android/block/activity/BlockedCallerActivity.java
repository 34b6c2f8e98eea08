/*
 * Shows blocked phone numbers, newest first, in a RecyclerView backed by a Realm query that is
 * rebuilt on each onStart. A row click posts a UriEvent, which this activity turns into an
 * ACTION_VIEW intent only while it is registered on the event bus between onStart and onStop. A
 * floating menu offers a clear action, which deletes every entry through the adapter, and a
 * settings button that opens the lookup preferences. Both reach the activity through small
 * listener classes that call its package-private methods. An adapter observer keeps the clear
 * button's visibility in step with the item count.
 */
package com.selvimex.core.android.block.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.adapter.BlockedCallerAdapter;
import com.selvimex.core.android.block.adapter.BlockedCallerResults;
import com.selvimex.core.android.block.event.UriEvent;
import com.selvimex.core.android.block.model.BlockedNumber;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.generic.realm.RealmActivity;
import com.selvimex.core.android.lookup.view.AndroidLookupPreferenceActivity;
import com.github.clans.fab.FloatingActionMenu;

import io.realm.RealmResults;

public class BlockedCallerActivity extends RealmActivity {

    private BlockedCallerAdapter adapter;

    private RecyclerView recyclerView;

    private View clearButton;

    /**
     * Registered in onStart and unregistered in onStop, so info-page links are opened only between
     * those calls.
     */
    private EventSubscriber eventListener = new EventSubscriber() {
        public void onEventMainThread(UriEvent event) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(event.uri);
            startActivity(intent);
        }
    };

    /**
     * Only onChanged is overridden, so notifyDataSetChanged updates the clear button but
     * item-range notices such as notifyItemRemoved do not.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver()
    {
        @Override
        public void onChanged()
        {
            updateClearVisibility();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getApplicationContext())
                .inflate(LayoutIds.blocked_phone_activity, null);

        adapter = new BlockedCallerAdapter();
        // The observer is attached before any data is set, so the first notifyDataSetChanged in
        // onStart already updates the clear button.
        adapter.registerAdapterDataObserver(adapterObserver);

        recyclerView = (RecyclerView) view.findViewById(IdResources.blocked_phone_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        setContentView(view);
        // The adapter must exist before this call, because setupClearButton reads its item count;
        // that count is 0 here, since no results are set until onStart.
        initViews(view);
    }



    @Override
    protected void onStart() {
        super.onStart();
        // The false argument sorts by timestamp descending, so the newest block comes first; the
        // query runs again on every start.
        RealmResults<BlockedNumber> sortedResults = realm.where(BlockedNumber.class).findAllSorted("timestamp", false);

        // automaticUpdate is passed as false, and the adapter is notified explicitly on the next
        // line.
        BlockedCallerResults results = new BlockedCallerResults(getApplicationContext(), sortedResults, false);
        adapter.setAdapter(results);
        adapter.notifyDataSetChanged();


        CoreApplication.getEventBus().register(eventListener);
    }



    private void initViews(View view) {
        setupSettingsButton(view);
        setupClearButton(view);
    }


    private void setupSettingsButton(View view) {
        view.findViewById(IdResources.block_caller_settings)
                .setOnClickListener(SettingsClickListener.create(this));
    }


    /**
     * Package-private and final so that SettingsClickListener, in the same package, can call it.
     */
    final void openPreferences(View v) {
        startActivity(new Intent(this, AndroidLookupPreferenceActivity.class));
    }



    private void setupClearButton(View view) {
        clearButton = view.findViewById(IdResources.block_caller_clear);
        FloatingActionMenu fab = (FloatingActionMenu) view.findViewById(IdResources.block_caller_menu);
        clearButton.setOnClickListener(ClearClickListener.create(this, fab));
        updateClearVisibility();
    }


    /**
     * Deletes every blocked number through the adapter, then closes the menu with animation turned
     * off.
     */
    final void clearCallers(FloatingActionMenu fab, View v) {
        adapter.clear();
        fab.close(false);
    }

    // Clear button is INVISIBLE while callers exist and GONE when the list is empty
    final void updateClearVisibility(){
        // clearButton is null until setupClearButton runs, so an observer callback before then
        // does nothing.
        if (clearButton != null) {
            int visibility = adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE;
            clearButton.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        CoreApplication.getEventBus().unregister(eventListener);
    }
}
