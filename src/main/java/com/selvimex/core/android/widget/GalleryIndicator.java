/*
 * A page indicator for a ViewPager: one dot per adapter page in a horizontally centered row, with
 * a SpringView added over them. setViewPager needs the pager's adapter to be set already. It
 * builds the dot row and the SpringView and installs a page listener. Scroll callbacks then move
 * the spring's head and foot points between neighboring dots, pass them values between radiusMin
 * and radiusMax, and, when a colors array is configured, seek a color animation. onLayout
 * re-centers both points on the current dot. Every page event is also passed on to the optional
 * pageChangeListener.
 */
package com.selvimex.core.android.widget;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.resources.ResStyleable;

import github.chenupt.springindicator.SpringView;
import github.chenupt.springindicator.f_2;

import java.util.ArrayList;
import java.util.List;

public class GalleryIndicator extends RelativeLayout {

    private int dotBackground;
    private int dotPadding;
    int indicatorColors;
    private int indicatorColor;
    private int[] indicatorColorArray;
    float radiusMax;
    float radiusMin;
    float radiusDelta;
    /**
     * These set the shape of the arctan easing in onPageScrolled. The head moves during the first
     * splitPoint of a page scroll and the tail during the part after tailStart: here the first 60%
     * and the last 60%.
     */
    float curvature = 0.5f;
    float splitPoint = 0.6f;
    float tailStart = 1-splitPoint;

    private LinearLayout dotContainer;
    private f_2 tabClickListener;
    List<ImageView> dots;
    ViewPager viewPager;
    SpringView springIndicator;
    OnPageChangeListener pageChangeListener;
    private ObjectAnimator colorAnimator;

    public GalleryIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public GalleryIndicator(Context context) {
        this(context, null);

    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                ResStyleable.BezierIndicator);
        dotBackground = typedArray.getResourceId(ResStyleable.BezierIndicator_bezierDotBg, 0);
        indicatorColor = typedArray.getResourceId(ResStyleable.BezierIndicator_bezierIndicatorColor, 0);
        indicatorColors = typedArray.getResourceId(ResStyleable.BezierIndicator_bezierIndicatorColors, 0);
        // The fields start at 0, so a missing radius attribute leaves 0. radiusDelta, computed
        // below, is the range the scroll code interpolates over.
        radiusMax = typedArray.getDimension(ResStyleable.BezierIndicator_bezierRadiusMax, radiusMax);
        radiusMin = typedArray.getDimension(ResStyleable.BezierIndicator_bezierRadiusMin, radiusMin);
        dotPadding = typedArray.getDimensionPixelSize(ResStyleable.BezierIndicator_bezierDotPadding, 0);
        typedArray.recycle();

        // The color array is loaded only when a colors resource is given. The same non-zero check
        // guards the color animation in onPageScrolled.
        if (indicatorColors != 0) {
            indicatorColorArray = getResources().getIntArray(indicatorColors);
        }
        radiusDelta = radiusMax - radiusMin;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        updateLayout();
        // ViewPager.setOnPageChangeListener replaces any listener already on the pager. Other code
        // that needs page events should register through this class's setOnPageChangeListener,
        // which forwards them.
        registerPageListener();
    }

    private void updateLayout() {
        addDotContainer();
        addDots();
        addSpringView();
    }

    private void addSpringView() {
        springIndicator = new SpringView(getContext());
        // indicatorColor holds a color resource id from the attributes and is resolved to a color
        // value here.
        springIndicator.setIndicatorColor(getResources().getColor(indicatorColor));
        addView(springIndicator);
    }

    private void addDotContainer() {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Centers the dot row horizontally inside this layout, with the row only as wide as its
        // dots.
        layoutParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);

        dotContainer = new LinearLayout(getContext());
        dotContainer.setLayoutParams(layoutParams);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setGravity(Gravity.CENTER);

        addView(dotContainer);
    }

    private void addDots() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f);

        dots = new ArrayList<ImageView>();

        // One dot is made per page, counted from the adapter at this moment.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            ImageView imageView = new ImageView(getContext());

            if (dotBackground != 0) {
                imageView.setImageResource(dotBackground);
            }

            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(dotPadding, 0, dotPadding, 0);
            // add click listener
            imageView.setOnClickListener(IndicatorClickListener.create(this, i));
            dots.add(imageView);

            dotContainer.addView(imageView);
        }
    }

    final void onDotClicked(int position, View view) {
        // With no tab listener, every dot click moves the pager. Otherwise the pager moves only
        // when the listener's a returns true for that position.
        if (tabClickListener == null || tabClickListener.a(position)) {
            viewPager.setCurrentItem(position);
        }
    }

    private void updateSpringPoints() {
        // Both points are given the current dot's center. x is the dot's x plus the container's x
        // plus half the dot's width (integer division); y is the dot's y plus half its height.
        // dots and springIndicator exist only after setViewPager.
        View view = dots.get(viewPager.getCurrentItem());
        springIndicator.getHeadPoint().a(view.getX() + dotContainer.getX() + (view.getWidth() / 2));
        springIndicator.getHeadPoint().b(view.getY() + (view.getHeight() / 2));

        springIndicator.getFootPoint().a(view.getX() + dotContainer.getX() + (view.getWidth() / 2));
        springIndicator.getFootPoint().b(view.getY() + (view.getHeight() / 2));
        springIndicator.a();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateSpringPoints();
    }

    private void registerPageListener() {
        viewPager.setOnPageChangeListener(new SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The last page has no next dot, and dotSpacing reads position + 1, so that page
                // takes the else branch with both points on its own dot.
                if (position < dots.size() - 1) {

                    // Example with radiusMin 4 and radiusMax 10 (delta 6). At offset 0.25 the head
                    // gets 4 and the foot (1 - 0.5) * 6 + 4 = 7. At 0.75 the head gets 0.5 * 6 + 4
                    // = 7 and the foot gets 4. So the foot value falls over the first half of a
                    // scroll and the head value rises over the second half.
                    if (positionOffset < 0.5f) {
                        springIndicator.getHeadPoint().c(radiusMin);
                    } else {
                        springIndicator.getHeadPoint().c((positionOffset - 0.5f) / (1 - 0.5f)
                                * radiusDelta + radiusMin);
                    }
                    if (positionOffset < 0.5f) {
                        springIndicator.getFootPoint().c((1 - positionOffset / 0.5f)
                                * radiusDelta + radiusMin);
                    } else {
                        springIndicator.getFootPoint().c(radiusMin);
                    }

                    // With curvature 0.5 and splitPoint 0.6, the head offset is (atan(p / 0.6 -
                    // 0.5) + atan(0.5)) / (2 * atan(0.5)). It is 0 at p = 0, 0.5 at p = 0.3 and
                    // nears 1 as p nears 0.6; after that it is held at 1.
                    float headOffset = positionOffset < splitPoint ?
                            (float) ((Math.atan((positionOffset / splitPoint * curvature * 2.0f) - curvature) + Math.atan(curvature))
                                    / (Math.atan(curvature) * 2)) : 1.0f;
                    // With dots 40 px apart from left to right, dotSpacing is -40, so a head
                    // offset of 0.5 puts the head x 20 px right of the current dot's center.
                    springIndicator.getHeadPoint().a(getDotCenterX(position) - headOffset * dotSpacing(position));

                    // The tail uses the same curve on (p - 0.4) / 0.6: it is 0 up to p = 0.4, 0.5
                    // at p = 0.7 and near 1 at p = 1.
                    float tailOffset = positionOffset > tailStart ?
                            (float) ((Math.atan((((positionOffset - tailStart) / (1.0f - tailStart)) * curvature * 2.0f) - curvature) + Math.atan(curvature))
                            / (Math.atan(curvature) * 2)) : 0f;
                    springIndicator.getFootPoint().a(getDotCenterX(position) - tailOffset * dotSpacing(position));

                    // An offset of exactly 0 means the pager rests on a page, so both points get
                    // radiusMax instead of the interpolated values above.
                    if (positionOffset == 0.0f) {
                        springIndicator.getHeadPoint().c(radiusMax);
                        springIndicator.getFootPoint().c(radiusMax);
                    }
                } else {
                    springIndicator.getHeadPoint().a(getDotCenterX(position));
                    springIndicator.getFootPoint().a(getDotCenterX(position));
                    springIndicator.getHeadPoint().c(radiusMax);
                    springIndicator.getFootPoint().c(radiusMax);
                }

                if (indicatorColors != 0) {
                    int durationTotal = 3000;
                    // Progress across all pages is mapped onto the 3000 ms animation. For example,
                    // 4 pages, position 1 and offset 0.5 give 1.5 / 4 * 3000 = 1125 ms.
                    int playTime = (int) ((position + positionOffset) / viewPager.getAdapter().getCount() * durationTotal);
                    seekColorAnimator(playTime);
                }

                // Schedules a redraw of the spring after its points change.
                springIndicator.postInvalidate();

                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }

        });
    }


    private float dotSpacing(int position) {
        // The result is negative when the next dot lies to the right. onPageScrolled subtracts an
        // offset times this value, which moves the points rightward toward that dot.
        return dots.get(position).getX() - dots.get(position + 1).getX();
    }

    final float getDotCenterX(int position) {
        return dotContainer.getX() + dots.get(position).getX() + dots.get(position).getWidth() / 2;
    }

    private void createColorAnimator() {
        // ObjectAnimator drives SpringView's indicatorColor through its setter, stepping through
        // indicatorColorArray, and ArgbEvaluator blends the channels. The 3000 ms duration matches
        // durationTotal in onPageScrolled, so the seek time tracks scroll progress.
        colorAnimator = ObjectAnimator.ofInt(springIndicator, "indicatorColor", indicatorColorArray);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setDuration(3000);
    }

    private void seekColorAnimator(long time) {
        // The animator is created lazily on the first seek, which happens only when a colors array
        // was loaded.
        if (colorAnimator == null) {
            createColorAnimator();
        }
        colorAnimator.setCurrentPlayTime(time);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.pageChangeListener = onPageChangeListener;
    }


    public void setOnTabClickListener(f_2 listener) {
        tabClickListener = listener;
    }

}
