package org.a.a.b;

import org.apache.commons.lang3.StringUtils;

/**
 * Stand-in for commons-lang3 StringUtils (renamed); hands on to the real one. It declares no
 * a(String) and no b(String), so the boolean call sites take the CharSequence forms.
 */
public final class i {

    private i() {
    }

    /** isBlank */
    public static boolean a(CharSequence cs) {
        return StringUtils.isBlank(cs);
    }

    /** isNotBlank */
    public static boolean b(CharSequence cs) {
        return StringUtils.isNotBlank(cs);
    }

    /** isAnyBlank */
    public static boolean a(CharSequence... css) {
        return StringUtils.isAnyBlank(css);
    }

    /** contains */
    public static boolean a(CharSequence seq, CharSequence searchSeq) {
        return StringUtils.contains(seq, searchSeq);
    }

    /** equalsIgnoreCase */
    public static boolean b(String s1, String s2) {
        return StringUtils.equalsIgnoreCase(s1, s2);
    }

    /** join */
    public static String a(Object[] array, String separator) {
        return StringUtils.join(array, separator);
    }

    /** join */
    public static String a(String[] array, char separator) {
        return StringUtils.join(array, separator);
    }

    /** replaceEach */
    public static String a(String text, String[] searchList, String[] replacementList) {
        return StringUtils.replaceEach(text, searchList, replacementList);
    }

    /** capitalize */
    public static String c(String str) {
        return StringUtils.capitalize(str);
    }

    /** defaultString */
    public static String d(String str) {
        return StringUtils.defaultString(str);
    }

    /** isNumeric */
    public static boolean d(CharSequence cs) {
        return StringUtils.isNumeric(cs);
    }

    /** defaultString(str, defaultStr) */
    public static String a(String str, String defaultStr) {
        return StringUtils.defaultString(str, defaultStr);
    }

    /** defaultIfBlank */
    public static String c(String str, String defaultStr) {
        return StringUtils.defaultIfBlank(str, defaultStr);
    }

    /** startsWith */
    public static boolean d(CharSequence str, CharSequence prefix) {
        return StringUtils.startsWith(str, prefix);
    }
}
