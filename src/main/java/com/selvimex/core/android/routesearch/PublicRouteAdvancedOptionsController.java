/*
 * Shows a bottom-anchored dialog of transport-type toggle buttons for public route searches, and
 * tells the host fragment to refresh when the chosen types differ from the last snapshot. onResume
 * loads a snapshot of the route options from RoutePreferences and builds the dialog content, and
 * showDialog opens it. Dismissal, whether from the done button or from onPause, runs
 * onOptionsDismissed. That method re-reads the preferences and compares them with the snapshot; on
 * a difference it replaces the snapshot, sets the changed flag and calls refreshResults on the
 * host. getOptionsMap exposes the snapshot as RouteOptions.
 */
package com.selvimex.core.android.routesearch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.StyleIds;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.prefs.RoutePreferences;
import com.selvimex.core.android.searchapi.hafas.HafasTransportTypeStringUtils;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.widget.AdvancedOptionsCutomToggleButton;

import java.util.HashMap;

/**
 * Controller for the dialog that selects transport types for public routes.
 */
public class PublicRouteAdvancedOptionsController extends InflatedViewController {
    /**
     * Created once in the constructor; its content view is replaced on every onResume by a freshly
     * built view.
     */
    Dialog optionsDialog;
    private RoutePreferences optionsStore;
    private RouteSearchFragment advancedOptionsHost;

    /**
     * Snapshot of the option map as last loaded or accepted; it is the baseline in
     * hasOptionChanged and the source of getOptionsMap.
     */
    private HashMap<String, Boolean> storedOptions;

    /**
     * Set when a dismissal finds changed options, and stays set until the host calls
     * resetOptionsChanged.
     */
    private boolean optionsChanged;

    public PublicRouteAdvancedOptionsController(RouteSearchFragment advancedOptionsHost) {
        super(advancedOptionsHost.getActivity());
        this.advancedOptionsHost = advancedOptionsHost;
        optionsDialog = new Dialog(advancedOptionsHost.getActivity(), StyleIds.slide_in_dialog_theme);
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every dismissal, whichever path triggers it, goes through onOptionsDismissed.
        optionsDialog.setOnDismissListener(onDismissListener);
        optionsStore = new RoutePreferences(mContext);
        storedOptions = new HashMap<String, Boolean>();

        optionsChanged = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The snapshot is taken before the dialog is shown, so later dismissals compare against
        // the values as they were at resume time.
        loadStoredOptions();

        inflateView(LayoutIds.public_route_advanced_options_dialog_layout);
        optionsDialog.setContentView(getView());

        // Copies the window's current attributes and overrides only width, height and gravity, so
        // the dialog spans the screen width, sizes to its content and sits at the bottom edge.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = optionsDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height =   WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void loadStoredOptions() {
        storedOptions = optionsStore.getRouteOptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unless route options are set to persist, they are reset before the dialog is dismissed,
        // so the dismiss handling compares the reset values with the snapshot and may refresh the
        // host.
        if (!optionsStore.isPersistingRouteOptions()) {
            optionsStore.resetRouteOptions();
        }

        if (optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
    }

    public void showDialog() {
        optionsDialog.show();
    }

    @Override
    public void inflateView(int layoutId) {
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The table is built in code as two rows of four toggle buttons; each button gets an
        // accessibility label, a transport-type string resource and an option key, and all columns
        // stretch to share the width.
        TableLayout tableLayout = new TableLayout(mContext);
        TableLayout.LayoutParams tabLayoutLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        tableLayout.setLayoutParams(tabLayoutLayoutParams);
        tableLayout.setStretchAllColumns(true);

        TableRow optionsRow1 = createOptionsRow();

        optionsRow1.addView(createOptionButton("B",
                HafasTransportTypeStringUtils.getStringResourceForTransportType("Buss"), "PUBLIC_ROUTE_OPTION_BUS"));
        optionsRow1.addView(createOptionButton("E",
                HafasTransportTypeStringUtils.getStringResourceForTransportType("Train"), "PUBLIC_ROUTE_OPTION_TRAIN"));
        optionsRow1.addView(createOptionButton("I",
                HafasTransportTypeStringUtils.getStringResourceForTransportType("Tram"), "PUBLIC_ROUTE_OPTION_TRAM"));
        optionsRow1.addView(createOptionButton("F",
                HafasTransportTypeStringUtils.getStringResourceForTransportType("U"), "PUBLIC_ROUTE_OPTION_SUBWAY"));
        tableLayout.addView(optionsRow1);

        TableRow optionsRow2 = createOptionsRow();

        optionsRow2.addView(createOptionButton("D",
                HafasTransportTypeStringUtils.getStringResourceForTransportType("Air"), "PUBLIC_ROUTE_OPTION_AIR"));
        optionsRow2.addView(createOptionButton("G",
                HafasTransportTypeStringUtils.getStringResourceForTransportType("Ferry"), "PUBLIC_ROUTE_OPTION_FERRY"));

        optionsRow2.addView(createOptionButton("G",
                HafasTransportTypeStringUtils.getStringResourceForTransportType("Exp.boat"), "PUBLIC_ROUTE_OPTION_EXPRESS_BOAT"));

        optionsRow2.addView(createOptionButton("G",
                HafasTransportTypeStringUtils.getStringResourceForTransportType("Ship"), "PUBLIC_ROUTE_OPTION_SHIP"));

        tableLayout.addView(optionsRow2);

        // The dialog layout is inflated without a parent and the table goes into its holder frame;
        // the holder becomes mView, which onResume hands to the dialog through getView.
        ViewGroup holder = (ViewGroup) vi.inflate(LayoutIds.public_route_advanced_options_dialog_layout, null);

        FrameLayout frameLayout = (FrameLayout) holder.findViewById(IdResources.public_route_advanced_options_table_holder);
        frameLayout.addView(tableLayout);


        // The done button only dismisses the dialog; the option comparison happens in the dismiss
        // listener.
        ImageButton doneLabel = (ImageButton) holder.findViewById(IdResources.public_route_advoid_options_check_label);

        doneLabel.setOnClickListener(onClickListener);

        mView = holder;
    }

    private TableRow createOptionsRow() {
        TableRow optionsRow1 = new TableRow(mContext);
        TableRow.LayoutParams tabRowLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.FILL_PARENT);
        optionsRow1.setLayoutParams(tabRowLayoutParams);
        // A weight sum of 4 matches the four buttons added to each row.
        optionsRow1.setWeightSum(4);
        return optionsRow1;
    }

    protected void onOptionsDismissed() {
        // Options are re-read from the preferences store here, not taken from the buttons
        // themselves.
        HashMap<String, Boolean> o = optionsStore.getRouteOptions();

        // only refresh the host if any option has changed
        if (hasOptionChanged(o)) {
            optionsChanged = true;
            // The fresh map becomes the snapshot, so the next dismissal compares against it.
            storeOptions(o);
            advancedOptionsHost.refreshResults();
        }
    }

    private void storeOptions(HashMap<String, Boolean> o) {
        storedOptions = o;
    }

    /**
     * Determine if on the options have changed.
     *
     * @param updated the HashMap containing boolean values indicating whether options should be included or not.
     *
     * @return true if changed false otherwise.
     */
    private boolean hasOptionChanged(HashMap<String, Boolean> updated) {
        // Only keys present in the freshly read map are checked, and the first difference ends the
        // loop.
        for (String option : updated.keySet()) {
            Boolean old = updated.get(option);
            Boolean newValue = storedOptions.get(option);

            // XOR on the unboxed values is true exactly when they differ: stored true and updated
            // false gives true, while two equal values give false.
            if (newValue ^ old) {
                SelvimexLog.debug("CORE_ADVANCED_PUBLIC_ROUTE_CONTROLLER", "Changed public route Option: " + option + "\n" +
                        "stored: " + storedOptions.get(option)  + "\n" +
                        "updated: " + updated.get(option));
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the host poll whether any dismissal since the last reset changed the options.
     */
    public boolean isOptionsChanged() {
        return optionsChanged;
    }

    public void resetOptionsChanged() {
        optionsChanged = false;
    }

    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            onOptionsDismissed();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            optionsDialog.dismiss();
        }
    };

    /**
     * optionString is a string resource id, resolved to the visible label here; the one-letter
     * accessibility label and the option key pass through unchanged.
     */
    private AdvancedOptionsCutomToggleButton createOptionButton(String accessibilityLabel, int optionString, String option) {
        String label = mContext.getString(optionString);
        return new AdvancedOptionsCutomToggleButton(mContext, accessibilityLabel, label, option);
    }

    /**
     * Built from the snapshot, not from the preferences, so it reflects the state at the last
     * resume or accepted change.
     */
    public RouteOptions getOptionsMap() {
        return RouteOptions.fromMap(storedOptions);
    }
}
