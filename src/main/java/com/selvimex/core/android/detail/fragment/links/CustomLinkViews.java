/*
 * Builds icon-and-text link rows from one inflated layout and places lists of such views into
 * containers. fillGroup also puts a divider between neighbouring views and shows the container.
 * Both fill methods replace the old children only when the list has items, so an empty list leaves
 * the current content in place.
 */
package com.selvimex.core.android.detail.fragment.links;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;

import java.util.List;
import java.util.ListIterator;

public class CustomLinkViews {

    /**
     * text is a string resource id, or -1 for an icon-only row; with -1 the text view keeps
     * whatever visibility the layout gives it.
     */
    public static View createLinkView(Context context, int text, int iconRes) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.detail_view_custom_link_layout, null);
        if (text != -1) {
            TextView tv = (TextView) view.findViewById(IdResources.personGeneratedContentText);
            tv.setText(context.getString(text));
            tv.setVisibility(View.VISIBLE);
        }
        ImageView icon = (ImageView) view.findViewById(IdResources.personGeneratedContentIcon);
        icon.setImageDrawable(context.getResources().getDrawable(iconRes));

        return view;
    }

    /**
     * The text resource is used as a format string, with dynamicText as its argument.
     */
    public static View createLinkViewWithText(Context context, String dynamicText, int iconRes, int text) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.detail_view_custom_link_layout, null);
        ((TextView) view.findViewById(IdResources.personGeneratedContentText)).setText(context.getString(text, dynamicText));
        ImageView icon = (ImageView) view.findViewById(IdResources.personGeneratedContentIcon);
        icon.setImageDrawable(context.getResources().getDrawable(iconRes));

        return view;
    }

    public static void fillLayout(LinearLayout layout, List<View> views) {
        if (!views.isEmpty()) {
            layout.removeAllViews();
            for (View v : views) {
                layout.addView(v);
            }
        }
    }

    public static void fillGroup(Context context, ViewGroup layout, List<View> views) {
        if (layout != null) {
            if (!views.isEmpty()) {
                layout.removeAllViews();
                ListIterator<View> iterator = views.listIterator();
                while (iterator.hasNext()) {
                    View v = iterator.next();
                    v.setClickable(true);
                    layout.addView(v);
                    // The hasNext check puts dividers only between views: three views give view,
                    // divider, view, divider, view, five children in all.
                    if (iterator.hasNext()) {
                        layout.addView(
                                LayoutInflater.from(context).inflate(LayoutIds.detail_view_horizontal_divider_layout,
                                        null));
                    }
                }
                // Visibility is set only after filling, so a null layout or an empty list leaves
                // it as it was.
                layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
