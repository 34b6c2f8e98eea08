/*
 * Shows a no-title dialog with three buttons: save the contact, send it by email, or cancel. The
 * host creates it with newInstance and must give it a contact through setContact before any button
 * is pressed. Each button reaches onClick, which picks an action from the button's String tag and
 * then always closes the dialog. The email action builds an HTML body from the contact's name,
 * address, phones and info-page link, and hands it to ContactShare.
 */
package com.selvimex.core.android.detail.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.contact.ContactInserter;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.util.ContactShare;
import com.selvimex.core.android.util.StringHelper;

import java.util.Collection;

public class DetailOptionsDialogFragment extends DialogFragment implements View.OnClickListener {
  /**
   * These qualified strings serve two roles: the first two are button tags that onClick compares,
   * and the rest are keys into the arguments bundle.
   */
  private static final String EMAIL_CONTACT_ACTION = "com.selvimex.core.android.detail.fragment.DetailOptionsDialogFragment.EMAIL_CONTACT_ACTION";
  private static final String SAVE_CONTACT_ACTION = "com.selvimex.core.android.detail.fragment.DetailOptionsDialogFragment.SAVE_CONTACT_ACTION";
  private static final String IS_COMPANY_KEY = "com.selvimex.core.android.detail.fragment.DetailOptionsDialogFragment.IS_COMPANY_KEY";
  private static final String SELVIMEX_ID_BUNDLE_KEY = "com.selvimex.core.android.detail.fragment.DetailOptionsDialogFragment.SELVIMEX_ID_BUNDLE_KEY";
  private static final String SEARCH_WORD_BUNDLE_KEY = "com.selvimex.core.android.detail.fragment.DetailOptionsDialogFragment.SEARCH_WORD_BUNDLE_KEY";

  /**
   * Read from the arguments in onCreate.
   */
  private boolean isCompany;
  /**
   * Set only through setContact, never from the arguments bundle. Every action in onClick reads
   * it.
   */
  private Contact contact;

  /**
   * Puts the flag, id and search word into the arguments bundle, and sets the no-title style
   * before the dialog is shown. The contact is not part of the bundle.
   */
  public static DetailOptionsDialogFragment newInstance(String searchWord, String selvimexId, boolean isCompany) {
    DetailOptionsDialogFragment dFragment = new DetailOptionsDialogFragment();
    dFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    Bundle arguments = new Bundle();
    arguments.putBoolean(IS_COMPANY_KEY, isCompany);
    arguments.putString(SELVIMEX_ID_BUNDLE_KEY, selvimexId);
    arguments.putString(SEARCH_WORD_BUNDLE_KEY, searchWord);
    dFragment.setArguments(arguments);
    return dFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Replaces any value given earlier through setCompany. The default is false when the key is
    // absent.
    setCompany(getArguments().getBoolean(IS_COMPANY_KEY, false));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated into the container passed in, so the dialog content and the button
    // ids all come from this one layout.
    View dialogView = inflater.inflate(LayoutIds.contact_detail_option_dialog_layout, container);

    Button saveContactBtn = (Button) dialogView.findViewById(IdResources.save_contacts_button);
    saveContactBtn.setTag(SAVE_CONTACT_ACTION);
    saveContactBtn.setOnClickListener(this);

    Button sendByEmailBtn = (Button) dialogView.findViewById(IdResources.send_by_email_button);
    sendByEmailBtn.setTag(EMAIL_CONTACT_ACTION);
    sendByEmailBtn.setOnClickListener(this);

    // Cancel gets no tag, unlike the two action buttons, so onClick reads a null tag for it.
    Button cancelBtn = (Button) dialogView.findViewById(IdResources.cancel_options_button);
    cancelBtn.setOnClickListener(this);

    return dialogView;
  }

  @Override
  public void onClick(View v) {
    // The tag is cast to String. A view whose tag is another type would throw a ClassCastException
    // here.
    String action = (String) v.getTag();
    if (StringHelper.contains(action, SAVE_CONTACT_ACTION)) {
      saveContact();
    } else if (StringHelper.contains(action, EMAIL_CONTACT_ACTION)) {
      shareContact();
    }
    // Runs after either action and also for cancel, so every click closes the dialog.
    dismiss();
  }

  @Override
  public void onPause() {
    super.onPause();
    // A dialog that is showing is closed whenever the fragment pauses; one that is not visible is
    // left alone.
    if (isVisible()) {
      dismiss();
    }
  }

  /**
   * saves the contact
   */
  private void saveContact() {
    new ContactInserter().insertContact(contact);
  }

  /**
   * share the contact by mail
   */
  private void shareContact() {
    String sendByEmailSubject = getActivity().getResources().getString(ResourceIds.share_by_email_subject_base);
    String sendByEmailBodyBase = getActivity().getResources().getString(ResourceIds.share_by_email_body_contact_text_base);
    StringBuilder contactDetailsBody = new StringBuilder();
    // The format gets three values: the name, the first address line and the second address line.
    // A null address line becomes an empty string, so it never prints as "null".
    contactDetailsBody.append(String.format(sendByEmailBodyBase,
        contact.getName(),
        contact.getAddressFirstLine() == null ? "" : contact.getAddressFirstLine(),
        contact.getAddressSecondLine() == null ? "" : contact.getAddressSecondLine()));

    Collection<PhoneNumber> phoneNumbers = contact.getPhone();
    // The phone section is added only when there is at least one number. Numbers that StringHelper
    // reports as blank are skipped, so the list ["123", " "] yields one row followed by a single
    // "<br>".
    if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
      String sendByEmailPhones = getActivity().getResources().getString(ResourceIds.share_by_email_body_phone_header_text);
      contactDetailsBody.append("<br><br>");
      contactDetailsBody.append(sendByEmailPhones);

      for (PhoneNumber phoneNumber : phoneNumbers) {

        if (!StringHelper.isBlank(phoneNumber.getNumber())) {
          contactDetailsBody.append(getString(ResourceIds.share_by_email_phone_number_row, phoneNumber.getNumber()));
          contactDetailsBody.append("<br>");
        }
      }
    }

    // The open-in-browser section is added only when the contact has an id. Its format takes the
    // site link name first and the info-page link second.
    if (contact.getId() != null) {
      String shareByopenInDefaultBrowser = getActivity().getString(ResourceIds.share_by_email_body_open_in_browser);
      String contactUri = contact.getInfoPageLink();
      String selvimexWebSiteLink = CoreApplication.getAppContext().getString(ResourceIds.app_settings_detail_weblink_name);
      contactDetailsBody.append("<br><br>");
      contactDetailsBody.append(String.format(shareByopenInDefaultBrowser, selvimexWebSiteLink, contactUri));
    }

    // The subject format gets the contact name. The body is passed as the StringBuilder itself,
    // and its "<br>" breaks mean it is HTML.
    ContactShare.sendEmail(String.format(sendByEmailSubject, contact.getName())
        , contactDetailsBody
        , getActivity());
  }

  public void setContact(Contact contact) {
    this.contact = contact;
  }

  public void setCompany(boolean isCompany) {
    this.isCompany = isCompany;
  }
}
