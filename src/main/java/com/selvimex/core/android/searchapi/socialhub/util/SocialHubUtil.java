package com.selvimex.core.android.searchapi.socialhub.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

public class SocialHubUtil {

    public static final String FB_URI_TEMPLATE = "fb://profile/%s";
    public static final String FB_LINK_TEMPLATE = "https://www.facebook.com/%s";
    public static final String FB_PACKAGE_NAME = "com.facebook.katana";

    public static final char FB_IMAGE_SEPARATOR = '_';

    /**
     * Returns an intent that opens the link to the Facebook page with the given id.
     *
     * @param c    the context (not used).
     * @param fbId the Facebook page id.
     * @return a view intent for the Facebook page link.
     */
    public static Intent getOpenFacebookIntent(final Context c, String fbId) {
        // c is ignored. The intent always targets the web link, never FB_URI_TEMPLATE.
        String url = String.format(FB_LINK_TEMPLATE, fbId);
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
    }

    /**
     * Returns a facebook image unique part of the file name. E.g. getFbImageFileNameUniquePart("https://cdn.example/111_222_333_n.jpg")
     * will return 222_333.
     * @param url the url of the image from Facebook.
     * @return unique part of the file name.
     */
    public static String getFbImageFileNameUniquePart(String url) {
        // The name must contain at least two '_'. With none or one, from exceeds to and substring
        // throws. For "111_222_333_n.jpg", from is 4 and to is 11, giving "222_333".
        String fileName = URLUtil.guessFileName(url, null, null);
        int from = fileName.indexOf(FB_IMAGE_SEPARATOR) + 1;
        int to = fileName.lastIndexOf(FB_IMAGE_SEPARATOR);
        return fileName.substring(from, to);
    }
}
