/*
 * Shows a blocking screen built from launch-intent extras: a message text, and a button that opens
 * the latest app link when a boolean extra asks for it. The string extras are read only when the
 * intent carries an extras bundle; otherwise they stay null.
 */
package com.selvimex.core.android.lookup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.util.LinkOpener;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class BlockApplicationActivity extends Activity {

	private Intent launchIntent;
	private String linkTitle;
	private String messageText;
	private String latestLink;
	/**
	 * One-element array because LinkOpener.openLinks takes an array; it holds latestLink after
	 * onCreate.
	 */
	String latestLinks[] = new String[1];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchIntent = getIntent();
		if ( launchIntent.getExtras() != null ) {
			linkTitle = launchIntent.getStringExtra( "com.selvimex.common.android.BlockApplicationLinkTitle" );
			messageText = launchIntent.getStringExtra( "com.selvimex.common.android.BlockApplicationMessageText" );
			latestLink = launchIntent.getStringExtra( "com.selvimex.common.android.BlockApplicationLatestLink" );
		}
		setContentView( LayoutIds.block_application_layout );
		// Copied after the extras are read; with no link extra the array holds null.
		this.latestLinks[0] = this.latestLink; 
		showMessageAndLinkButton();
	}
	
	public void showMessageAndLinkButton() {
		TextView messageTextView = (TextView) findViewById(IdResources.block_application_message_text);
		messageTextView.setText( messageText );

		// The button is configured and made visible only when this extra is true; it defaults to
		// false, leaving the button as the layout defines it.
		if ( launchIntent.getBooleanExtra( "com.selvimex.common.android.BlockApplicationHasLinkToLatestApp", false ) ) {
			Button button = (Button) findViewById( IdResources.block_application_positive_button );
			button.setText(linkTitle);
			button.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doPositiveClick();
				}
			} );
			button.setVisibility( View.VISIBLE );
		}
	}
	
	protected void doPositiveClick() {
		SelvimexLog.debug( "CORE", ":: BlockApplicationDialogFragment positive button clicked" );
		LinkOpener.openLinks( this.latestLinks, this );
	}
}
