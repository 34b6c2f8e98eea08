/*
 * Controller that shows the first item of a list in a fixed row and lets the user reveal the
 * remaining items in a list below it. setViews must be called before setItems, because binding
 * writes into the container. setItems fills the row with the first item's text, label, icon and
 * click handlers, and shows an expand button when there are more items. That button inflates the
 * ViewStub into a ListView the first time it is needed. Each press then animates the list height
 * open or closed and rotates the arrow between 0 and -90 degrees.
 */
package com.selvimex.core.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.resources.DimenIds;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.detail.adapter.ItemAdapter;
import com.selvimex.core.android.detail.adapter.ItemData;

import java.util.List;
import org.apache.commons.lang3.StringUtils;

public class DetailListView extends BaseController {

    private RelativeLayout container;
    private List<ItemData> items;

    ListView listView;
    private ViewStub stub;
    /**
     * Fixed pixel height of one list row, used to size the expanded list. Field initialisers run
     * after the super constructor, so this relies on mContext being set there.
     */
    private int itemSize = mContext.getResources().getDimensionPixelSize(DimenIds.detail_list_item_size);
    /**
     * Set from the ListView's visibility when one is passed in, otherwise false until the first
     * expand. It flips as each animation starts, not when it ends.
     */
    boolean expanded;

    public DetailListView(Context context) {
        super(context);
    }

    public void setViews(RelativeLayout container, View rightView) {
        this.container = container;
        // The right-hand view is either an already inflated ListView or a ViewStub that is
        // inflated on the first expand.
        if (rightView instanceof ListView) {
            listView = (ListView) rightView;
            expanded = listView.getVisibility() == View.VISIBLE;
        } else { // viewstub
            stub = ((ViewStub) rightView);
        }
    }

    public void setItems(List<ItemData> items) {
        this.items = items;
        // The list is stored before it is checked, and an empty or null list throws here, so
        // bindItems can always read item 0.
        if (this.items == null || this.items.isEmpty()) {
            throw new IllegalArgumentException("DetailListView provided with empty or null descriptor list");
        }
        bindItems();
    }

    private void bindItems() {
        // 1) Display the first one
        // 2) If more, display the rest on the expandable list
        final ItemData item = items.get(0);
        ImageView actionButton = ((ImageView) container.findViewById(IdResources.item_action_btn));
        container.setOnClickListener(item.onClickListener);

        // An icon id of -1 means no icon. The action listener is attached only together with an
        // icon, so without one it is ignored.
        if (item.iconResId != -1) {
            actionButton.setImageResource(item.iconResId);
            if (item.actionListener != null) {
                actionButton.setOnClickListener(item.actionListener);
            }
        }

        ((TextView) container.findViewById(IdResources.item_main_text)).setText(item.mainText);
        // The label is made visible only when it is non-blank; otherwise it keeps its layout
        // default.
        if (!StringUtils.isBlank(item.label)) {
            TextView label = ((TextView) container.findViewById(IdResources.item_label));
            label.setText(item.label);
            label.setVisibility(View.VISIBLE);
        }
        // The expand button appears only when at least one item is left for the list.
        if (items.size() > 1) {
            final ImageView expandButton = (ImageView) container.findViewById(IdResources.expand_btn);
            expandButton.setVisibility(View.VISIBLE);
            expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is inflated lazily on the first press, and only when setViews
                    // received a ViewStub.
                    if (listView == null) {
                        inflateList();
                    }

                    // Opening turns the arrow to -90 degrees and closing turns it back to 0.
                    if (!expanded) {
                        expandList();
                        rotateToClosed(expandButton);
                    } else {
                        collapseList();
                        rotateToOpen(expandButton);
                    }
                }
            });
        }

    }

    private void rotateToOpen(ImageView expandButton) {
        animateRotation(expandButton, expandButton.getRotation(), 0f);
    }

    final void rotateToClosed(ImageView expandButton) {
        animateRotation(expandButton, expandButton.getRotation(), -90f);
    }

    private void animateRotation(final ImageView view, float from, float to) {

        // A hardware layer is used only while rotating and is dropped in the end listener.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The rotation starts from the current angle, so a press during a running rotation
        // continues from where the arrow is.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", new float[]{from, to});
        rotation.setInterpolator(new AnticipateOvershootInterpolator());
        rotation.setDuration(400);
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        rotation.start();
    }

    final void inflateList() {
        listView = (ListView) stub.inflate();
        ItemAdapter itemAdapter = new ItemAdapter(mContext, LayoutIds.phone_item);
        // Starts at 1 because item 0 is already shown in the fixed row.
        for (int i = 1; i < items.size(); i++) {
            itemAdapter.add(items.get(i));
        }
        listView.setAdapter(itemAdapter);
    }

    final void expandList() {

        listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The target height is one row per remaining item. For example, 4 items with a 48px row
        // give (4 - 1) * 48 = 144px.
        ValueAnimator anim = ValueAnimator.ofInt(0, computeExpandedHeight());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.height = val;
                listView.setLayoutParams(layoutParams);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The list is made visible when the animation starts, so it grows from zero height
                // instead of appearing at full size.
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        anim.setInterpolator(new DecelerateInterpolator(2));
        anim.setDuration(400);
        anim.start();
        expanded = true;
    }

    final void collapseList() {

        listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Collapses from whatever height the list currently measures, which also covers a collapse
        // started while the expand is still running.
        ValueAnimator anim = ValueAnimator.ofInt(listView.getMeasuredHeight(), 0);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.height = val;
                listView.setLayoutParams(layoutParams);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listView.setLayerType(View.LAYER_TYPE_NONE, null);
                // GONE is set only after the height reaches zero, so the shrink stays visible.
                listView.setVisibility(View.GONE);
            }
        });
        anim.setDuration(400);
        anim.setInterpolator(new DecelerateInterpolator(2));
        anim.start();
        expanded = false;
    }

    private int computeExpandedHeight() {
        return (items.size() - 1) * itemSize;
    }
}
