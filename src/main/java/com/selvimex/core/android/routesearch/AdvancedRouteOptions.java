/*
 * Builds the advanced route panel: switches for main roads, ferries and tollways, a
 * quickest/shortest toggle, and buttons for adding a stop and sharing the route, which forward
 * their clicks to the owning RouteSearchFragment. onCreate inflates the layout and wires the
 * listeners, so it must run before any getter or setDismissListener is used. Any switch or toggle
 * change sets the sticky routeChanged flag, which callers read with isRouteChanged and reset with
 * clearRouteChanged. showContent and hideContent slide the content area in and out, and the end of
 * the hide animation calls back into the fragment.
 */
package com.selvimex.core.android.routesearch;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.util.animation.SlideAnimations;
import com.selvimex.core.android.widget.TableToggleGroupListener;
import com.selvimex.core.android.widget.ToggleGroupTableLayout;

public class AdvancedRouteOptions extends InflatedViewController {

	/**
	 * Sticky flag: the first switch or toggle change sets it to true, and only clearRouteChanged
	 * sets it back to false.
	 */
	boolean routeChanged;
	ViewGroup contentArea;
	RouteSearchFragment fragment;
	
	private View addStopButton;

	private View okButton;

	private SwitchCompat mainRoadSwitch;

	private SwitchCompat ferriesSwitch;

	private SwitchCompat tollwaySwitch;

	private View shareRouteView;

	private ToggleGroupTableLayout routeToggleGroup;
	
	public AdvancedRouteOptions(RouteSearchFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle arguments) {
		
		return null;
	}
	
	@Override
	public void onCreate(Bundle arguments){
	   inflateView(LayoutIds.advanced_route_layout);
	   contentArea = (ViewGroup)mView.findViewById(IdResources.advanced_options_content_area);
	   routeToggleGroup = (ToggleGroupTableLayout)mView.findViewById(IdResources.route_quickest_shortest_toggle_group);
	   // The default selection is applied before the change listener is attached, so starting on
	   // the quickest path does not mark the route as changed.
	   routeToggleGroup.setCheckedToggleButton(IdResources.route_quickest_path_button);
	   routeToggleGroup.setOnCheckedChangeListener(toggleListener);
	   addStopButton = mView.findViewById(IdResources.add_stop_on_route_button);
	   addStopButton.setOnClickListener(addStopListener);
	   okButton = mView.findViewById(IdResources.advanced_options_ok_button);
	   okButton.setOnClickListener(okListener);
   
	   mainRoadSwitch = (SwitchCompat)mView.findViewById(IdResources.main_road_button); 
	   mainRoadSwitch.setOnCheckedChangeListener(checkedListener);
	   ferriesSwitch = (SwitchCompat)mView.findViewById(IdResources.ferries_button);
	   ferriesSwitch.setOnCheckedChangeListener(checkedListener);
	   tollwaySwitch = (SwitchCompat)mView.findViewById(IdResources.tollway_button);
	   tollwaySwitch.setOnCheckedChangeListener(checkedListener);
	   shareRouteView = mView.findViewById(IdResources.share_route_text_view);
	   shareRouteView.setOnClickListener(shareListener);
	}
	
	/**
	 * Turns every switch on, so nothing is avoided. Any switch that was off fires checkedListener
	 * and sets routeChanged, so callers that treat this as a reset must call clearRouteChanged
	 * afterwards.
	 */
	public void checkAllOptions(){
		  mainRoadSwitch.setChecked(true);
		  ferriesSwitch.setChecked(true);
		  tollwaySwitch.setChecked(true);
	}
	
	/**
	 * Looks the dismiss area up in mView, so it only works after onCreate has inflated the layout.
	 */
	public void setDismissListener(View.OnClickListener listener){
		mView.findViewById(IdResources.advanced_options_dismiss_area).setOnClickListener(listener);
	}
	
	private View.OnClickListener addStopListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			fragment.clearMarkerSelection();
			fragment.getStopRouteController().showAddStopOnRoute();
			
		}
	};
	
	private View.OnClickListener okListener = new View.OnClickListener() {
	   @Override
	   public void onClick(final View view) {
	   }
	};
	
	private View.OnClickListener shareListener = new View.OnClickListener() {
	   @Override
	   public void onClick(final View view) {
	      fragment.shareRoute();
	   }
	};
	
	/**
	 * A switch that is on allows that road type, and each avoid getter returns the inverse: an
	 * unchecked mainRoadSwitch gives true here.
	 */
	public boolean isMainRoadAvoided(){
		return !mainRoadSwitch.isChecked();
	}
	
	public boolean isFerriesAvoided(){
		return !ferriesSwitch.isChecked();
	}
	
	public boolean isTollwayAvoided(){
		return !tollwaySwitch.isChecked();
	}
	
	/**
	 * True only while the shortest-path button is checked; with the quickest button checked, which
	 * is the onCreate default, it returns false.
	 */
	public boolean isShortestPath(){
		return IdResources.route_shortest_path_button == routeToggleGroup.getCheckedToggleButtonId();
	}
	
	private final TableToggleGroupListener toggleListener = new TableToggleGroupListener() {
		
		@Override
		public void onToggleChecked(ToggleGroupTableLayout group,
				int checkedToggleButtonId) {
			if (!routeChanged) {
				routeChanged = true;
			}
		}
	};
	
	private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton view, boolean checked) {
			if (!routeChanged) {
				routeChanged = true;
			}
		}
	};

	public boolean isRouteChanged() {
		return routeChanged;
	}
	
	public void clearRouteChanged(){
		routeChanged = false;
	}
	
	public void showContent()
	{
		Animation animation = SlideAnimations.inAnimation();
		animation.setDuration(300);
		
		contentArea.startAnimation(animation);
		contentArea.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike showContent, this keeps the animation's default duration and does not change
	 * visibility itself; fragment.advancedRemoved is called once the slide-out ends.
	 */
	public void hideContent() {
		Animation animation = SlideAnimations.outAnimation();
		
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				fragment.advancedRemoved();
			}
		});
		
		contentArea.startAnimation(animation);
	}

}
