/*
 * Controller that fills the opening-hours container of a company detail view. bindOpeningHours
 * inflates the panel and writes the current interval's status, or a plain title, into the header.
 * It then adds a titled block of day rows for each hours set. Finally it wraps header and rows in
 * a collapsible panel that reports expand changes through onStateChanged. The expanded flag is
 * saved with instance state and, once onActivityCreated restores it, applied to the next panel
 * built. Binding must therefore come after onActivityCreated for a restore to take effect.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.openinghours.DaySpanIndex;
import com.selvimex.core.android.openinghours.OpeningHoursIntervals;
import com.selvimex.core.android.openinghours.OpeningStatusFormatter;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.OpeningHoursPersistedRealm;
import com.selvimex.core.android.util.CollectionUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class OpeningHoursPanel extends ViewController implements ExpandStateListener {
    /**
     * Prefixing with the class name keeps this key apart from other entries in the same Bundle.
     */
    private static final String expandedStateKey = OpeningHoursPanel.class.getName() + "_EXPANDED";

    /**
     * True only between a restore in onActivityCreated and the next applyExpanded, so the saved
     * state is applied once.
     */
    private boolean restored;
    /**
     * Last known expand state; updated from panel callbacks and written out in
     * onSaveInstanceState.
     */
    private boolean expanded;
    /**
     * Kept so that its state listener can be cleared in onDestroyView.
     */
    private ExpandCollapseAnimator panel;

    public OpeningHoursPanel(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view; this controller works inside the root view later passed to
        // bindOpeningHours.
        super.onCreate(savedInstanceState);
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            expanded = savedInstanceState.getBoolean(expandedStateKey);
            restored = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(expandedStateKey, expanded);
    }

    @Override
    public void onDestroyView() {
        if (panel != null) {
            // Stops the panel from calling back into this controller after the view is gone.
            panel.clearStateListener();
        }
        super.onDestroyView();
    }

    public void bindOpeningHours(CompanyDetailRealm company, View rootView) {
        List<OpeningHoursPersistedRealm> openingHours = company.getOpeningHours();

        // A null or empty list shows nothing, and the container keeps whatever visibility it
        // already had.
        if (CollectionUtils.isNullOrEmpty(openingHours)) {
            return;
        }

        LinearLayout layout = (LinearLayout) rootView.findViewById(IdResources.detail_opening_hours_container);

        // Inflated without a parent; it is attached to the container only after all rows are
        // added.
        RelativeLayout view = (RelativeLayout) View.inflate(mContext, LayoutIds.opening_hours_layout, null);
        LinearLayout allHoursPanel = (LinearLayout) view.findViewById(IdResources.hours_set_panel);
        TextView openingHoursHeader = (TextView) view.findViewById(IdResources.detail_opening_hours_header);
        // Day rows start hidden; the collapsible panel shows them on expand.
        allHoursPanel.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        openingHoursHeader.setVisibility(View.VISIBLE);

        // Update the expand header text with opening hours for the current day.
        Interval interval = new OpeningHoursIntervals(openingHours.get(0)).getCurrentInterval();

        // Only the first hours set decides the header; when no current interval is found, the
        // generic title is shown.
        if (interval != null) {
            showIntervalTime(interval, openingHoursHeader);
        } else {
            openingHoursHeader.setText(ResourceIds.detail_opening_hours);
        }

        // Sets with an empty span list are skipped; every other set adds its title header followed
        // by day rows.
        for (OpeningHoursPersistedRealm openingHourSet : openingHours) {
            List<DaySpanPersistedRealm> daySpans = openingHourSet.getDaySpans();

            if (!daySpans.isEmpty()) {
                addDayRows(daySpans, openingHourSet, openingHourSet.getTitle(), allHoursPanel);
            }
        }

        // Fully qualified because it shares its simple name with this class.
        panel = new com.selvimex.core.android.widget.panel.OpeningHoursPanel(
                openingHoursHeader,
                allHoursPanel,
                view,
                company.getSelvimexId()
        );
        panel.setStateListener(this);
        layout.addView(view);
        // Applies a restored expand state once; with no restore, the panel keeps its initial
        // state.
        applyExpanded(panel);
    }

    private void showIntervalTime(Interval interval, TextView openingHoursHeader) {
        String closeTime = null;
        String openTime = null;

        // Joda intervals include the start and exclude the end; for a 09:00 to 17:00 interval
        // checked at exactly 17:00, the opening time is shown, not the closing time. The unused
        // argument stays null.
        if (interval.contains(DateTime.now())) {
            // Shows when currently open
            closeTime = interval.getEnd().toString();

        } else {
            // Shows when currently closed
            openTime = interval.getStart().toString();
        }

        new OpeningStatusFormatter(true).showStatus(openingHoursHeader, closeTime, openTime);
    }

    private void applyExpanded(ExpandCollapseAnimator panel) {
        if (restored) {
            panel.setOpened(expanded, false);
            restored = false;
        }
    }

    private void addDayRows(List<DaySpanPersistedRealm> daySpans, OpeningHoursPersistedRealm openingHours, String openingHoursTitle, LinearLayout openingHoursLayout) {
        if (CollectionUtils.isNullOrEmpty(daySpans)) {
            return;
        }

        // Read once so that every row uses the same day for names and highlighting.
        DateTime now = DateTime.now();
        addHeader(openingHoursTitle, openingHoursLayout);
        // Rows come from the index built over the whole set; the daySpans list only decides
        // whether this method runs.
        DaySpanIndex daySpanIndex = new DaySpanIndex(openingHours);

        Iterator<Integer> dayIterator = daySpanIndex.getDayKeys();
        while (dayIterator.hasNext()) {
            Integer day = dayIterator.next();
            List<DaySpanPersistedRealm> currentDaySpans = daySpanIndex.getSpansForDay(day);
            // Days with no spans get no row.
            if (CollectionUtils.isNullOrEmpty(currentDaySpans)) {
                continue;
            }

            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(LayoutIds.company_detail_fragment_opening_times_row_layout, null);

            TextView dayOfWeekTV = (TextView) view.findViewById(IdResources.openingTimesDayTime);
            setDayName(now, day, dayOfWeekTV);

            TextView hoursTV = (TextView) view.findViewById(IdResources.openingTimesHours);
            setHours(currentDaySpans, hoursTV);

            highlightToday(day, now, hoursTV, dayOfWeekTV);

            openingHoursLayout.addView(view);
        }
    }

    private void addHeader(String openingHoursTitle, ViewGroup layout) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        TextView headerView = (TextView) inflater.inflate(LayoutIds.opening_times_header_layout, null);
        headerView.setText(openingHoursTitle);
        layout.addView(headerView);
    }

    private void setDayName(DateTime now, int day, TextView textView) {
        // Moves now to the given weekday of the same week and formats it as the full day name in
        // the app locale; Joda numbers days 1 (Monday) to 7 and throws for values outside that
        // range.
        String dayOfWeek = now.withDayOfWeek(day).toString("EEEE", CoreApplication.getLocale());
        textView.setText(dayOfWeek);
    }

    private void setHours(List<DaySpanPersistedRealm> currentDaySpans, TextView textView) {
        String[] hours = new String[currentDaySpans.size()];
        int hourIndex = 0;
        for (DaySpanPersistedRealm daySpan : currentDaySpans) {
            String startTime = daySpan.getStartTime();
            String endTime = daySpan.getEndTime();

            if (startTime == null || endTime == null) {
                continue;
            }

            // Example: spans 09:00 to 12:00, one with a null start, and 13:00 to 17:00 give
            // hourIndex 2 and the text "09:00 - 12:00,  13:00 - 17:00".
            hours[hourIndex++] = String.format("%s - %s", startTime, endTime);
        }

        // Only the filled entries are joined; skipped spans leave no gaps
        String joinedHours = TextUtils.join(",  ", Arrays.copyOf(hours, hourIndex));
        textView.setText(joinedHours);
    }

    private void highlightToday(int day, DateTime now, TextView hoursTV, TextView dayOfWeekTV) {
        // Bolds only the row whose Joda weekday number matches today.
        if (day == now.getDayOfWeek()) {
            hoursTV.setTypeface(hoursTV.getTypeface(), Typeface.BOLD);
            dayOfWeekTV.setTypeface(hoursTV.getTypeface(), Typeface.BOLD);
        }
    }

    @Override
    public void onStateChanged(boolean expanded) {
        // Called by the panel on expand or collapse; this value is what onSaveInstanceState
        // stores.
        this.expanded = expanded;
    }
}
