/*
 * Top bar for the public-route search, built on RouteTopBarController with its own layout. A
 * toggle button forwards clicks to the owning RouteSearchFragment to show or hide the advanced
 * options, and the label shows an alternative-route count or is cleared.
 */
package com.selvimex.core.android.routesearch;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;

public class PublicRouteTopMenuBar extends RouteTopBarController {

    private Button toggleAdvancedButton;
    RouteSearchFragment routeFragment;

    private View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            routeFragment.toggleAdvancedOptions();
        }
    };

    /**
     * The context comes from the fragment's activity, so the fragment must be attached when this
     * is constructed, or getActivity returns null.
     */
    public PublicRouteTopMenuBar(RouteSearchFragment routeFragment) {
        super(routeFragment.getActivity());
        this.routeFragment = routeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The toggle button is bound after super.onCreate, because it is looked up in mView.
        super.onCreate(savedInstanceState);
        bindToggleButton();
    }

    /**
     * Puts the count into the resource's format string; for example, 3 fills the string's single
     * placeholder with 3.
     */
    public void showAlternativeRoutesCount(int count) {
        String txt = String.format(mContext.getString(ResourceIds.pubtrans_alternative_routes), count);

        setLabelText(txt);
    }

    /**
     * Writes to routeLabel directly with an empty string.
     */
    public void resetLabel() {
        routeLabel.setText("");
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.public_route_top_menu_bar_layout;
    }

    private void bindToggleButton() {
        toggleAdvancedButton = (Button) mView.findViewById(IdResources.toggle_advanced_public_route_options_options);
        toggleAdvancedButton.setOnClickListener(toggleClickListener);
    }
}
