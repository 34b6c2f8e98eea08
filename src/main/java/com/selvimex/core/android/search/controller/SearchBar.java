/*
 * Drives a search text field that animates between collapsed and expanded states by changing its
 * container's side margins, and reports user actions to a SearchViewListener. bindView must run
 * first, because every other method uses the views it looks up. onResume attaches the listeners,
 * and onPause detaches the text and editor-action ones. suppressTextChange is a one-shot flag:
 * setting text from code raises it so the watcher skips the next onQueryChanged. textSetExternally
 * and pendingText keep an applied query, which is restored after a collapse animation and kept on
 * back press.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.resources.DimenIds;
import com.app.resources.IdResources;
import com.selvimex.core.android.controller.ClickableViewController;
import com.selvimex.core.android.generic.TouchDelegateHelper;
import com.selvimex.core.android.searchapi.suggest.model.Suggestion;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.WindowUtils;
import com.selvimex.core.android.util.animation.AnimationListenerAdapter;
import org.apache.commons.lang3.StringUtils;

public class SearchBar extends ClickableViewController {
	LinearLayout widgetContainer;
	MultiAutoCompleteTextView queryEditText;
	private View clearButton;
	private View bottomSeparator;
	/**
	 * Starts COLLAPSED; only expand, collapseSearch and finishCollapse change it.
	 */
	SearchBarState state = SearchBarState.COLLAPSED;
	/**
	 * Cleared only inside the text watcher's onTextChanged, so it swallows exactly one change
	 * notification while the watcher is attached.
	 */
	boolean suppressTextChange;
	/**
	 * The query last given to setQueryText; finishCollapse writes it back into the field after its
	 * animation, and a blank value becomes "".
	 */
	CharSequence pendingText;
	/**
	 * Raised by setQueryText and lowered only by resetSearch; while raised, a back press keeps the
	 * field's text.
	 */
	boolean textSetExternally;

	/**
	 * -1 marks the collapsed height as not yet computed.
	 */
	private int cachedHeight = -1;

	@Override
	public void bindView( final View view )	{
	    widgetContainer = (LinearLayout) view.findViewById( IdResources.search_fragment_search_text_widget );
		queryEditText = (MultiAutoCompleteTextView) view.findViewById( IdResources.search_fragment_search_text_box );
		clearButton = view.findViewById( IdResources.search_fragment_search_clear_button );
		bottomSeparator = view.findViewById( IdResources.search_fragment_search_text_widget_bottom_separator );
		view.findViewById( IdResources.search_voice_btn ).setOnClickListener( searchButtonListener );
	    // Starts with the collapsed touch area, matching the initial COLLAPSED state.
	    setWidgetExpanded( false );
	}

	SearchViewListener callback;

    public SearchBar( Context context, SearchViewListener callback ) {
        super(context);
        this.callback = callback;
    }

    private void setWidgetExpanded(boolean expanded) {
        // Hands the touch-area change to TouchDelegateHelper, with the container's parent as the
        // host view.
        TouchDelegateHelper.expandPanelTouchArea( widgetContainer, (View) widgetContainer.getParent(), expanded );
    }

    public String getQuery()	{
		// The result is trimmed, so "  pizza " comes back as "pizza".
		return queryEditText.getText().toString().trim();
	}

	public void setQuery(CharSequence query)	{
		suppressTextChange = true;
		queryEditText.setText( query );
	}

	public void showSeparator() {
		bottomSeparator.setVisibility( View.VISIBLE );
	}

	public void hideSeparator() {
		bottomSeparator.setVisibility( View.INVISIBLE );
	}

	public void selectAllText() {
		queryEditText.selectAll();
	}

	public void dismissSearch() {
		hideKeyboard();
		collapseSearch();
		queryEditText.clearFocus();
	}

	public void showKeyboard() {
		showKeyboard( queryEditText );
	}

	public void setQueryText(String query)	{
		// Besides setting the text silently, this records it as the query to restore after
		// collapsing and to keep on back press.
		suppressTextChange = true;
		queryEditText.setText( query );
		pendingText = query;
		textSetExternally = true;
	}

	public void applyQuery(String query) {
		setQueryText( query );
	}

	public void setQueryQuietly(String query) {
		// Sets the text without an onQueryChanged and places the cursor after it.
		suppressTextChange = true;
		setTextAndMoveCursor( query );
	}

	public void onSuggestionSelected(Suggestion suggestion) {
		// No suppression here, so the watcher reports the suggestion text through onQueryChanged.
		setTextAndMoveCursor( suggestion.getDisplayedText() );
		showKeyboard( queryEditText );
	}

    private void setTextAndMoveCursor(String query)	{
		queryEditText.setText( query );
		// Place the cursor at the end of the text
		queryEditText.setSelection( queryEditText.getText().length() );
	}

	public void showKeyboard(View v)	{
        Object systemService = mContext.getSystemService( Context.INPUT_METHOD_SERVICE );
        ((InputMethodManager) systemService).showSoftInput( v, 0 );
	}

    @Override
    public void onResume() {
		super.onResume();
		clearButton.setOnClickListener( clickListener );
		// Text that survived a pause gets its white background and clear button back here, because
		// the watcher that normally does this is attached only below.
		if (!StringHelper.isBlank( queryEditText.getText().toString() )) {
			queryEditText.setBackgroundColor( Color.WHITE );
			clearButton.setVisibility( View.VISIBLE );
		}
		queryEditText.addTextChangedListener( textWatcher );
		queryEditText.setOnEditorActionListener( editorActionListener );
		queryEditText.setOnTouchListener( touchListener );
        
        if ( state == SearchBarState.EXPANDED ) {
            expand();
		}
    }

	@Override
	public void onPause() {
		super.onPause();
		// The touch listener is left attached, so touches can still collapse the bar while paused.
		queryEditText.removeTextChangedListener( textWatcher );
		queryEditText.setOnEditorActionListener( null );
	}

	public void expandSearch() {
        expand();
    }

	/**
	 * <p>intercepting back button press</p>
	 * @return true if the expanded search bar was collapsed
	 */
	@Override
	public boolean isEnabled() {
	    // When not expanded this returns false, so the back press is not consumed here.
	    boolean back;
		if(!(back = state == SearchBarState.EXPANDED))
			return back;
        // Text is cleared on back unless it was applied from outside; finishCollapse then restores
        // such text after its animation.
        if(!textSetExternally)
            queryEditText.setText( "" );
        finishCollapse( true );
        queryEditText.clearFocus();
		return true;
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener()	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return onFieldTouched( v, event);
		}
	};

	private boolean onFieldTouched(View v, MotionEvent event) {
		// Only ACTION_UP triggers collapse; returning false lets the field still handle the touch
		// itself, for focus and cursor placement.
		if(MotionEvent.ACTION_UP == event.getAction())
			collapse();
		return false;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// When collapsed, clears focus, pendingText and text, then calls setFocused(true),
			// which fires onExpandSearch and a search. When expanded, it only takes focus and
			// shows the keyboard.
			if ( state == SearchBarState.COLLAPSED )	{
				queryEditText.clearFocus();
				pendingText = null;
				clearText();
				setFocused( true );
			} else if (state == SearchBarState.EXPANDED) {
				queryEditText.requestFocus();
				showKeyboard( queryEditText );
			}
			// Irrespective of state, clear text
			clearText();
			callback.onBack();
		}
	};


    /**
     * onExpandSearch fires only when starting from collapsed. After that, exactly one of
     * submitSearch or onSearchTextSubmitted fires, the latter with the untrimmed text.
     */
    public void setFocused( boolean withKeyboard ) {
	    // State is not changed here, so onExpandSearch fires on every call made while the bar is
	    // collapsed.
	    if ( this.state == SearchBarState.COLLAPSED ) {
		    callback.onExpandSearch();
	    }
	    if(withKeyboard) {
		    queryEditText.requestFocus();
		    showKeyboard( queryEditText );
	    }
	    // isBlank treats whitespace-only text as blank, so "   " calls submitSearch.
	    if(StringUtils.isBlank( queryEditText.getText() )) {
		    callback.submitSearch();
	    } else {
		    callback.onSearchTextSubmitted( queryEditText.getText().toString() );
	    }
    }

    public void collapse() {
	    // Only reports through setFocused without showing the keyboard; it neither changes state
	    // nor animates.
	    setFocused( false );
    }

    public void resetSearch() {
		// Suppress triggering suggestions when resetting the text
		suppressTextChange = true;
		clearText();
		// Lowering the flag means the next back press clears the text again.
		textSetExternally = false;
	}

	public void hideKeyboard() {
		Object systemService = mContext.getSystemService( Context.INPUT_METHOD_SERVICE );
		InputMethodManager imm = (InputMethodManager) systemService;
		// Uses the field's window token, so the field must be attached to a window.
		imm.hideSoftInputFromWindow( queryEditText.getWindowToken(), 0 );
	}

	public void dismissKeyboard() {
		hideKeyboard();
	}

	public void clearTextSilently() {
		suppressTextChange = true;
		queryEditText.setText( "" );
		pendingText = null;
	}

	public void clearText() {
		// Not suppressed, so while the watcher is attached this reports an empty query.
		queryEditText.setText( "" );
	}

	private View.OnClickListener searchButtonListener = new View.OnClickListener() {

		@Override
        public void onClick(View v) {
            callback.startVoiceSearch();
        }
    };
    
    private TextWatcher textWatcher = new TextWatcher()  {

    	// Cursor position after the latest change; for example, typing one character at position 3
    	// gives 3 + 1 = 4.
    	private int selectionIndex;

		@Override
        public void afterTextChanged(Editable s) {
			queryEditText.setSelection( selectionIndex );
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Fires before every change, including suppressed ones.
            callback.onSearchStarted();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	selectionIndex = start + count;
			// Only a fully empty field hides the clear button; any other text shows it.
			if (s.length() == 0 && count == 0 && start == 0)
				hideClearButton();
			else {
				showClearButton();
			}
			if (suppressTextChange) {
				suppressTextChange = false;
			} else {
				notifyQueryChanged( s );
			}
		}

		private void notifyQueryChanged(CharSequence s) {
			// Listeners receive trimmed text, so "pizza " is reported as "pizza".
			String queryText = s.toString().trim();
			callback.onQueryChanged( queryText );
		}
	};

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener()   {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean result = true;
            // A null event comes from IME actions such as the soft keyboard's search key; a
            // hardware Enter sends ACTION_DOWN and then ACTION_UP, so onCloseSearch runs once, and
            // the ACTION_UP returns false.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                callback.onCloseSearch();
            } else {
                result = false;
            }
            return result;
        }
    };

    private void finishCollapse(final boolean notifyListener) {
        // State changes before the animation starts, so calls made during the animation already
        // see COLLAPSED.
        state = SearchBarState.COLLAPSED;
        animateSearchBar(false, new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if(textSetExternally) {
                    // setQuery raises the suppression flag, so restoring the text does not report
                    // a query change.
                    setQuery( StringUtils.isBlank( pendingText ) ? "" : pendingText );
                }
                setWidgetExpanded( false );
            }
        });

        // Unlike collapseSearch, the caller decides what is passed to onMapExpanded.
        callback.onMapExpanded(notifyListener);
		queryEditText.clearFocus();
	}

    private void expand() {
        // Makes expand a no-op unless the bar is collapsed, so repeated calls do not restart the
        // animation.
        if (state != SearchBarState.COLLAPSED) {
            return;
        }
        state = SearchBarState.EXPANDED;
        animateSearchBar( true, new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setWidgetExpanded( true );
            }
        } );
    }

    private void collapseSearch() {
        if (state != SearchBarState.EXPANDED) {
            return;
        }
        state = SearchBarState.COLLAPSED;

        animateSearchBar( false, new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd( Animation animation ) {
                setWidgetExpanded( false );
            }
        } );

        // Always passes false, whereas finishCollapse forwards its caller's flag.
        callback.onMapExpanded( false );
        queryEditText.clearFocus();
    }
    
    private void animateSearchBar(final boolean growOut, final AnimationListenerAdapter listener) {
        // Posting defers the animation until the container has been laid out and has layout
        // params.
        widgetContainer.post(new Runnable() {
            @Override
            public void run() {
                applyWidthAnimation(growOut, listener);
            }
        });
    }

    final void applyWidthAnimation(final boolean growOut, AnimationListenerAdapter listener) {
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) widgetContainer.getLayoutParams();
        final int searchIconWidth = mContext.getResources().getDimensionPixelSize(DimenIds.search_button_width);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
	            // Side margins run between the icon width and zero. For example, with a width of
	            // 48 and t = 0.25 the margin is 12, or 36 when growing out, so expanding shrinks
	            // the margins from 48 to 0 and collapsing grows them from 0 to 48.
	            int margin = (int) (searchIconWidth * interpolatedTime);
                if(growOut)
                    margin = searchIconWidth - margin;
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                widgetContainer.setLayoutParams(layoutParams);
            }
        };
        // Uses the platform's short animation duration.
        animation.setDuration(mContext.getResources().getInteger(android.R.integer.config_shortAnimTime));
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        widgetContainer.startAnimation(animation);
    }

	public void clearQuery() {
		clearText();
	}

	final void hideClearButton() {
		queryEditText.setBackgroundColor( Color.TRANSPARENT );
		clearButton.setVisibility( View.GONE );
	}

	final void showClearButton() {
		queryEditText.setBackgroundColor( Color.WHITE );
		clearButton.setVisibility( View.VISIBLE );
	}

	public int getCollapsedHeight() {
		if (cachedHeight == -1) {
			// Computed on the first call and cached, so the container must already be measured by
			// then; later size changes are not picked up.
			cachedHeight = WindowUtils.getStatusBarHeight(mContext) + widgetContainer.getMeasuredHeight();
		}
		return cachedHeight;
	}
}
