/*
 * Writes a one-line opening status into a TextView. While open it shows the closing time;
 * otherwise it shows the next opening time, optionally after a red closed label. The current time,
 * the HH:mm and short-weekday formatters in the app locale, and the app context are fixed when the
 * object is built. The today and tomorrow check in showStatus is therefore measured against
 * construction time. If both input strings are blank, the view is left unchanged.
 */
package com.selvimex.core.android.openinghours;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class OpeningStatusFormatter {
    private DateTime current;
    private DateTimeFormatter timeFormat;
    private DateTimeFormatter dayFormat;
    private Context context;
    /**
     * False unless the boolean constructor sets it; when true, a closed label is put before the
     * opens text.
     */
    private boolean showClosed;

    public OpeningStatusFormatter() {
        current = DateTime.now();
        timeFormat = DateTimeFormat.forPattern("HH:mm").withLocale(CoreApplication.getLocale());
        dayFormat = DateTimeFormat.forPattern("EEE").withLocale(CoreApplication.getLocale());
        context = CoreApplication.getAppContext();
    }

    /**
     * @param showClosed Whether or not to show the closed label
     */
    public OpeningStatusFormatter(boolean showClosed) {
        // Runs the default constructor first, so the formatters and the context are set before the
        // flag.
        this();
        this.showClosed = showClosed;
    }

    /**
     * futureClose takes precedence: when it is non-blank, nextOpen is ignored. Both strings go
     * through DateTime.parse, so text it cannot parse throws an exception out of this method.
     */
    public void showStatus(TextView messageView, String futureClose, String nextOpen) {
        // open now: show the closing time
        if (StringUtils.isNotBlank(futureClose)) {
            messageView.setText(String.format(CoreApplication.getAppContext().getString(ResourceIds.result_open_until),
                    timeFormat.print(DateTime.parse(futureClose))));
            messageView.setVisibility(View.VISIBLE);
        } else if (StringUtils.isNotBlank(nextOpen)) {
            // closed: show the next opening time, prefixed by "tomorrow" or the short weekday
            // unless it is today
            DateTime opensAt = DateTime.parse(nextOpen);

            String day;
            // Only the day of the year is compared. Example: with an object built on a Monday, an
            // opening on Tuesday matches once a day is subtracted and gets the tomorrow text,
            // while an opening on Thursday gets the short weekday name.
            if (opensAt.getDayOfYear() == current.getDayOfYear()) {
                day = "";
            } else if (opensAt.minus(Days.days(1)).getDayOfYear() == current.getDayOfYear()) {
                day = " " + CoreApplication.getAppContext().getString(ResourceIds.result_tomorrow);
            } else {
                day = " " + dayFormat.print(opensAt);
            }

            SpannableString opensText = buildOpensText(day, opensAt);
            messageView.setText(opensText);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    private SpannableString buildOpensText(String day, DateTime opensAt) {
        // day carries its own leading space, so the empty value for today adds no extra space to
        // the formatted text.
        String opensText = String.format(CoreApplication.getAppContext().getString(ResourceIds.result_opens), day,
                timeFormat.print(opensAt));
        SpannableString s;
        if (showClosed) {
            String closedText = context.getString(ResourceIds.infopage_closed);
            s = new SpannableString(closedText + ". " + opensText);
            // The colour covers the closed label plus one more character, the period after it, and
            // leaves the opens text in the default colour.
            s.setSpan(new ForegroundColorSpan(Color.RED), 0, closedText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            s = new SpannableString(opensText);
        }
        return s;
    }

}
