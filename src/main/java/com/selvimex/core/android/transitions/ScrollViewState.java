package com.selvimex.core.android.transitions;

import android.view.View;

import com.selvimex.core.android.events2.ToggleEvent;
import com.selvimex.core.android.events2.ViewStateChangedEvent;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.widget.scrollingsearch.PanelListener;
import com.selvimex.core.android.widget.scrollingsearch.PanelState;

import de.greenrobot.event.EventBus;

import java.util.Stack;

/**
 * Listener for PanelState changes
 *
 * <p>
 * Keeps track of which state the panel is currently in and posts an event
 * when it changes. Subclasses post their own event in {@link #sendEvent()}.
 * </p>
 * @see PanelListener
 */
public abstract class ScrollViewState implements PanelListener {

	public static final String TAG = ScrollViewState.class.getName();
	protected int stateId;
	protected int mode;
	protected EventBus bus = EventBus.getDefault();
	protected float offset;
	public Stack<PanelState> stateStack;
	
	/**
	 * @param stateId Id for the state this object is showing.
	 */
	protected ScrollViewState(int stateId) {
		this.stateId = stateId;
		this.stateStack = new Stack<PanelState>();
	}
	
	protected void resetOffset() {
		// -11 is a sentinel for "no previous offset"; hasOffset compares against the same literal,
		// so change both together.
		this.offset = -11.0f;
	}
	
	protected boolean hasOffset() {
		return this.offset != -11.0f;
	}
	
	protected boolean crossesThreshold(float nextOffset) {
		// The product is negative only when the two offsets lie on opposite sides of 0.25. For
		// example, 0.1 then 0.4 gives -0.15 * 0.15 < 0, a crossing. Landing exactly on 0.25 gives
		// 0, which is not a crossing. With no stored offset, any slide counts.
		return !hasOffset() || ((this.offset - 0.25f) * ((nextOffset - 0.25f))) < 0;
	}
	
	public PanelState getCurrentState() {
		return currentState();
	}
	
	/**
	 * Sets the current mode.
	 * 
	 * @param mode to set.
	 */
	public void setMode(int mode){
		this.mode = mode;
	}
	
	/**
	 * Returns the current mode.
	 * @return mode Mode to return
	 */
	public int getMode(){
		return this.mode;
	}
	
	/**
	 * Below the anchor offset the panel is expanding, otherwise it is
	 * anchoring. An event is sent only when the offset crosses the anchor offset.
	 */
	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		if(crossesThreshold(slideOffset)){
			// The state is replaced before the event, so the event carries the new state.
			replaceState(slideOffset < 0.25f ? PanelState.EXPANDING : PanelState.ANCHORING);
			notifyEvent();
		}
		// The offset is stored after the check, so the next slide compares against this one.
		this.offset = slideOffset;
	}

	@Override
	public void onPanelExpanded(View panel) {
		// Each panel callback posts only on an actual change. Resetting the offset makes the next
		// slide count as a crossing.
		if(currentState() != PanelState.COLLAPSING){
			replaceState(PanelState.COLLAPSING);
			resetOffset();
			sendEvent();
		}
	}

	@Override
	public void onPanelCollapsed(View panel) {
		if(currentState() != PanelState.COLLAPSED){
			replaceState(PanelState.COLLAPSED);
			resetOffset();
			sendEvent();
		}
	}

	@Override
	public void onPanelHidden(View panel) {
		if(currentState() != PanelState.EXPANDED){
			replaceState(PanelState.EXPANDED);
			resetOffset();
			sendEvent();
		}
	}

	@Override
	public void onPanelAnchored(View panel) {
		if(currentState() != PanelState.ANCHORED){
			replaceState(PanelState.ANCHORED);
			resetOffset();
			sendEvent();
		}
	}
	
	@Override
	public void onPanelDragStart(View panel) {
		onReset();
	}
	
	@Override
	public void onPanelDragEnd(View panel) {
		postToggleOff();
	}

	public void notifyChanged() {
		postStateChanged();
	}
	
	public void pushState(){
		// A new level starts in the default state; replaceState needs at least one entry to act.
		stateStack.push(defaultState());
	}
	
	public void anchor(){
		replaceState(PanelState.ANCHORED);
	}
	
	public void clearStates(){
		stateStack.clear();
	}

	public void popState() {
		if(!stateStack.isEmpty()){
			stateStack.pop();
		}	
	}
			
	protected void postStateChanged() {
		SelvimexLog.debug(TAG, "Notifying viewstate changed. Current viewstate: " + stateId);
		bus.post(new ViewStateChangedEvent(stateId, currentState()));
	}
	
	
	public void notifyEvent() {
		sendEvent();
	}

	protected abstract void sendEvent();

	protected void postToggleOff(){
		bus.post(new ToggleEvent(false));
	}
	
	protected void onReset(){
		// Hook for subclasses
	}
	
	/**
	 * Returns the current panel state the view transition is in
	 *  
	 * @return current panel state
	 */
	protected PanelState currentState(){
		// An empty stack reports the default without storing it.
		if(stateStack.isEmpty()){
			return defaultState();
		}
		return stateStack.peek();	
	}
	
	protected void replaceState(PanelState newState){
		// Only the top entry is swapped; with an empty stack nothing changes and currentState()
		// keeps returning the default.
		if(!stateStack.isEmpty()){
			stateStack.pop();
			stateStack.push(newState);
		}	
	}
	
	protected PanelState defaultState() {
		return PanelState.ANCHORED;
	}
	
}
