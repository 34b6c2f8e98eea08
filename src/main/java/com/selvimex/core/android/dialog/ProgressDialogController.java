/*
 * Shows a non-cancelable, indeterminate progress dialog with a label, and takes it down again.
 * Each show first dismisses the dialog this controller last showed, then adds a new
 * ProgressFragment under a fixed tag. The label travels in the fragment's arguments, so a fragment
 * the platform recreates after a configuration change still shows it.
 */
package com.selvimex.core.android.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows one modal progress dialog with a label, and takes it down again.
 */
public class ProgressDialogController {

    private static final String TAG = "com.selvimex.core.android.dialog.ProgressDialogController";

    private ProgressFragment dialog;

    public void show(String label, FragmentManager fragmentManager) {
        dismiss();
        dialog = ProgressFragment.newInstance(label);
        dialog.show(fragmentManager, TAG);
    }

    public void dismiss() {
        if (dialog != null) {
            // Unlike a plain dismiss, this does not throw when it runs after the activity has
            // saved its state.
            dialog.dismissAllowingStateLoss();
            // Clearing the reference makes a second dismiss, or the dismiss inside show, do
            // nothing.
            dialog = null;
        }
    }

    public static class ProgressFragment extends DialogFragment {

        private static final String LABEL_KEY = "label";

        static ProgressFragment newInstance(String label) {
            ProgressFragment fragment = new ProgressFragment();
            Bundle args = new Bundle();
            args.putString(LABEL_KEY, label);
            fragment.setArguments(args);
            // Back presses and outside touches do not close it; only dismiss does.
            fragment.setCancelable(false);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getArguments().getString(LABEL_KEY));
            progressDialog.setIndeterminate(true);
            return progressDialog;
        }
    }
}
