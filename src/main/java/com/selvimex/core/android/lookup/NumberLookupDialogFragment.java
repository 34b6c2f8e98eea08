/*
 * Shows the lookup consent dialog with agree and refuse buttons. Each button posts a LookupFlag
 * with its answer on the app's event bus and then closes the dialog. Storing the choice is left to
 * whichever listener is registered, such as NumberLookupController.
 */
package com.selvimex.core.android.lookup;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.lookup.model.LookupFlag;

public class NumberLookupDialogFragment extends DialogFragment {

    public static final String CANONICAL_NAME = NumberLookupDialogFragment.class.getCanonicalName();
    /**
     * Tag under which the controller shows the dialog.
     */
    public static final String FRAGMENT_TAG = CANONICAL_NAME + ".NumberLookupDialogFragment";

    public static NumberLookupDialogFragment newInstance() {
        return new NumberLookupDialogFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout supplies the buttons and footer that are looked up below by resource id.
        View layout = inflater.inflate(LayoutIds.number_lookup_dialog, container, false);

        layout.findViewById(IdResources.number_lookup_agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreApplication.getEventBus().post(new LookupFlag(true));
                dismiss();
            }
        });

        layout.findViewById(IdResources.number_lookup_refuse_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreApplication.getEventBus().post(new LookupFlag(false));
                dismiss();
            }
        });

        TextView footerView = (TextView) layout.findViewById(IdResources.number_lookup_footer);
        // Lets links in the footer text respond to taps.
        footerView.setMovementMethod(LinkMovementMethod.getInstance());

        return layout;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is added to the window, which happens
        // after onCreateDialog returns, so it is done here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not dismiss it; closing it that way would post no
        // LookupFlag.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
