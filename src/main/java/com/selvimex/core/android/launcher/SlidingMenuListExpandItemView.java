/*
 * A LinearLayout whose first child is a SlidingMenuListItemView header and whose other children
 * are revealed or cut off by animating the group's own height. Header clicks go to
 * ExpandClickListener, which calls expand() or collapse() and flips the collapsed flag. In this
 * code, collapsed being true goes with full height: expand() shrinks the group to the header's
 * height, and collapse() grows it to expandedHeight, the largest measured height recorded.
 * showChild and hideChild reset the height to wrap content. When the group is shrunk, they post
 * applyCollapsedHeight to shrink it again after layout.
 */
package com.selvimex.core.android.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.resources.DrawableIds;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceAttrs;

import java.util.ArrayList;

/**
 * SlidingMenuListExpandItemView
 */
public class SlidingMenuListExpandItemView extends LinearLayout {
    private static final String TAG = SlidingMenuListExpandItemView.class.getSimpleName();

    private SlidingMenuListItemView parentItem;

    private Context context;
    /**
     * Kept so that a click during a running animation reverses it instead of starting a second
     * one.
     */
    private ValueAnimator heightAnimator;
    /**
     * The largest measured height seen so far. collapse() animates to it, and hideChild resets it
     * to 0 so that a smaller height can be recorded.
     */
    private int expandedHeight;

    private ImageView dropdownIcon;
    private ArrayList<View> childViews = new ArrayList<>();
    /**
     * True while the group is at full height, and false once it has been shrunk to the header.
     */
    boolean collapsed = true;

    private OnClickListener clickListener = new ExpandClickListener(this);

    public SlidingMenuListExpandItemView(Context context) {
        super(context);
        this.context = context;
    }

    public SlidingMenuListExpandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only this constructor creates the header and the arrow. With the one-argument
        // constructor, parentItem stays null unless setParentItem is called.
        loadAttributes(attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Starts at 1 because index 0 is the header added in loadAttributes, which runs in the
        // constructor before the inflater adds the XML children.
        for (int i = 1; i < getChildCount(); i++) {
            childViews.add(getChildAt(i));
        }
    }

    private void loadAttributes(AttributeSet attrs) {
        int[] attrsArray = new int[] {ResourceAttrs.iconSrc, ResourceAttrs.titleText, ResourceAttrs.titleColor};
        TypedArray a = context.obtainStyledAttributes(attrs, attrsArray);

        // The TypedArray indices follow attrsArray: 0 is the icon, 1 the title and 2 the color. A
        // missing icon yields -1.
        int iconSrc = a.getResourceId(0, -1);
        String titleText = a.getString(1);
        ColorStateList titleColor = a.getColorStateList(2);
        // Recycled once every value has been read, since the array must not be used afterwards.
        a.recycle();

        parentItem = (SlidingMenuListItemView) LayoutInflater.from(context).inflate(LayoutIds.sliding_menu_expand_item_parent_layout, null);
        parentItem.setIconSrcId(iconSrc);
        parentItem.setTitleText(titleText);
        if (titleColor != null) {
            parentItem.setTitleColorId(titleColor);
        }

        // Inserted at index 0 so the header stays the first child, ahead of any XML children.
        addView(parentItem, 0);

        initDropdownIcon();
        // Only clicks on the header toggle the height, not clicks on the whole group.
        parentItem.setOnClickListener(clickListener);
    }

    private void initDropdownIcon() {
        dropdownIcon = parentItem.addIcon(DrawableIds.ic_dropdown);
        dropdownIcon.setEnabled(false);
        // Starts at 180 degrees, matching collapsed being true. expand() turns it to 0 and
        // collapse() turns it back to 180.
        dropdownIcon.setRotation(180f);
    }

    public SlidingMenuListItemView getParentItem() {
        return parentItem;
    }

    public void setParentItem(SlidingMenuListItemView parentItem) {
        this.parentItem = parentItem;
    }

    /**
     * Posted so it runs after the pending layout pass, when getMeasuredHeight reflects the
     * wrap-content height. It does nothing if collapsed has become false by then.
     */
    public void scheduleHeightFix() {
        post(new Runnable() {
            @Override
            public void run() {
                if (collapsed) {
                    applyCollapsedHeight();
                }
            }
        });
    }

    final synchronized void applyCollapsedHeight() {
        // Records the current full height before shrinking, so a later collapse() can grow back to
        // it.
        if (getMeasuredHeight() > expandedHeight) {
            expandedHeight = getMeasuredHeight();
        }

        ViewGroup.LayoutParams lp = getLayoutParams();
        // Sets the height to the header's height without animation and turns the arrow to 0, the
        // same end state that expand() reaches.
        lp.height = parentItem.getHeight();
        setLayoutParams(lp);

        dropdownIcon.setRotation(0);
        collapsed = false;
    }

    final void expand() {
        dropdownIcon.animate().rotation(0).setDuration(300).start();

        if (getMeasuredHeight() > expandedHeight) {
            expandedHeight = getMeasuredHeight();
        }

        // Animates from the current height down to the header's height, for example from 240 to 60
        // pixels over 300 ms.
        int from = getHeight(), to = parentItem.getHeight();

        // The hardware layer is kept only during the animation; both the end and cancel callbacks
        // switch it back off.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        if (heightAnimator != null && heightAnimator.isRunning()) {
            // A running animation plays backwards from its current point, so a tap midway returns
            // toward its start height.
            heightAnimator.reverse();
        } else {
            heightAnimator = ValueAnimator.ofInt(from, to);
            heightAnimator.setDuration(300);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    // Each frame writes the animated value into the layout params and reassigns
                    // them, which requests a new layout.
                    lp.height = animatedValue;
                    setLayoutParams(lp);
                }
            });
            heightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setLayerType(LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setLayerType(LAYER_TYPE_NONE, null);
                }
            });

            // A factor of 2 makes the motion slow down strongly toward the end.
            heightAnimator.setInterpolator(new DecelerateInterpolator(2));
            heightAnimator.start();
        }
    }

    final void collapse() {
        dropdownIcon.animate().rotation(180).setDuration(300).start();
        // Grows from the header's height back to expandedHeight, the reverse of expand().
        int from = parentItem.getHeight(), to = expandedHeight;

        setLayerType(LAYER_TYPE_HARDWARE, null);
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.reverse();
        } else {

            heightAnimator = ValueAnimator.ofInt(from, to);
            heightAnimator.setDuration(300);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    lp.height = animatedValue;
                    setLayoutParams(lp);
                }
            });

            heightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setLayerType(LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setLayerType(LAYER_TYPE_NONE, null);
                }
            });

            heightAnimator.setInterpolator(new DecelerateInterpolator(2));
            heightAnimator.start();
        }
    }

    /**
     * Show a child of this item.
     */
    public void showChild(View child) {
        child.setVisibility(VISIBLE);
        ViewGroup.LayoutParams lp = getLayoutParams();

        // We need to remove the height to allow the list to adjust to the
        // actual height of it's children.
        lp.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);

        // If the group is shrunk, the flag is set to full height so the posted fix runs. The fix
        // records the new measured height and shrinks the group back to the header, leaving
        // collapsed false again.
        if (!collapsed) {
            collapsed = true;
            scheduleHeightFix();
        }
    }

    /**
     * Hide a child of this item.
     */
    public void hideChild(View child) {
        child.setVisibility(GONE);
        ViewGroup.LayoutParams lp = getLayoutParams();

        //We need to remove the height to allow the list to adjust to the
        // actual height of it's children.
        lp.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);

        // Reset because applyCollapsedHeight only ever raises expandedHeight. Without this, the
        // smaller height without the hidden child could not be stored.
        expandedHeight = 0;

        if (!collapsed) {
            collapsed = true;
            scheduleHeightFix();
        }
    }

}
