/*
 * Inflates the route top bar layout in onCreate, looks up its label view and lets callers set the
 * label text. The label must exist in the layout or onCreate throws, and setLabelText works only
 * after onCreate has run.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.controller.InflatedViewController;

/**
 * Displays a label on the route top bar.
 */
public class RouteTopBarController extends InflatedViewController {

    protected TextView routeLabel;

    public RouteTopBarController(Context context) {
        super(context);
    }

    /**
     * Subclasses may return another layout, but it must still contain a view with id
     * route_top_label.
     */
    protected int getLayoutId() {
        return LayoutIds.route_top_menu_bar_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateView(getLayoutId());

        routeLabel = (TextView) findRequiredView(IdResources.route_top_label, "route_top_label");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void setLabelText(String labelText) {
        routeLabel.setText(labelText);
    }

    /**
     * Throws IllegalStateException naming the missing id instead of returning null to the caller.
     */
    protected View findRequiredView(int id, String name) {
        View v = mView.findViewById(id);

        if (v == null) {
            throw new IllegalStateException("RouteTopButtonBarController layout must " +
                    "have a View with id " + name);
        }

        return v;
    }
}
