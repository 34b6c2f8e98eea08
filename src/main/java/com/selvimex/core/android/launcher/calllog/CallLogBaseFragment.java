/*
 * Shows the stored call log in a list once three sources report ready: the communication service
 * connection, the EmmaConnection document and the import service connection. One CountdownRunnable
 * is queued on all three and initialised with refreshRunnable and a count of 3, matching those
 * three sources. connectListAdapter, which reloadList also reaches, builds a CallLogAdapter from
 * the communication manager and the tracker settings, then starts loader 0 on the call-log
 * provider. That loader's cursor drives the list, the empty view and the clear button. Queuing
 * happens in onActivityCreated, and again in onResume when nothing is queued and there is no
 * adapter yet; onPause dequeues all three.
 */
package com.selvimex.core.android.launcher.calllog;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.controller.ControllerFragment;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.launcher.menu.SlidingMenuLayoutController;
import com.selvimex.core.android.lookup.adapter.CallLogActionListener;
import com.selvimex.core.android.lookup.adapter.CallLogAdapter;
import com.selvimex.core.android.lookup.calllog.CallLogImportService;
import com.selvimex.core.android.lookup.calllog.CallLogPopup;
import com.selvimex.core.android.lookup.calllog.CallOptionListener;
import com.selvimex.core.android.lookup.calllog.database.CallLogDatabaseContentProvider;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.shared.object.intentservice.SharedObjectIntentServiceConnection;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

/**
 * The callbacks are raw, so onLoadFinished receives an Object and casts it to Cursor.
 */
public abstract class CallLogBaseFragment extends ControllerFragment implements LoaderManager.LoaderCallbacks {
	protected Settings settings;
	private CallLogAdapter adapter;
	private ListView listView;
	private View progressSpinner;
	private View emptyView;
	private View clearButton;
	private SharedObjectServiceConnection<CommunicationManagerService> communicationService;
	private CountdownRunnable scheduler = new CountdownRunnable();
	/**
	 * This is true from startServices until onPause. It stops onResume from queuing a second time
	 * right after onActivityCreated has already queued.
	 */
	private boolean servicesQueued;
	SharedObjectIntentServiceConnection<CallLogImportService> importService;
	CallLogPopup callLogHelper;
	private EmmaConnection tracker;
	private BroadcastReceiver importCompleteReceiver = new ImportCompleteReceiver(this);
	private View.OnClickListener clearClickListener = new ClearClickListener(this);
	private CallLogActionListener adapterListener = new AdapterListener(this);

	/**
	 * Routes an option chosen in the call log to openSearchResult.
	 */
	CallOptionListener callbacks = CallLogFragmentBridge.wrap(this);

	private Runnable refreshRunnable = new RefreshRunnable(this);

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		showCursor(loader, (Cursor)data);
	}

	protected abstract void openResultPage(final String phoneNumber, final String companyName, final String uname);

	final void openSearchResult(final String phoneNumber, final String companyName, final String uname) {
		// The sliding menu is opened before the subclass shows its result page.
		SlidingMenuLayoutController.openSlidingMenu(getActivity());

		openResultPage(phoneNumber, companyName, uname);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		callLogHelper = new CallLogPopup(getActivity());
		addController(callLogHelper);

		super.onCreate(savedInstanceState);

		communicationService = new SharedObjectServiceConnection<CommunicationManagerService>
				(getActivity(), new Intent(getActivity(), CommunicationManagerService.class));
		importService = new SharedObjectIntentServiceConnection<CallLogImportService>(
				getActivity(), new Intent(getActivity(), CallLogImportService.class));

		tracker = new EmmaConnection(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		clearButton = getView().findViewById(IdResources.clear_calllog_button);
		emptyView = getView().findViewById(IdResources.empty_call_log);
		progressSpinner = getView().findViewById(IdResources.progress_spinner);

		listView = (ListView) getView().findViewById(IdResources.call_log_list);
		// The spinner stands in as the list's empty view until the first cursor arrives.
		listView.setEmptyView(progressSpinner);

		startServices();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setHeaderText(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// The views are detached and dropped here, but the adapter field is kept, so onResume does
		// not queue the services again for this instance.
		progressSpinner = null;
		listView.setAdapter(null);
		listView = null;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		registerImportReceiver();
		clearButton.setOnClickListener(clearClickListener);
		// Once an adapter exists, resuming does not restart the three-way wait.
		if (!servicesQueued && adapter == null) {
			startServices();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The same scheduler is removed from all three sources, and the flag is reset so that a
		// later onResume can queue again while there is still no adapter.
		communicationService.dequeue(scheduler);
		tracker.cancelRunWhenDocumentAvailable(scheduler);
		importService.dequeue(scheduler);
		servicesQueued = false;
		clearButton.setOnClickListener(null);
		unregisterImportReceiver();

		if (listView != null) {
			listView.removeHeaderView(progressSpinner);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		communicationService.unbind();
		tracker.unbind();
		// Loader id 0 matches the id used in connectListAdapter.
		getLoaderManager().destroyLoader(0);
		importService.unbind();

		if (adapter != null) {
			adapter.setListener(null);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// A null projection, selection and sort order request every column and every row of the
		// provider, in the provider's default order.
		return new CursorLoader(
				getActivity(), Uri.parse(CallLogDatabaseContentProvider.getContentUri(getActivity())),
				null, null, null, null);
	}

	/**
	 * The adapter takes the new cursor. A null cursor or zero rows shows the empty view, hides the
	 * clear button and removes the spinner as the empty view. Five rows, for example, show the
	 * list and the clear button instead.
	 */
	public void showCursor(Loader<Cursor> loader, Cursor data) {
		if (adapter != null) {
			adapter.swapCursor(data);
		}
		if (data == null || data.getCount() == 0) {
			showEmptyState();
			hideEmptyView();
		} else {
			showListState();
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		if (adapter != null) {
			adapter.swapCursor(null);
		}
	}

	public void connectListAdapter() {
		SelvimexLog.debug("CORE_CALL_LOG_FRAGMENT", "CallLogFragment: connectListAdapter()");

		// getService() is used directly, so this method must only run after the communication
		// connection has its service.
		final RequestManager manager = communicationService.getService().getCommunicationManager();

		adapter = new CallLogAdapter(getActivity(), manager, tracker.getSettings());

		settings = tracker.getSettings();

		listView.setAdapter(adapter);
		adapter.setListener(adapterListener);
		// Each call builds a fresh adapter. initLoader with the same id reuses an existing loader
		// and delivers its current data to the new adapter.
		getLoaderManager().initLoader(0, null, this);
	}

	private void registerImportReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selvimex.core.android.lookup.calllog.IMPORT_COMPLETE_BROADCAST_ACTION");
		// The receiver is registered with LocalBroadcastManager, so only broadcasts sent inside
		// this process reach it. Registration lasts only from onResume to onPause.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(importCompleteReceiver, filter);
	}

	private void unregisterImportReceiver() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(importCompleteReceiver);
	}

	final void reloadList() {
		connectListAdapter();
	}

	private void startServices() {
		// The flag is set before queuing so that it is already true while the three sources are
		// being queued.
		servicesQueued = true;
		communicationService.enqueue(scheduler);
		tracker.runWhenDocumentAvailable(scheduler);
		importService.enqueue(scheduler);
		// The count of 3 equals the number of sources the scheduler was queued on just above.
		scheduler.init(refreshRunnable, 3);
	}

	private void showEmptyState() {
		emptyView.setVisibility(View.VISIBLE);
		clearButton.setVisibility(View.GONE);
	}

	private void showListState() {
		emptyView.setVisibility(View.GONE);
		clearButton.setVisibility(View.VISIBLE);
	}

	private void setHeaderText(View view) {
		((TextView) view.findViewById(IdResources.launcher_header_text)).setText(ResourceIds.call_log);
	}

	private void hideEmptyView() {
		progressSpinner.setVisibility(View.GONE);
		listView.setEmptyView(null);
	}

	final void clearCallLog() {
		// A null selection deletes every row of the call-log provider.
		getActivity().getContentResolver()
				.delete(
						Uri.parse(CallLogDatabaseContentProvider.getContentUri(getActivity())),
						null,
						null
				);
	}

	/**
	 * The dialog is cancelable. Its yes and no texts reuse the search-history strings, and both
	 * listeners hold this fragment.
	 */
	final void showClearDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(true);
		builder.setTitle(getActivity().getResources().getString(
				ResourceIds.clear_call_log_dialog));
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(
				getActivity().getResources().getString(
						ResourceIds.search_history_clear_dialog_yes
				),
				new PositiveClearListener(this));
		builder.setNegativeButton(
				getActivity().getResources().getString(
						ResourceIds.search_history_clear_dialog_no
				),
				new NegativeClearListener(this));
		builder.create().show();
	}
}
