/*
 * Shows one page full screen in a WebView, taking its URL from the intent extra stored under
 * WEBVIEW_INTENT_URL_KEY. On every resume it wires the exit button and reloads that URL. Both the
 * exit button and the back key close the activity.
 */
package com.selvimex.core.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;

public class FullscreenWebviewActivity extends BaseFragmentActivity {

	public static final String WEBVIEW_INTENT_URL_KEY = "com.selvimex.core.android.activity.FullscreenWebviewActivity.WEBVIEW_INTENT_URL_KEY";
	private String url;
	
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setContentView(LayoutIds.fullscreen_webview_layout);

    	Bundle extras = getIntent().getExtras();
    	if (extras != null) {
    		// url stays null when the intent carries no extras.
    		url = extras.getString(WEBVIEW_INTENT_URL_KEY);
    	}
    }
    
    @Override
    protected void onResume() {
    	 super.onResume();
    	 setupExitButton();
    	 handleBackStack();
    }

    /**
     * Despite its name, this installs a client that reports load errors as a toast and then loads
     * url. It runs on every onResume, so returning to the activity reloads the page.
     */
    private void handleBackStack() {

    	WebView myWebview = (WebView) findViewById(IdResources.ojoj_webview);
    	
    	myWebview.setWebViewClient(new WebViewClient() {
            
    		@Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showError(description);
            }
        });
    	
        myWebview.loadUrl(url);
    }
    
    /**
     * Returning true keeps the base class from touching the fragment back stack or running the
     * default back behaviour.
     */
    @Override
	protected boolean handleBack() {
		finish();
		return true;
	}

    private void setupExitButton() {
    	Button button = (Button)findViewById(IdResources.exit_view_button);
    	button.setOnClickListener(new View.OnClickListener() {
    	    @Override
    	    public void onClick(View v) {
    	        handleBack();
    	    }
    	});
    }

    protected void showError(final String text) {
		
	    Toast.makeText(this, getResources().getString(ResourceIds.generic_error)+"\n"+text, Toast.LENGTH_SHORT).show();
    }
}
