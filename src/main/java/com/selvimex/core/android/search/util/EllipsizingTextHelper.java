/*
 * Shortens a TextView's text to about three lines, with a clickable label that expands or
 * collapses it. applyTruncation runs on text that is already laid out. It cuts the text after the
 * third line, appends the expand label and a line separator, and attaches collapseSpan to that
 * label. collapseSpan's click shows the full text with the collapse label and attaches expandSpan.
 * expandSpan's click cuts the text again and attaches collapseSpan. The fullText and truncated
 * fields are shared by all three paths. A custom movement method routes touches near a span on the
 * last three lines to that span.
 */
package com.selvimex.core.android.search.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class EllipsizingTextHelper {

    private static final String TAG = EllipsizingTextHelper.class.getSimpleName();
    final TextView textView;
    final ClickableSpan expandSpan;
    final ClickableSpan collapseSpan;
    /**
     * Set by applyTruncation. Both spans rebuild their text from it, so applyTruncation must run
     * before either span can be clicked.
     */
    CharSequence fullText;
    /**
     * Records which cut applyTruncation chose, so expandSpan's click repeats the same cut.
     */
    boolean truncated;
    static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private final CharSequence expandLabel;
    private final CharSequence collapseLabel;

    public EllipsizingTextHelper(TextView textView2, String expandLabel2, String collapseLabel2) {
        textView = textView2;
        expandLabel = expandLabel2;
        collapseLabel = collapseLabel2;

        collapseSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                String collapsedText = String.valueOf(fullText) + " " + collapseLabel + LINE_SEPARATOR;
                SpannableString truncatedSpan = new SpannableString(collapsedText);
                // The span covers the label and not the trailing separator, as long as the
                // separator is one character. For example, with text "abc less\n" (length 9) and a
                // 4-character label, the span runs from 4 to 8, which is "less".
                truncatedSpan.setSpan(expandSpan, collapsedText.length() - collapseLabel.length() - 1, collapsedText.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setMaxLines(Integer.MAX_VALUE);
                textView.setText(truncatedSpan);
            }
        };

        expandSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // This reads the current layout, which then shows the full text. Line index 2 is
                // the third line, so the cut matches what applyTruncation produced.
                int endMaxLine4 = textView.getLayout().getLineEnd(2);
                String truncatedText;
                if (truncated) {
                    truncatedText = fullText.subSequence(0, endMaxLine4 - expandLabel.length() - 5) + " " + expandLabel + LINE_SEPARATOR;
                } else {
                    truncatedText = trimTrailingSpaces("" + fullText.subSequence(0, endMaxLine4)) + " " + expandLabel + LINE_SEPARATOR;
                }

                SpannableString truncatedSpan = new SpannableString(truncatedText);
                truncatedSpan.setSpan(collapseSpan, truncatedText.length() - expandLabel.length() - 1, truncatedText.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


                textView.setMaxLines(4);
                textView.setText(truncatedSpan);

            }
        };
    }

    /**
     * Must run after the TextView has a layout, because it reads line counts and line ends from
     * getLayout().
     */
    public void applyTruncation() {
        // There is a bit of a hack to fix a scenario
        // where the a line ends with a multi width character and there is not enough space to show the space
        //plus the expand label. If this is the case the following line will actually be a blank line. In order to
        //get rid of that space instead of setting the setlength of setMaxlines of the textview ellipsize just the span
        //manually cuts the string.
        fullText = textView.getText();
        if (textView.getLineCount() > 3) {
            // Index 2 is the third line. endMaxLine3 is the character offset where that line ends.
            int endMaxLine3 = textView.getLayout().getLineEnd(2);
            fullText = textView.getText();
            // Measures the third line, trimmed, plus a space and the expand label, to see whether
            // the label fits on that line.
            String maxLine3String = trimTrailingSpaces("" + fullText.subSequence(textView.getLayout().getLineStart(2), endMaxLine3)) + " " + expandLabel;
            String truncatedText;

            // Example: with a layout width of 300 px and a measured width of 295 px, the check 295
            // > 290 is true, so the text is cut shorter.
            if (textView.getPaint().measureText(maxLine3String, 0, maxLine3String.length()) > textView.getLayout().getWidth() - 10) {// add 10 to make sure we have a place for the ellipsize character(…)
                // Example: if endMaxLine3 is 120 and the label has 4 characters, the text keeps
                // characters 0 to 111, which frees room for the space and the label.
                truncatedText = fullText.subSequence(0, endMaxLine3 - expandLabel.length() - 5) + " " + expandLabel + LINE_SEPARATOR;// add 5 more spaces to have room for the expandspan on the line above
                truncated = true;
            } else {
                //if we are within the limit
                truncatedText = trimTrailingSpaces("" + fullText.subSequence(0, endMaxLine3)) + " " + expandLabel + LINE_SEPARATOR;
                truncated = false;
            }


            SpannableString truncatedSpan = new SpannableString(truncatedText);
            truncatedSpan.setSpan(collapseSpan, truncatedText.length() - expandLabel.length() - 1, truncatedText.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(truncatedSpan);

            // Four lines leave room for the line after the label's separator. The END ellipsis
            // only applies if the text still overflows.
            textView.setMaxLines(4);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMovementMethod(new ScrollingMovementMethod() {
                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_DOWN:
                            // Converts the touch point into text coordinates by removing padding
                            // and adding scroll, so it can be compared with layout positions.
                            int x = (int) event.getX();
                            int y = (int) event.getY();

                            x -= widget.getTotalPaddingLeft();
                            y -= widget.getTotalPaddingTop();

                            x += widget.getScrollX();
                            y += widget.getScrollY();

                            Layout layout = widget.getLayout();
                            int line = layout.getLineForVertical(y);
                            float left = 0.0F;
                            // One line height, measured as this line's bottom minus the previous line's bottom.
                            float lineHeight = left + (layout.getLineBottom(line) - layout.getLineBottom(line - 1));
                            // Collects every clickable span in the whole laid-out text, so both
                            // labels are candidates.
                            ClickableSpan[] link = buffer.getSpans(0, layout.getLineEnd(layout.getLineCount() - 1), ClickableSpan.class);

                            for (ClickableSpan clickableSpan : link) {
                                final int spanStart = buffer.getSpanStart(clickableSpan);
                                final int spanEnd = buffer.getSpanEnd(clickableSpan);

                                float pointLeftGray = layout.getPrimaryHorizontal(spanStart);
                                float point2RightGray = layout.getPrimaryHorizontal(spanEnd);
                                // The tolerance equals the span's width, so the hit area is three
                                // spans wide. For example, a span from x 200 to 240 accepts x from
                                // 160 to 280.
                                float tolerance = Math.abs(point2RightGray - pointLeftGray) * 1.0f;


                                // The touch must also fall within three line heights of the bottom
                                // of the last line, so a tap on similar x positions higher up does
                                // not trigger the label.
                                if ((pointLeftGray - tolerance) < x && x < (point2RightGray + tolerance) && y > (layout.getLineBottom(layout.getLineCount() - 1) - lineHeight * 3)) {
                                    // ACTION_UP fires the click, while ACTION_DOWN only highlights
                                    // the span. Both consume the event.
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        clickableSpan.onClick(widget);
                                        // last 3 lines only  - clicking gray
                                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        Selection.setSelection(buffer, buffer.getSpanStart(clickableSpan), buffer.getSpanEnd(clickableSpan));
                                    }
                                    return true;
                                } else {
                                    // A miss clears any highlight left by an earlier ACTION_DOWN
                                    // before the next span is tried.
                                    Selection.removeSelection(buffer);
                                }
                            }
                    }

                    // Other actions, and touches that hit no span, fall back to normal scrolling.
                    return super.onTouchEvent(widget, buffer, event);
                }
            });

        } else {
            // Text of three lines or fewer gets only the separator. No spans or movement method
            // are attached, and truncated is not updated.
            textView.setText(fullText + LINE_SEPARATOR);
        }
    }


    final String trimTrailingSpaces(String stringWithTrailingSpaces) {
        // Only trailing whitespace is removed. The "$" anchor means leading and inner spaces stay.
        return stringWithTrailingSpaces.replaceFirst("\\s+$", "");
    }

}
