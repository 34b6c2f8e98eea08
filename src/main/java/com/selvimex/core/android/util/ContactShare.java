/*
 * Composes an HTML email about a contact and opens the system share chooser with it. shareContact
 * builds the body from the name, address, phone numbers and web link. sendEmail then adds the
 * download and "sent from" footers, converts the HTML to styled text and starts a chooser for an
 * ACTION_SEND intent. Format strings are read lazily from app resources into static fields.
 */
package com.selvimex.core.android.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.intent.IntentLauncher;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;

import java.util.Collection;
import org.apache.commons.lang3.StringUtils;

public class ContactShare {

    private static String subjectFormat;
    private static String bodyFormat;
    private static String browserLinkFormat;
    private static String phoneHeaderText;

    /**
     * Each string is fetched only while its field is null, so after the first share the cached
     * texts are reused and never reread.
     */
    private static void loadStrings() {
        if (subjectFormat == null) {
            subjectFormat = CoreApplication.getAppContext().getString(ResourceIds.share_by_email_subject_base);
        }
        if (bodyFormat == null) {
            bodyFormat = CoreApplication.getAppContext().getString(ResourceIds.share_by_email_body_contact_text_base);
        }
        if (browserLinkFormat == null) {
            browserLinkFormat = CoreApplication.getAppContext().getString(ResourceIds.share_by_email_body_open_in_browser);
        }
        if (phoneHeaderText == null) {
            phoneHeaderText = CoreApplication.getAppContext().getString(ResourceIds.share_by_email_body_phone_header_text);
        }
    }

    public static void shareContact(final Contact contact, final Activity activity) {
        if (contact == null) {
            return;
        }
        loadStrings();

        StringBuilder s = new StringBuilder();
        // The body format takes the name, the first address line and the second address line, in
        // that order; null address lines become empty strings so they don't print as "null".
        String contactText = String.format(bodyFormat,
                contact.getName(),
                contact.getAddressFirstLine() == null ? "" : contact.getAddressFirstLine(),
                contact.getAddressSecondLine() == null ? "" : contact.getAddressSecondLine()
        );
        s.append(contactText);

        Collection<PhoneNumber> phoneNumbers = contact.getPhone();
        // The phone block and its header are added only when there is at least one number. Blank
        // numbers are skipped, and each kept number ends with a line break.
        if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
            s.append("<br><br>");
            s.append(phoneHeaderText);

            for (PhoneNumber number : phoneNumbers) {
                if (StringHelper.isBlank(number.getNumber())) {
                    continue;
                }
                s.append(number.getNumber());
                s.append("<br>");
            }
        }
        // Add a web link when the contact has an id and an info page link
        String webLink = contact.getInfoPageLink();
        // Both an id and a non-blank link are needed; the link format takes the label first, then
        // the URL.
        if ((contact.getId() != null) && StringUtils.isNotBlank(webLink)) {
            String weblinkName = CoreApplication.getAppContext().getString(ResourceIds.app_settings_detail_weblink_name);
            s.append("<br><br>");
            s.append(String.format(browserLinkFormat, weblinkName, webLink));
        }
        String emailSubject = String.format(subjectFormat, contact.getName());
        sendEmail(emailSubject, s, activity);
    }


    /**
     * Appends to the caller's builder, so s also holds the footers after the call.
     */
    public static void sendEmail(String emailSubject, StringBuilder s, Activity activity) {
        final Resources res = CoreApplication.getAppContext().getResources();

        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/html");

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

        // add download info and email footer
        s.append("<br><br>");
        s.append(String.format(res.getString(ResourceIds.download_app),
                res.getString(ResourceIds.app_name),
                res.getString(ResourceIds.share_by_email_version),
                CoreApplication.getAppContext().getString(ResourceIds.app_settings_download_link)));
        s.append("<br><br>");
        s.append(String.format(res.getString(ResourceIds.share_by_email_body_sent_from),
                res.getString(ResourceIds.app_name),
                res.getString(ResourceIds.share_by_email_version)));
        // Html.fromHtml turns the markup into styled text, so receiving apps get formatting rather
        // than raw tags.
        sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(s.toString()));

        IntentLauncher.startChooserIntent(activity, sendIntent);
    }
}
