/*
 * Dialog asking the user to acknowledge the cookie disclaimer, with a read-more button and an OK
 * button. newInstance puts the URL and version into the arguments, and onCreate reads them back
 * into the fields that the listeners use. DisclaimerReadMoreListener opens the URL,
 * DisclaimerOkListener saves the version and notifies the target fragment, and
 * DisclaimerKeyListener finishes the activity on back. Touches outside the dialog do not close it.
 */
package com.selvimex.core.android.controller;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.app.resources.StyleResources;
import com.selvimex.core.android.map.MapActivity;

public class CookieDisclaimerDialogFragment extends DialogFragment {
    static String URL_ARGUMENT_KEY = "com.selvimex.core.android.controller.CookieDisclaimerController.DisclaimerDialogFragment.UrlArgumentKey";
    static String URL_VERSION_KEY = "com.selvimex.core.android.controller.CookieDisclaimerController.DisclaimerDialogFragment.UrlVersionKey";
    String url;
    int urlVersion;
    Dialog dialog;

    /**
     * The values travel in the arguments bundle because the framework recreates fragments through
     * the no-argument constructor and keeps their arguments. That way url and version survive a
     * rotation.
     */
    public static CookieDisclaimerDialogFragment newInstance(String url, int urlVersionNumber) {
        CookieDisclaimerDialogFragment fragment = new CookieDisclaimerDialogFragment();
        Bundle args = new Bundle();
        args.putString(URL_ARGUMENT_KEY, url);
        args.putInt(URL_VERSION_KEY, urlVersionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.url = getArguments().getString(URL_ARGUMENT_KEY);
        this.urlVersion = getArguments().getInt(URL_VERSION_KEY);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // This local variable is separate from the field of the same name. The field holds the
        // secondary dialog that DisclaimerReadMoreListener opens.
        Dialog dialog = new Dialog(getActivity(), StyleResources.Theme_dialog_theme);
		dialog.setContentView(getActivity().getLayoutInflater().inflate(LayoutIds.dialog_layout_two_button, null));
		dialog.setOnKeyListener(new DisclaimerKeyListener(this));

        TextView header = (TextView) dialog.findViewById(IdResources.title);
        header.setText(ResourceIds.cookie_disclaimer_title);

		Button Button1 = (Button) dialog.findViewById(IdResources.button1);
		Button1.setText(ResourceIds.read_more);
        Button1.setOnClickListener(new DisclaimerReadMoreListener(this));

		Button Button2 = (Button) dialog.findViewById(IdResources.button2);
		Button2.setText(ResourceIds.dialog_ok);
        Button2.setOnClickListener(new DisclaimerOkListener(this));

        TextView body = (TextView) dialog.findViewById(IdResources.dialog_message);
		body.setText(ResourceIds.cookie_disclaimer_message);

		return dialog;
    }

	final boolean isTargetVisible() {
        // Returns false when no target fragment was set, so OK then skips the result callback.
        return getTargetFragment() == null ? false : getTargetFragment().isVisible();
    }

	final boolean isMapInMode() {
        // Assumes the host activity is a MapActivity. Any other host throws ClassCastException
        // when OK is pressed while a target is visible.
        return ((MapActivity) getActivity()).isMapOrSearchActive();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs. Disabling outside touches leaves
        // closing to the buttons and the back key.
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
