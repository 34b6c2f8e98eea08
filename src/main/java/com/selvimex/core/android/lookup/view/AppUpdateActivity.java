/*
 * Shows an update screen whose one button hands two stored store links to LinkOpener.openLinks.
 * The links are filled in onCreate before the button is wired, so a click always sees both
 * entries.
 */
package com.selvimex.core.android.lookup.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.util.LinkOpener;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class AppUpdateActivity extends Activity {

	/**
	 * Holds the store-scheme search link first and the web details page second, and is passed in
	 * that order to openLinks.
	 */
	String links[] = new String[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( LayoutIds.beta_layout);
		
		this.links[0] = "market://search?q=pub:ExamplePublisher"; 
		this.links[1] = "http://market.android.com/details?id=com.example"; 
		
		Button button = (Button) findViewById( IdResources.goto_market_button );
		button.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoMarket(links);
			}
		} );
	}
	
	/**
	 * Takes the link array as a parameter, so any caller can reuse it with other links.
	 */
	public void gotoMarket( final String[] links ) {
		SelvimexLog.debug( "CORE", ":: BlockApplicationDialogFragment positive button clicked" );
		LinkOpener.openLinks( links, this );
	}
}
