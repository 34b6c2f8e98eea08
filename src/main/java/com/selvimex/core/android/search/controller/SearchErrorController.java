/*
 * Shows search errors in a box that slides in from the top and slides out again, notifying an
 * ErrorListener on each change. bindView must run first, because every show and hide path uses the
 * views it looks up. errorShowing stays true from showError until the slide-out ends, and hiding
 * is true while the slide-out animation runs. A zero-hit result can also inflate a help panel
 * once, whose phone button and text open the dialer.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.Formatter;

import com.app.resources.AnimResources;
import com.app.resources.IdResources;
import com.app.resources.ResourceBools;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.controller.ClickableViewController;
import com.selvimex.core.android.util.animation.AnimationListenerAdapter;
import org.apache.commons.lang3.StringUtils;

public class SearchErrorController
		extends ClickableViewController {

    private ErrorListener errorListener;

    View errorBoxLayout;
	View errorTextLayout;
	boolean errorShowing;
	boolean hiding;
	View noResultsHelpView;
    private TextView errorText;
    private ViewStub noResultsHelpStub;

    public SearchErrorController(Context context, ErrorListener listener) {
        super(context);
        this.errorListener = listener;
    }

    @Override
    public void bindView(View parentView) {
		errorBoxLayout = parentView.findViewById(IdResources.search_fragment_error_box_layout);
		errorBoxLayout.setOnTouchListener(ErrorBoxTouchListener.create(this));

        errorTextLayout = parentView.findViewById(IdResources.search_fragment_error_text_layout);
        errorText = (TextView) parentView.findViewById(IdResources.search_fragment_error_text);
        noResultsHelpStub = (ViewStub) parentView.findViewById(IdResources.no_results_help_stub);
	}

	/**
	 * Any touch on the box dismisses it and is reported as consumed, so the touch is not passed on
	 * to views beneath.
	 */
	boolean onErrorBoxTouch(View view, MotionEvent event) {
		hideError();
		return true;
	}

	public void showNetworkError() {
		showError(mContext.getString(ResourceIds.error_networkdown_title));
	}

	public void showServerError() {
		showError(mContext.getString(ResourceIds.error_serverdown_title));
	}

	public void showEmptySearchTermError() {
		showError(mContext.getString(ResourceIds.empty_search_term_message));
	}

	/**
	 * A purely numeric phrase such as 0123456 gets the phone-number message filled with the app
	 * name instead of the phrase. Any other phrase is inserted into the general zero-hits message.
	 */
	public void showZeroHits(String searchPhrase) {
		if (StringUtils.isNumeric(searchPhrase)) {
			showError(String.format(mContext.getString(ResourceIds.zero_hits_message_phonenumber), mContext.getString(ResourceIds.app_name)));

		} else {
			showError(String.format(mContext.getString(ResourceIds.zero_hits_message), searchPhrase));
		}

		// The help panel appears only when the resource flag enables it. It is inflated on first
		// use and reused afterwards, because a ViewStub can be inflated only once.
		if (mContext.getResources().getBoolean(ResourceBools.no_results_help_enabled)) {
			if (noResultsHelpView == null) {
				inflateNoResultsHelp();
			}
			noResultsHelpView.setVisibility(View.VISIBLE);
		}
	}

	private void inflateNoResultsHelp() {
		noResultsHelpView = noResultsHelpStub.inflate();
		TextView textView = (TextView) noResultsHelpView.findViewById(IdResources.no_results_help_text);
		TextView textViewMore = (TextView) noResultsHelpView.findViewById(IdResources.no_results_help_text_more);
		View button = noResultsHelpView.findViewById(IdResources.no_results_phone_button);

		// The same resource id is shown in the help text and dialed on click, so the two always
		// match.
		int phoneNumberResource = ResourceIds.no_results_help_phone_number;

		setFormattedText(mContext, textView, ResourceIds.no_results_help_text, phoneNumberResource);
		setFormattedText(mContext, textViewMore, ResourceIds.no_results_help_more_text, ResourceIds.no_results_help_webaddress);

        View.OnClickListener listener = PhoneButtonClickListener.create(this, phoneNumberResource);
		button.setOnClickListener(listener);
		textView.setOnClickListener(listener);
	}

	void dialPhoneNumber(int phoneNumberResource, View v) {
		String uri = "tel:" + mContext.getString(phoneNumberResource);
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse(uri));
		mContext.startActivity(intent);
	}

    /**
     * Fills the single format argument of resource id with the string from arg1; for example,
     * "Call %s" and "555" give "Call 555".
     */
    private void setFormattedText(Context context, TextView textView, int id, int arg1) {
        Formatter formatter = new Formatter();
        String text = formatter.format(context.getString(id), context.getString(arg1)).toString();
        textView.setText(text);
    }

    /**
     * Does nothing unless an error is showing. The listener is told as soon as the slide-out
     * starts, before the animation finishes.
     */
    public void hideError() {
		if (errorShowing) {
			slideOut(errorTextLayout);
            errorListener.onErrorHidden();
		}
	}

	/**
	 * If a slide-out is running, its end listener is detached so it cannot later hide the box this
	 * call is showing, and the help panel is hidden. The box is then made visible and slides in
	 * again.
	 */
	private void showError(String errorText) {
		if (hiding) {
			Animation running = errorTextLayout.getAnimation();
			if (running != null) {
				running.setAnimationListener(null);
			}
			if (noResultsHelpView != null) {
				noResultsHelpView.setVisibility(View.GONE);
			}
			hiding = false;
		}
		errorBoxLayout.setVisibility(View.VISIBLE);
		errorShowing = true;
		this.errorText.setText(Html.fromHtml(errorText));
		this.errorText.setVisibility(View.VISIBLE);
		errorTextLayout.setVisibility(View.VISIBLE);
		slideIn(errorTextLayout);
        errorListener.onErrorShown();
    }

	private void slideIn(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(mContext, AnimResources.slide_in_from_top));
	}

	/**
	 * The hiding flag stops repeated hide calls from restarting the animation. Only the end
	 * callback clears errorShowing and sets the views to GONE.
	 */
	private void slideOut(View view) {
		if (!hiding) {
			hiding = true;
			Animation slide = AnimationUtils.loadAnimation(mContext, AnimResources.slide_out_to_top);
			slide.setAnimationListener(new AnimationListenerAdapter() {
				@Override
				public void onAnimationEnd(Animation animation) {
					errorShowing = false;

					errorTextLayout.setVisibility(View.GONE);
					if (noResultsHelpView != null) {
						noResultsHelpView.setVisibility(View.GONE);
					}
					errorBoxLayout.setVisibility(View.GONE);

					hiding = false;
				}
			});
			view.startAnimation(slide);
		}
	}

	public void dismissError() {
		hideError();
	}

    @Override
    public void onHide() {
        hideError();
    }

    /**
     * Hides the error box if it is visible and returns whether it was.
     */
    @Override
    public boolean isEnabled() {
        boolean error = false;
        if (errorBoxLayout.getVisibility() == View.VISIBLE) {
            hideError();
            error = true;
        }
        return error;
    }
}
