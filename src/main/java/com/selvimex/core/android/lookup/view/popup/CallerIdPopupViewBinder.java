/*
 * Fills the caller ID popup's views from one Contact: bind sets the country flag first, then the
 * logo, then the four text lines. Each optional field follows one rule: a blank value hides its
 * view with GONE, and a present value shows the view again. This way a view reused for another
 * contact does not keep stale content. Views are looked up by id in the given root view on each
 * call.
 */
package com.selvimex.core.android.lookup.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.DrawableIds;
import com.app.resources.IdResources;
import com.selvimex.core.android.contact.model.Contact;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

public class CallerIdPopupViewBinder {

    private Contact contact;
    private Context context;
    private View view;

    public CallerIdPopupViewBinder(Context context, Contact contact, View view) {
        this.contact = contact;
        this.context = context;
        this.view = view;
    }

    public void bind() {
        bindFlag();
        bindImage();
        bindTexts();
    }

    private void bindImage() {

        ImageView contactImage = (ImageView) view.findViewById(IdResources.contact_image);
        String logoUrl = contact.getLogoUrl();

        // StringUtils.isBlank treats null, empty and whitespace-only URLs alike, so any of them
        // hides the image.
        if (!StringUtils.isBlank(logoUrl)) {

            if (contactImage.getVisibility() == View.GONE) {
                contactImage.setVisibility(View.VISIBLE);
            }

            // Picasso loads the logo asynchronously, so the image appears in the view once the
            // download finishes.
            Picasso.with(context)
                    .load(logoUrl)
                    .into(contactImage);

        } else {
            contactImage.setVisibility(View.GONE);
        }
    }

    private void bindTexts() {
        bindTextView(IdResources.callerid_popup_name, contact.getName());
        bindTextView(IdResources.callerid_popup_phonenumberowner, contact.getDefaultPhoneNumberOwner());
        bindTextView(IdResources.callerid_popup_address1, contact.getAddressFirstLine());
        bindTextView(IdResources.callerid_popup_address2, contact.getAddressSecondLine());
    }

    private void bindTextView(int textViewId, String text) {

        TextView textView = (TextView) view.findViewById(textViewId);

        // A hidden text view keeps its old text, which is replaced only when a non-blank value
        // arrives.
        if (!StringUtils.isBlank(text)) {
            textView.setText(text);

            if (textView.getVisibility() == View.GONE) {
                textView.setVisibility(View.VISIBLE);
            }

            return;
        }

        textView.setVisibility(View.GONE);
    }

    /**
     * The id is passed to getString, so it must name a string resource.
     */
    public void showCallEventType(int imageResource) {
        TextView eventTypeTextView = (TextView) view.findViewById(IdResources.caller_id_call_event_type);
        eventTypeTextView.setText(context.getString(imageResource));
    }


    public void bindFlag() {

        ImageView flagIcon = (ImageView) view.findViewById(IdResources.callerid_popup_flag);

        // Only "se", "krak" and "no" set an icon; any other value leaves the flag view's current
        // image unchanged.
        switch (contact.getSearchCountry()) {
            case "se":
                flagIcon.setImageResource(DrawableIds.ic_flag_se);
                break;
            case "krak":
                flagIcon.setImageResource(DrawableIds.ic_flag_dk);
                break;
            case "no":
                flagIcon.setImageResource(DrawableIds.ic_flag_no);
                break;
        }
    }
}
