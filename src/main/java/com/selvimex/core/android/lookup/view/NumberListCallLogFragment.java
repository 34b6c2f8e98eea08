/*
 * Call-log fragment that inflates its own layout and opens a detail web page for a chosen entry.
 * openResultPage picks a company or person URL parser from the given kind, builds the URL from the
 * settings inherited from CallLogBaseFragment and the appCode string, and opens it. Any other
 * kind, or a blank URL, shows the search-failed toast instead.
 */
package com.selvimex.core.android.lookup.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.detail.util.CompanyDetailUrlParser;
import com.selvimex.core.android.detail.util.PersonDetailUrlParser;
import com.selvimex.core.android.launcher.calllog.CallLogBaseFragment;
import com.selvimex.core.android.util.LinkOpener;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.ToastUtils;

public class NumberListCallLogFragment extends CallLogBaseFragment{
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
	}
	
	@Override
	public View onCreateView( LayoutInflater i, ViewGroup container, Bundle savedInstanceState ){
		View view = i.inflate( LayoutIds.number_list_call_log_fragment_layout, container, false);
		return view;
	}
	
	@Override
	protected void openResultPage( String phoneNumber, String site, String selvimexId ) {
		String url = null;
		
		// Only "company" and "person" build a URL; any other value leaves url null and ends at the
		// toast.
		if ( "company".equals( selvimexId ) ) {
			CompanyDetailUrlParser parser = new CompanyDetailUrlParser( settings, getString( ResourceIds.appCode ) );
			url = parser.buildUrl( phoneNumber, site );
		} else if ( "person".equals( selvimexId ) ) {
			PersonDetailUrlParser parser = new PersonDetailUrlParser( settings, getString( ResourceIds.appCode ) );
			url = parser.buildUrl( phoneNumber, site );
		}

		if ( !StringHelper.isBlank( url ) ) {
			LinkOpener.openLink( url, getActivity() );
		} else {
			ToastUtils.showHtmlToast( getActivity(), getString( ResourceIds.search_failed_error ) );
		}
	}
}
