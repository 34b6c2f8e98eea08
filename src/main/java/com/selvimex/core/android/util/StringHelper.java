package com.selvimex.core.android.util;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility class with convenience methods for dealing with Strings
 */
public class StringHelper {

    /**
     * Parallel to asciiReplacements: each letter is replaced by the entry at the same index, "ø"
     * by "o" and "æ" by "ae". Both arrays must keep equal length.
     */
    static final String[] danishLetters = {"ø", "æ"};

    static final String[] asciiReplacements = {"o", "ae"};

    /** Checks if a String is blank. */
    public static boolean isBlank(String s) {
        return StringUtils.isBlank(s);
    }

    /** Tests if CharSequence contains the search String. */
    public static boolean contains(String s, String search) {
        return StringUtils.contains(s, search);
    }

    /**
     * Compares two strings, ignoring case differences.
     *
     * @param s1
     *            first string
     * @param s2
     *            second string
     * @return true if the Strings are equal, case insensitive.
     */
    public static boolean equalsIgnoreCase(String s1, String s2) {
        return StringUtils.equalsIgnoreCase(s1, s2);
    }

    /**
     * Joins values with a space, except for the ones that are blank.
     *
     * @param vars
     *            values to join.
     * @return joined items that are not blank, with a space between each pair.
     */
    public static String joinNonBlank(String... vars) {
        // Items rejected by isBlank are skipped. Kept items are trimmed, and a space goes only
        // between kept items, so (" a ", "b ") gives "a b" with no leading or trailing space.
        int itemsAdded = 0;
        StringBuilder st = new StringBuilder();

        for (String s : vars) {

            if (StringHelper.isBlank(s)) {
                continue;
            }

            if (itemsAdded > 0) {
                // Only put space between items.
                st.append(' ');
            }

            st.append(s.trim());
            itemsAdded++;
        }

        return st.toString();
    }

    /**
     * Joins values, with a comma and a space.
     *
     * @param vars
     *            values to join.
     * @return joined items, with ", " (comma and space) between each pair.
     */
    public static String joinWithComma(String... vars) {
        return StringUtils.join(vars, ", ");
    }

    /**
     * Converts a String for search:
     * <ul>
     * <li>toLowerCase
     * <li>remove non word chars
     * <li>replace special letters
     * </ul>
     * 
     * @param input
     *            to be normalized
     * @return normalized string
     */
    public static String normalizeForSearch(String input) {
        String lowerCase = StringUtils.lowerCase(input);
        // Drops every character that is neither a Unicode letter nor a digit. The Danish letters
        // survive this step because they are letters, so the next step can still replace them.
        String result = lowerCase.replaceAll("[^\\p{L}\\p{N}]", "");
        return StringUtils.replaceEach(StringUtils.stripAccents(result), danishLetters, asciiReplacements);
    }

    /**
     * Surrounds the input with parentheses.
     * <p>
     * Example: "input" will return "(input)"
     *
     * @param input
     *            input string to encapsulate within parentheses
     * @return data input with surrounding parentheses
     */
    public static String wrapInParentheses(String input) {
        StringBuilder sb = new StringBuilder();
        // A null input gives "(null)", since StringBuilder appends the text "null".
        sb.append('(').append(input).append(')');
        return sb.toString();
    }

    /**
     * Lowercases and normalizes each word in the given string if the string is not blank. Commas and spaces are
     * kept as they are.
     *
     * @param searchText the input string.
     * @return normalized search terms.
     */
    public static String normalizeSearchTerms(String searchText) {
        if (!StringUtils.isBlank(searchText)) {
            // The split keeps each comma and whitespace character as its own element, so joining
            // with "" rebuilds the original separators.
            String[] words = splitKeepDelimiters(searchText, "[,\\s]");
            for (int i = 0; i < words.length; i++) {
                // don't mess with comma and space
                String originalWord = words[i];
                // Only a single-space or comma element is left as is. Other whitespace, such as a
                // tab, goes through the same lowercasing as words.
                if (" ".equals(originalWord) || ",".equals(originalWord)) {
                    continue;
                }
                String lowercaseWord = originalWord.toLowerCase();
                words[i] = StringUtils.capitalize(lowercaseWord);
            }
            searchText = StringUtils.join(words, "");
        }
        return searchText;
    }

    /**
     * Copy of {@link String#split(String)} but splitter is kept in result.
     *
     * @param string input to split.
     * @param delimiterRegex delimiter
     * @return string split where split characters are kept.
     */
    public static String[] splitKeepDelimiters(String string, String delimiterRegex) {
        // Zero-width split before and after every delimiter: "a, b" with "[,\\s]" gives ["a", ",",
        // " ", "b"]. Consecutive delimiters each become their own element.
        return string.split(String.format("((?<=%1$s)|(?=%1$s))", delimiterRegex));
    }

    /** Checks if a String is null or has no characters. */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Compares two strings, case sensitive; two nulls are equal. */
    public static boolean isEqual(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }
}
