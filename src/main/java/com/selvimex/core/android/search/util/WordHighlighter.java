package com.selvimex.core.android.search.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Matches the words of a search phrase case-insensitively in a target text
 * (typically a POI title) and makes the parts of the text that are not matched bold.
 * Longer words are matched first, and each word marks at most one match that does
 * not overlap the ends of an earlier one.
 */
public class WordHighlighter {

    private LengthDescendingComparator lengthComparator = new LengthDescendingComparator();

    public Spanned highlight(String searchPhrase, String title) {
        SpannableStringBuilder str = new SpannableStringBuilder(title);
        if (StringUtils.isNotBlank(searchPhrase)) {
            String[] words = splitWords(searchPhrase);
            byte[] contestedInterval = markMatches(words, title);
            applyBoldRuns(str, title, contestedInterval);
        }
        return str;
    }

    private void applyBoldSpan(SpannableStringBuilder str, int start, int end) {
        str.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private String[] splitWords(String searchPhrase) {
        // Splits on runs of anything that is not a letter, digit or '&'. The resulting words hold
        // no regex metacharacters, so they can be compiled as patterns.
        String[] words = searchPhrase.split("[^\\p{L}0-9&]+");
        // Longest words first, so a long word claims its span before a shorter word inside it can.
        Arrays.sort(words, lengthComparator);
        return words;
    }

    private byte[] markMatches(String[] words, String title) {
        // Holds title length plus one slots, so m.end() can index it. Matched characters are set
        // to -1 and all others stay 0.
        byte[] contestedInterval = new byte[title.length() + 1];
        for (int i = 0; i < words.length; i++) {
            String word = words[i];

            Matcher m = Pattern.compile(word, Pattern.CASE_INSENSITIVE).matcher(title);
            while (m.find()) {
                // A match is taken only if neither its start slot nor its end slot is already
                // marked. Each word marks at most its first such match.
                if (contestedInterval[m.start()] != -1 && contestedInterval[m.end()] != -1) {
                    Arrays.fill(contestedInterval, m.start(), m.end(), (byte) -1);
                    break;
                }
            }
        }
        return contestedInterval;
    }

    private void applyBoldRuns(SpannableStringBuilder str, String title, byte[] contestedInterval) {
        int lastStart = -1;
        for (int i = 0; i < title.length(); i++) {
            byte b = contestedInterval[i];
            // Runs of unmarked characters become bold. With the title "Cafe Roma" and the phrase
            // "roma", slots 5..8 are marked, so "Cafe " (0..5) is bold.
            if (b >= 0 && lastStart == -1) {
                lastStart = i;
            } else if (b < 0 && lastStart != -1) {
                applyBoldSpan(str, lastStart, i);
                lastStart = -1;
            }
        }
        if (lastStart != -1) {
            applyBoldSpan(str, lastStart, title.length());
        }
    }
}
