/*
 * Fills the route top bar with a trip's duration and distance, and reports clicks on its
 * advanced-options toggle to an AdvancedOptionsListener. setupViews runs after super.onCreate
 * because it reads its views from mView.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.QuantityIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;

public class RouteSummaryView extends RouteTopBarController{
	
	private TextView hoursText;
	private TextView minutesText;
	private TextView distanceText;
	
	ToggleButton advancedToggle;
	private AdvancedOptionsListener listener;
		

	public RouteSummaryView(Context context) {
		super(context);
	}
	
	@Override
	public void onCreate(Bundle onCreate){
		super.onCreate(onCreate);
		setupViews();
	}
	

	/**
	 * Index 0 holds hours and index 1 holds minutes. When hours are above zero, hours use the
	 * hours plural and minutes the shortened plural; for 2 and 5 that gives hours_quantity with 2
	 * and minutes_shortened_quantity with 5. With 0 hours the hours text is cleared and minutes
	 * use the full plural.
	 */
	public void showSummary(GetAPISearchResultWrapper featuresWrapper) {
		int[] hoursAndMinutes = featuresWrapper.getDurationHoursAndMinutes();
		int hours = hoursAndMinutes[0];
		int minutes = hoursAndMinutes[1];	
		if (hours > 0) {
			hoursText.setText(mContext.getResources().getQuantityString(QuantityIds.hours_quantity, hours, hours));
			minutesText.setText(mContext.getResources().getQuantityString(QuantityIds.minutes_shortened_quantity, minutes, minutes));
		}
		else {
			hoursText.setText("");
			minutesText.setText(mContext.getResources().getQuantityString(QuantityIds.minutes_quantity, minutes, minutes));
		}
		
		distanceText.setText(String.format(mContext.getText(ResourceIds.route_kilometers).toString(),featuresWrapper.getDistanceInKm()));

	}

	public void clearSummary() {
		hoursText.setText("");
		minutesText.setText("");
		distanceText.setText("");

	}
	
	public void setListener(AdvancedOptionsListener listener){
		this.listener = listener;
	}
	
	/**
	 * Changes only the toggle state. The listener is attached as a click listener, so this setter
	 * never calls onAdvancedChanged.
	 */
	public void setAdvancedChecked( boolean checked){
		advancedToggle.setChecked(checked);
	}
	@Override
	protected int getLayoutId() {
		return LayoutIds.private_route_top_menu_bar_layout;
	}
	
	private void setupViews() {
		
		hoursText = (TextView)mView.findViewById(IdResources.route_instructions_hours);
		minutesText = (TextView)mView.findViewById(IdResources.route_instructions_minutes);
		distanceText = (TextView)mView.findViewById(IdResources.route_instruction_distance);
		advancedToggle = (ToggleButton)mView.findViewById(IdResources.toggle_advanced_options);
		advancedToggle.setOnClickListener(toggleClickListener);
		
	}
	
	final void onAdvancedToggled(boolean isChecked) {
		// With no listener set, the toggle still flips but no one is notified.
		if(listener != null)
		        listener.onAdvancedChanged(isChecked);
	}
	
	private final View.OnClickListener toggleClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onAdvancedToggled(advancedToggle.isChecked());
		}
	};


}
