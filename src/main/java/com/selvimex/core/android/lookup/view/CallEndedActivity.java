/*
 * Shows the caller's details once a call has ended. start packs the contact as JSON and the
 * current time into the launch intent. onCreate injects dependencies, inflates the layout and runs
 * refreshViews, which reads both values back and wires every button, and it then reads the
 * contact's block state from CallBlocker. onResume registers for sticky settings events, whose
 * arrival draws the map and loads the banner ad; onPause unregisters. onNewIntent swaps the intent
 * and rebuilds the views for the new caller.
 */
package com.selvimex.core.android.lookup.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.resources.DrawableIds;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.altetra.android.display.AdView;
import com.selvimex.core.android.AnalyticsTracker;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.ads.BannerAdRequestFactory;
import com.selvimex.core.android.block.caller.CallBlocker;
import com.selvimex.core.android.block.event.BlockEvent;
import com.selvimex.core.android.block.mapper.ContactMapper;
import com.selvimex.core.android.block.model.BlockedNumber;
import com.selvimex.core.android.contact.ContactInserter;
import com.selvimex.core.android.contact.ContactJson;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.controller.ControllerActivityBase;
import com.selvimex.core.android.controller.MessageDialogController;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.SettingsHolder;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.lookup.tracking.CallEndedTracker;
import com.selvimex.core.android.lookup.view.popup.CallerIdPopupViewBinder;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.widget.StatMapView;
import org.apache.commons.lang3.StringUtils;

/**
 * Presents the caller details when someone has called and the call has now
 * ended.
 */
public class CallEndedActivity extends ControllerActivityBase {

	/**
	 * Set by CallEndedActivity_MembersInjector during onCreate and read by initController.
	 */
	AnalyticsTracker callerIdManager;
	/**
	 * Filled only by eventListener, so it stays null until the first settings event arrives.
	 */
	Settings settings;

	private CallEndedTracker eventTracker;

	private CallerIdPopupViewBinder presenter;
	private View rootView;
	private CallBlocker blockManager;
	/**
	 * Block state shown on the button: read from CallBlocker once in onCreate, flipped on each
	 * click, and not re-read by onNewIntent.
	 */
	private boolean blocked;
	private TextView callerBlockText;
	/**
	 * onStop finishes the activity when this is false and then resets it to false.
	 */
	private boolean finishOnStop;
	private Contact contact;
	/**
	 * Time stamped by start, or -1 when the extra is missing; it goes into the BlockedNumber on a
	 * block click.
	 */
	private long callDate;
	private MessageDialogController controller;

	/**
	 * The event bus calls this on the main thread with the latest SettingsHolder, and the settings
	 * must be stored before updateMap and loadAd run.
	 */
	private EventSubscriber eventListener = new EventSubscriber() {
		public void onEventMainThread( SettingsHolder settings ) {
			CallEndedActivity.this.settings = settings.getSettings();
			updateMap();
			loadAd();
		}
	};

	/**
	 * Created during field initialization, before onCreate; each listener only calls back into
	 * this activity.
	 */
	private View.OnClickListener mapClickListener = CallEndedMapClickListener
			.create( this );

	private View.OnClickListener infoClickListener = CallEndedInfoClickListener
			.create( this );
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-activity context, and the date
	 * recorded is the moment start runs.
	 */
	public static void start ( Context context, String contact ) {
		Intent intent = new Intent(context, CallEndedActivity.class);
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.putExtra( "com.selvimex.common.android.contact.model.Contact", contact );
		intent.putExtra( "com.selvimex.core.android.lookup.view.CALL_DATE_KEY", System.currentTimeMillis() );		
		context.startActivity(intent);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // Replacing the intent is what lets loadContact and loadCallDate in refreshViews see the
	    // new caller.
	    setIntent(intent);
	    refreshViews();
	}

	/** Called when the activity is created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first, because initController reads the injected callerIdManager.
		CoreApplication.getComponent().inject(this);
		eventTracker = new CallEndedTracker();
		LayoutInflater i = getLayoutInflater();
		rootView = i.inflate( LayoutIds.caller_id_activity_layout, null );
		setContentView( rootView );
		blockManager = new CallBlocker( getApplicationContext() );
		// Must run before the next line, which needs the contact loaded here, and before
		// updateBlockButton, which needs callerBlockText set by setupBlockButton.
		refreshViews();
		blocked = blockManager.hasBlockedNumber( contact
				.getDefaultPhoneNumber() );
		updateBlockButton( blocked );
		initController();
	}

	private void initController() {
		// The message dialog controller is added only when the tracker reports it is enabled.
		if ( callerIdManager.isEnabled() ) {
			controller = new MessageDialogController( this );
			addController( controller );
			
		}
	}

	private void refreshViews() {
		loadContact();
		loadCallDate();
		presenter = new CallerIdPopupViewBinder( this, contact, rootView );
		sendEventType();
		setCallerLayoutClickListener();
		setupAddContactButton( this, contact );
		setupDismissButton();
		setupBlockButton();
	}

	private void sendEventType() {
		presenter.showCallEventType( ResourceIds.caller_id_event_type_call_ended );
	}

	final void updateMap() {
		showMap( (StatMapView) findViewById( IdResources.caller_id_map ) );
	}

	private void setCallerLayoutClickListener() {
		findViewById( IdResources.caller_id_layout ).setOnClickListener(
				infoClickListener );
	}

	private void setupBlockButton() {
		callerBlockText = (TextView) findViewById( IdResources.call_ended_block_caller );
		callerBlockText
				.setOnClickListener( CallEndedBlockClickListener.create( this ) );
	}

	/**
	 * Toggles the block state; for example, with blocked false it posts BlockEvent(true, …) built
	 * from the contact and callDate, switches the button to its unblock look and stores true.
	 */
	final void onBlockClick( View view ) {
		eventTracker.trackBlock();
		boolean nowBlocked = !blocked;
		BlockedNumber blockedNumber = ContactMapper.toBlockedNumber(contact, callDate, false);
		CoreApplication.getEventBus().post( new BlockEvent( nowBlocked, blockedNumber ) );		
		updateBlockButton(nowBlocked);
		blocked = nowBlocked;
	}

	private void openInfoPage() {
		// With a blank link nothing happens and the screen stays open.
		if ( !StringUtils.isBlank( contact.getInfoPageLink() ) ){
			Intent intent = new Intent();
			intent.setAction( Intent.ACTION_VIEW );
			intent.setData( Uri.parse( contact.getInfoPageLink() ) );
			startActivity( intent );
			
			finish();
		}
	}

	private void showMap( StatMapView statMapView ) {
		LookupLocation[] locations = contact.getLocations();
		// Only the first location is shown; with none, the map view is removed from the layout.
		if ( locations != null && locations.length > 0 ) {
			statMapView.setLocation( locations[ 0 ] );
			statMapView.setOnClickListener( mapClickListener );
		} else {
			statMapView.setVisibility( View.GONE );
		}
	}

	/**
	 * Loads the caller's contact from the intent.
	 */
	private void loadContact() {
		Intent intent = getIntent();
		// Parses the JSON string that start put into the intent.
		contact = ContactJson
				.fromJson( intent
						.getStringExtra( "com.selvimex.common.android.contact.model.Contact" ) );
	}
	
	private void loadCallDate() {
		Intent intent = getIntent();
		callDate = intent
				.getLongExtra( "com.selvimex.core.android.lookup.view.CALL_DATE_KEY", -1l );
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sticky registration delivers the last posted SettingsHolder at once, which fills
		// settings before loadAd reads them.
		CoreApplication.getEventBus().registerSticky( eventListener );
		// The presenter is rebuilt by refreshViews, so each resume binds the current one.
		presenter.bind();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume so events stop arriving while paused.
		CoreApplication.getEventBus().unregister( eventListener );
	}

	@Override
	protected void onStop() {
		super.onStop();
		if ( !finishOnStop )
			finish();
		finishOnStop = false;
	}

	final void loadAd() {
		AdView adView = (AdView) findViewById( IdResources.banner );
		// Reads settings, which eventListener stores just before calling this.
		adView.loadAd( BannerAdRequestFactory
				.buildBannerRequest( settings.getAltetraBannerSettings() ) );
	}

	final void onCloseClick( View v ) {
		finish();
	}

	private void setupDismissButton() {
		findViewById( IdResources.dismiss_callerid_popup )
				.setOnClickListener(
						CallEndedCloseClickListener.create( this ) );
	}

	private void setupAddContactButton( Activity activity, Contact contact ) {
		View addContact = activity.findViewById( IdResources.add_contact );
		addContact.setOnClickListener( CallEndedAddContactClickListener
				.create( this, contact, activity ) );
		addContact.setVisibility( View.VISIBLE );
	}

	/**
	 * Records the save, inserts the contact, then closes the given activity.
	 */
	final void addContact( Contact contact, Activity activity, View v ) {
		eventTracker.trackSaveContact();
		new ContactInserter().insertContact( contact );
		activity.finish();
	}

	/**
	 * For true it shows the unblock icon and text, for false the block ones, both on the same
	 * TextView.
	 */
	private void updateBlockButton( boolean blocked ) {
		int drawableId;
		int stringId;

		if ( blocked ) {
			drawableId = DrawableIds.unblock;
			stringId = ResourceIds.caller_id_unblock_caller;
		} else {
			drawableId = DrawableIds.block;
			stringId = ResourceIds.caller_id_block_caller;
		}
		callerBlockText
				.setCompoundDrawablesWithIntrinsicBounds( drawableId, 0, 0, 0 );
		callerBlockText.setText( stringId );
	}

	/**
	 * Reached through the map listener; it records a map event, then opens the info page.
	 */
	final void onInfoClick( View v ) {
		eventTracker.trackMap();
		openInfoPage();
	}

	/**
	 * Reached through the caller-layout listener; it records a contact-area event, then opens the
	 * same info page.
	 */
	final void onAddContactClick( View v ) {
		eventTracker.trackContactArea();
		openInfoPage();
	}
}
