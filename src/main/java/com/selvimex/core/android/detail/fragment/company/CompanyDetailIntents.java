package com.selvimex.core.android.detail.fragment.company;

import android.content.Intent;
import android.net.Uri;

/**
 * The intents a company page starts for its links: e-mail to an address, and viewing a web link.
 */
public class CompanyDetailIntents {

    public static Intent createEmailIntent(String emailAddress) {
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));
    }

    public static Intent createUriIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent fromUri(Uri uri) {
        return createUriIntent(uri);
    }

    public static Intent createStringIntent(String url) {
        return createUriIntent(Uri.parse(url));
    }
}
