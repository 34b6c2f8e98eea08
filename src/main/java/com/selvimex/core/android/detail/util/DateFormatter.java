package com.selvimex.core.android.detail.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.app.resources.R;
import com.selvimex.core.android.CoreApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Formats dates as multi-line text; line feeds in the output mark the parts to be styled.
 */
public class DateFormatter {

	/**
	 * Date format for the day and the full month name on a line of their own.
	 *
	 * @return the date format pattern
	 */
	private static String dayMonthFormat() {
		// The resource text sits unquoted inside the SimpleDateFormat pattern, so any letters in
		// it are read as pattern letters. The surrounding line feeds mark the date as the part
		// applyBoldLines makes bold.
		return "\n" + "d" + CoreApplication.getAppContext().getString(R.string.day_month_dot)
				+ " MMMM" + "\n";
	}

	public static String formatDate(String date, String format) {
		// The day is not zero-padded (day 2 gives "2"), and the month name follows the default
		// locale.
		return reformatDate(date, format, "d\nMMM");
	}

	/**
	 * Helper function to format a yyyy-MM-dd date as the day and the
	 * abbreviated month on two lines, the day enlarged and bold.
	 *
	 * @param date
	 * @return A string formatted to specific date on two lines. Example:
	 *         2\noct.
	 */
	public static SpannableString formatIsoDate(String date) {
        return formatDateHeader(date, "yyyy-MM-dd");
	}

    public static SpannableString formatDateHeader(String date, String format) {
        String formattedDate = formatDate(date, format);
        // An unparsable date stays null.
        return formattedDate != null ? applyFirstLineStyle(formattedDate, '\n') : null;
    }

	private static SpannableString applyFirstLineStyle(String text, char newline) {
        SpannableString spannableString = new SpannableString(text);
		// The text must contain the delimiter: otherwise indexOf returns -1 and setSpan throws.
		int firstLineEnd = text.indexOf(newline);

		spannableString.setSpan(new RelativeSizeSpan(1.9f), 0, firstLineEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, firstLineEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
	}

	/**
	 * Helper function to put a number and a yyyy-MM-dd date into a string
	 * resource. The parts of the resulting message that lie between two line
	 * feeds are made bold, and the line feeds are removed.
	 *
	 * @param number
	 *            a number to use with the string resource ( requires a number
	 *            which is a place holder of the specified string).
	 * @param date
	 *            a date in the form yyyy-MM-dd
	 * @param stringResuorceId
	 *            The string resource that specify this format.
	 * @return the formatted message
	 */
	public static SpannableString formatDateMessage(String number, String date,
			int stringResuorceId) {
		String formattedDate = reformatDate(date, "yyyy-MM-dd",
				dayMonthFormat());
		if (formattedDate == null) {
			formattedDate = date;
		}
		String formatted = CoreApplication.getAppContext().getString(stringResuorceId,
				number, formattedDate);
		return applyBoldLines(formatted);
	}



    /**
     * Removes the line feeds from a message and makes bold each part that lay
     * between two of them.
     * @param text
     */
	public static SpannableString applyBoldLines(String text) {
        // Ranges must be found before the line feeds are removed; they already point into the
        // stripped text.
        List<IndexRange> ranges = findLineRanges(text, '\n');
        // The pattern is a regex; every line feed goes, including an unpaired one.
        text = removeMatches(text, "\\n");
        SpannableString string = new SpannableString(text);

        for (IndexRange range : ranges) {
            string.setSpan(new StyleSpan(Typeface.BOLD), range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

	/**
	 * Helper function to parse a date and format it in a new format.
	 *
	 * @param date
	 *            A date as a string with an initial format that fit the
	 *            parameter intialDateFormat.
	 * @param intialDateFormat
	 *            The format that date has.
	 * @param newFormat
	 *            The format of the result.
	 * @return A formatted date, or null if the date could not be parsed.
	 */
	private static String reformatDate(String date, String intialDateFormat,
			String newFormat) {
		String formatted = null;
		// Default locale. Parsing is lenient, so an out-of-range day or month rolls over, and text
		// after the date is ignored.
		SimpleDateFormat inputFormat = new SimpleDateFormat(intialDateFormat);
		try {
			Date dateObj = inputFormat.parse(date);
			SimpleDateFormat outputFormat = new SimpleDateFormat(newFormat);
			formatted = outputFormat.format(dateObj);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatted;
	}

	/**
	 * Finds the ranges of text that lie between pairs of delimiters, as
	 * indices into the text once the delimiters are removed.
	 *
	 * @param text
	 * @return the ranges found
	 */
    private static List<IndexRange> findLineRanges(String text, char delimeter) {
        // Worked example: in "a\nbc\nd" the delimiters are at 1 and 4. The first pass gives start
        // 1+1-1=1 and end 4+1-2=3, which is "bc" in the stripped "abcd". The next pass finds no
        // delimiter, so start is negative and the loop stops.
        int removedCount = 0;
        List<IndexRange> ranges = new ArrayList<IndexRange>();
        int searchFrom = 0;
        boolean isValid;

        do {
            removedCount++;
            // removedCount counts delimiters up to and including this one; subtracting it turns a
            // text index into an index in the stripped text.
            int start = indexOfChar(text, delimeter, searchFrom) + 1 - removedCount;
            int startInText = start + removedCount;
            removedCount++;
            int end = indexOfChar(text, delimeter, startInText) + 1 - removedCount;
            searchFrom = end + removedCount;

            // Stops at the first missing opening or closing delimiter, so an unpaired last
            // delimiter yields no range.
            isValid = isValidRange(start, end);
            if (isValid) {
                ranges.add(new IndexRange(start, end));
            }
        } while (isValid);
        return ranges;
    }

	private static String removeMatches(String text, String pattern) {
		return text.replaceAll(pattern, "");
	}

	private static int indexOfChar(String text, char ch, int fromIndex) {
		return text.indexOf(ch, fromIndex);
	}

	private static boolean isValidRange(int start, int end) {
		// Adjacent delimiters give end equal to start, an empty range that is kept.
		return start >= 0 && end >= start;
	}
}
