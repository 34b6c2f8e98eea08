/*
 * Shows the detail page for one person record. On resume it registers a broadcast receiver and
 * starts a person info search for the record id. When the broadcast reports state 1, a refresh is
 * queued on the bound search service. The refresh takes the person wrapper from the service and
 * fills the name, title, addresses, phones, links, gift rows, map location and partner ads, then
 * shows user-generated data with its disclaimer. Content stays hidden until that fill runs. The
 * receiver lives from onResume to onPause, and the service connection is unbound in onStop.
 * PersonInfoRowBuilder produces the PersonInfoRow that describes each gift row.
 */
package com.selvimex.core.android.detail.fragment.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.resources.ColorResources;
import com.app.resources.DrawableIds;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceBools;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.animation.FragmentRemoveUtils;
import com.selvimex.core.android.contact.ContactPopulator;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.detail.util.DateFormatter;
import com.selvimex.core.android.detail.fragment.DetailFragmentBase;
import com.selvimex.core.android.detail.fragment.links.CustomLinkViews;
import com.selvimex.core.android.detail.fragment.tracking.DetailListLogFragment;
import com.selvimex.core.android.intent.IntentLauncher;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.poi.PoiLabel;
import com.selvimex.core.android.search.detail.partials.PartnerAdsController;
import com.selvimex.core.android.search.service.PersonInfoSearchService;
import com.selvimex.core.android.search.service.SearchMessageException;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.searchapi.generic.model.Address;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.util.CollectionUtils;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import org.apache.commons.lang3.StringUtils;

public class PersonDetailFragment extends DetailFragmentBase {
    public PersonDetailFragment() {
        SelvimexLog.debug("CORE_PERSON_DETAIL_FRAGMENT", "PersonDetailFragment Constructor");
    }

    /**
     * Null until refreshPersonInfo assigns it from the service, and every populate method,
     * getContact and the link builders dereference it, so they may only run after a successful
     * refresh.
     */
    private PersonGUIWrapper person;
    /**
     * Stub for the title line, inflated at most once by populateTitle.
     */
    private ViewStub titleStub;
    private TextView titleView;
    private PartnerAdsController partnerAds;
    /**
     * Created in onCreate and unbound in onStop; refreshTask is queued on it and reads its
     * service.
     */
    SharedObjectServiceConnection<PersonInfoSearchService> personService;

    /**
     * Posted through runWhenReady as the last step of populateViews, so user-generated data and
     * the disclaimer link appear only after the person's own fields are filled.
     */
    private Runnable disclaimerTask = new Runnable()
    {
        @Override
        public void run()
        {
            showUserGeneratedData();
            setUserDataDisclaimer(settings.getAppSettings()
                    .getDisclaimerUrl());
        }
    };

    /**
     * Listens for the action from getServiceAction; state 1 queues refreshTask on the service
     * connection, state 3 shows the retry view, and any other state is ignored.
     */
    private BroadcastReceiver searchReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            int state = SearchStateExtras.getSearchState(intent);
            if (StringHelper.contains(intent.getAction(), getServiceAction()))
            {
                if (state == 1)
                {
                    personService.enqueue(refreshTask);
                }
                else if (state == 3)
                {
                    showRetryView();
                }
            }
        }
    };

    /**
     * Queued on personService rather than called directly from the receiver, so refreshPersonInfo
     * runs through the connection's enqueue instead of inside onReceive.
     */
    Runnable refreshTask = new Runnable()
    {
        public void run()
        {
            refreshPersonInfo();
        }
    };

    /**
     * Tints three separators and two header texts in the user-generated-data block with the person
     * colour; getView() must be non-null here because each id is looked up in it.
     */
    @Override
    protected void onUserGeneratedDataShown()
    {
        setSeparatorColor(IdResources.user_generated_data_first_separator);
        setSeparatorColor(IdResources.user_generated_data_second_separator);
        setSeparatorColor(IdResources.user_generated_data_separator_footer);

        setHeaderTextColor(IdResources.personal_user_generated_data_header);
        setHeaderTextColor(IdResources.personal_user_generated_data_disclaimer);

    }

    private int getUserGeneratedDataColor()
    {
        return getResources().getColor(ColorResources.user_generated_data_person);
    }

    private void setSeparatorColor(int id)
    {
        getView().findViewById(id)
                .setBackgroundColor(getUserGeneratedDataColor());
    }

    private void setHeaderTextColor(int id)
    {
        TextView heading = (TextView) getView().findViewById(id);
        heading.setTextColor(getUserGeneratedDataColor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // partnerAds must exist before the view is built, since onCreateView attaches
        // partnerAds.getView() into the container.
        initPartnerAds();
        super.onCreate(savedInstanceState);

        personService = new SharedObjectServiceConnection<PersonInfoSearchService>(
                getActivity(), new Intent(getActivity(),
                PersonInfoSearchService.class));
    }

    private void initPartnerAds()
    {
        partnerAds = new PartnerAdsController(getActivity());
        addController(partnerAds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // The title stub is captured here but only inflated when a title is available.
        View res = super.onCreateView(inflater, container, savedInstanceState);
        titleStub = (ViewStub) res.findViewById(IdResources.person_title);

        attachAdsView(res);
        // Content stays hidden until populateViews makes it visible after the search result
        // arrives.
        setContentVisible(false);

        return res;
    }

    private void attachAdsView(View res)
    {
        ViewGroup partnerAdsContainer = (ViewGroup) res.findViewById(IdResources.partner_ads_container);
        partnerAdsContainer.setVisibility(View.VISIBLE);
        partnerAdsContainer.addView(partnerAds.getView());
    }

    @Override
    public void onResume()
    {
        // Registering before starting the search lets the receiver catch the broadcasts the search
        // sends.
        super.onResume();
        registerSearchReceiver();
        PersonInfoSearchService.startPersonInfoSearch(
                getRecordId(), getActivity());
    }

    protected boolean isCompanyDetail()
    {
        return false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with registerSearchReceiver in onResume, so each resume/pause cycle registers and
        // unregisters exactly once.
        unregisterSearchReceiver();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        enableCallbackFlag();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The connection object is built once in onCreate but unbound on every stop.
        personService.unbind();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Filters on the same action string that onReceive checks again.
     */
    public void registerSearchReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(getServiceAction());
        getActivity().registerReceiver(searchReceiver, filter);
    }

    public void unregisterSearchReceiver()
    {
        getActivity().unregisterReceiver(searchReceiver);
    }

    /**
     * Does nothing unless the service reports hasNoError().
     */
    protected void refreshPersonInfo()
    {
        // Assumes the connection is bound; getService() is called without a null check, and it
        // runs through refreshTask, which the receiver enqueues on this connection.
        PersonInfoSearchService service = personService.getService();
        if (service.hasNoError())
        {
            try
            {
                // The person wrapper comes from cancelTimeout() on the service; whatever it throws
                // is handled by the catches below.
                person = service.cancelTimeout();
                // Only when searchDbId is not positive is the pin location taken from the person's
                // primary location, keyed by the person id.
                if (searchDbId <= 0)
                {
                    setLocationIfValid(person.getPrimaryLocation(), person.getId());
                }
                populateViews();
                // Skipped on either exception, so onDetailsPopulated fires only after a clean
                // fill.
                onDetailsPopulated();
            }
            catch (SearchMessageException e)
            {
                // A SearchMessageException leaves the content hidden and only shows a short toast.
                Toast.makeText(getActivity(),
                        getResources().getString(ResourceIds.no_search_results_error),
                        Toast.LENGTH_SHORT).show();
            }
            catch (MissingAPIPropertyException e)
            {
                e.printStackTrace();
                // Only person.getId() throws it, so person is set and the views are not yet populated.
                populateViews();
            }
        }
    }

    /**
     * Used both for the IntentFilter and for the action check in onReceive, so the two always
     * match.
     */
    public static String getServiceAction()
    {
        return "com.selvimex.core.android.search.service.PersonInfoSearchService";
    }

    @Override
    protected String getDetailTitle()
    {
        return "";
    }

    private void populateViews()
    {
        // Order matters: content is shown first, and the disclaimer task is queued last so it
        // follows the person fields.
        setContentVisible(true);
        populateName();
        populateTitle();
        populateStreetAddress();
        scheduleDistanceUpdate();
        populatePhoneNumbers();
        populateAddresses();

        // True when at least one link view was built; the links holder stays hidden otherwise.
        boolean showDefinedAreaMapButton = populateLinks();
        if (showDefinedAreaMapButton)
        {
            showLinksSection();
        }
        populateLocation();
        bindAdsView();
        populateGiftArea();
        populateNavigation();
        runWhenReady(disclaimerTask);
    }

    @Override
    public void setupViews()
    {
    }

    @Override
    protected void prepareForCall()
    {
    }

    @Override
    protected boolean shouldRemeasure()
    {
        return false;
    }

    @Override
    protected String getBroadcastAction()
    {
        return "com.selvimex.core.android.detail.fragment.PersonDetailFragment";
    }

    @Override
    protected PoiLabel getPoiLabel()
    {
        try
        {
            // Falls back to the unknown-name string when the name property is missing.
            return new PoiLabel(person.getName());
        }
        catch (MissingAPIPropertyException e)
        {
            return new PoiLabel(getString(ResourceIds.unknown_name));
        }
    }

    @Override
    protected DisplayType getDisplayType()
    {
        return DisplayType.WP;
    }

    @Override
    protected String getRouteTitle()
    {
        try
        {
            // Uses the person's first address (index 0) as the route title, with the unknown-name
            // string when no address exists.
            return person.getPersonAddressString(0);
        }
        catch (MissingAPIPropertyException e)
        {
            return getResources().getString(ResourceIds.unknown_name);
        }
    }

    @Override
    protected String getInfoPageLink()
    {
        // Returns null when person is not loaded yet or a property is missing; a blank stored link
        // is replaced by one built from name and id when linkBuilder is set.
        String infoPage = null;
        if (person != null)
        {
            try
            {
                infoPage = person.getInfoPageLink();
                if(StringHelper.isBlank(infoPage) && linkBuilder != null)
                {
                    infoPage = linkBuilder.getPersonLink(person.getName(), person.getId());
                }
            }
            catch (MissingAPIPropertyException e)
            {
                e.printStackTrace();
            }
        }
        return infoPage;
    }

    @Override
    protected Location getNavigationLocation()
    {
        return getLocation();
    }

    @Override
    protected String getPoiGroup()
    {
        return "PoiGroupPerson";
    }

    @Override
    protected int getLayoutId()
    {
        return LayoutIds.detail_fragment_layout;
    }

    @Override
    public void setupListeners()
    {
    }

    private void bindAdsView()
    {
        partnerAds.bindPerson(person, getRecordId(), getSearchWord());
    }

    @Override
    protected void initAdapter()
    {
        // The panel controller is built with the record id and no further data.
        panelController = new DetailListLogFragment(getActivity(), getRecordId(),
                null, null);
    }

    private void scheduleDistanceUpdate()
    {
        // Defers distanceTask until the location connector is connected, so getLastLocation has a
        // chance to return a fix.
        locationConnector.runWhenConnected(distanceTask);
    }

    private Runnable distanceTask = new Runnable()
    {
        @Override
        public void run()
        {
            Location currentLocation = locationConnector.getLastLocation();
            Location pinLocation = getLocation();
            // The navigation block and distance text stay hidden unless both the device fix and
            // the pin location are known.
            if (pinLocation != null && currentLocation != null)
            {
                View navigationBlock = getView().findViewById(IdResources.app_navigation_block);
                navigationBlock.setVisibility(View.VISIBLE);
                TextView distance = (TextView) getView().findViewById(IdResources.navigation_distance);
                distance.setText(LocationUtils.formatDistance(currentLocation, pinLocation));
                distance.setVisibility(View.VISIBLE);
            }
        }
    };

    private void populatePhoneNumbers()
    {
        try
        {
            // A missing phone property leaves the phone section unfilled without error.
            addPhoneItems(person.getAllPhoneNumbers());
        }
        catch (MissingAPIPropertyException e)
        {
        }
    }

    private void populateStreetAddress()
    {
        try
        {
            // Street and postcode/area are fetched separately, so one missing property does not
            // stop the other from showing.
            setAddressStreet(person.getStreetName());
        }
        catch (MissingAPIPropertyException e)
        {
        }
        try
        {
            setAddressCity(person.getPostcodeAndArea());
        }
        catch (MissingAPIPropertyException e)
        {
        }
    }

    private void populateAddresses()
    {
        try
        {
            // A missing addresses property, or an empty collection, leaves the extra-address
            // holder untouched.
            Collection<Address> addresses = person.getAddresses();
            if (addresses.isEmpty() == false)
            {
                int counter = 0;
                LinearLayout detailsAddressHolder = (LinearLayout) getView().findViewById(IdResources.detailMultipleAddressHolder);
                // Clearing first keeps repeated refreshes from stacking duplicate address rows.
                detailsAddressHolder.removeAllViews();

                ArrayList<View> viewsToBeAdded = new ArrayList<View>();

                // Builds one row for each address after the first that has any detail; for
                // example, with three addresses where the second is blank, only the third gets a
                // row.
                for (Address address : addresses)
                {
                    // Skip the first address
                    if (counter == 0)
                    {
                        counter++;
                        continue;
                    }

                    View addressView;

                    // Inflated with a null parent because the view is added to the holder only
                    // after the loop.
                    addressView = inflater.inflate(LayoutIds.detail_view_other_address_layout, null);

                    if (hasAddressDetails(address))
                    {
                        String addressHeading = getActivity().getResources().getString(ResourceIds.details_multiple_address_block_row_heading);
                        TextView heading = (TextView) addressView.findViewById(IdResources.addressName);
                        // The heading template gets the area inserted and is rendered as HTML.
                        heading.setText(Html.fromHtml(String.format(addressHeading, address.getArea())));

                        String street = address.getStreetName();
                        String streetNumber = address.getStreetNumber();


                        String postcodeAndArea = address.getZip();
                        String area = address.getArea();

                        // A comma goes after the street number when there is one, otherwise after
                        // the street name.
                        if (StringHelper.isBlank(streetNumber) == false)
                        {
                            streetNumber += ",";
                        }
                        else if (StringHelper.isBlank(street) == false)
                        {
                            street += ",";
                        }

                        StringHelper.joinNonBlank(street, streetNumber);
                        ((TextView) addressView.findViewById(IdResources.addressLine1)).setText(StringHelper.joinNonBlank(street, streetNumber));
                        ((TextView) addressView.findViewById(IdResources.addressLine2)).setText(StringHelper.joinNonBlank(postcodeAndArea, area));

                        addressView.setVisibility(View.VISIBLE);

                        counter++;
                        viewsToBeAdded.add(addressView);
                    }
                    // The holder becomes visible for any address past the first, even one without
                    // details.
                    detailsAddressHolder.setVisibility(View.VISIBLE);
                }

                // Rows are added only after the loop, each made clickable.
                for (View v : viewsToBeAdded)
                {
                    v.setClickable(true);
                    detailsAddressHolder.addView(v);
                }
            }
        }
        catch (MissingAPIPropertyException e)
        {

        }
    }

    /**
     * True when any of area, zip, street name or street number is non-blank.
     */
    private static boolean hasAddressDetails(Address address)
    {
        return !StringHelper.isBlank(address.getArea())
                || !StringHelper.isBlank(address.getZip())
                || !StringHelper.isBlank(address.getStreetName())
                || !StringHelper.isBlank(address.getStreetNumber());
    }

    private void populateName()
    {
        String name;
        try
        {
            name = person.getName();
        }
        catch (MissingAPIPropertyException e)
        {
            // A missing name still produces a heading, using the unknown-name string.
            name = getString(ResourceIds.unknown_name);
        }
        setCompanyName(name);
    }

    private void populateTitle()
    {
        try
        {
            String title = person.getPersonTitle();
            // A ViewStub can be inflated only once, so the inflated TextView is cached and reused
            // on later refreshes; with no title the stub is never inflated.
            if (titleView == null)
            {
                titleView = (TextView) titleStub.inflate();
            }
            titleView.setText(title);
        }
        catch (MissingAPIPropertyException e)
        {
        }
    }

    private void populateLocation()
    {
        setCurrentLocation(getLocation());
    }

    private void populateNavigation()
    {
        Location location = getLocation();
        if (location != null)
        {
            // The navigation label is the pin's coordinates as text rather than a place name.
            String label = formatCoordinates(location.getLatitude(), location.getLongitude());
            setLocationIfValid(location, label);
        }
    }

    /**
     * The coordinates as "latitude,longitude" in degrees with six decimals, e.g. "52.229676,21.012229".
     */
    private static String formatCoordinates(double latitude, double longitude)
    {
        // Locale.US keeps the decimal separator a dot, so devices whose locale uses commas cannot
        // produce ambiguous text like 52,229676,21,012229.
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }

    private void showLinksSection()
    {
        contentView.findViewById(IdResources.detailLinksHolder).setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isPanelVisible()
    {
        return isVisible();
    }

    /**
     * Collects link rows in a fixed order (every email address first, then Facebook, Twitter,
     * Skype and LinkedIn) and passes them to CustomLinkViews.fillLayout. It returns whether any
     * row was built, which decides if the links section is shown.
     */
    protected boolean populateLinks()
    {
        LinearLayout detailLinksHolder = (LinearLayout) contentView.findViewById(IdResources.detailLinksHolder);
        ArrayList<View> linkViews = new ArrayList<View>();

        List<String> emailAddresses = person.getEmailAddresses();
        if (!CollectionUtils.isNullOrEmpty(emailAddresses))
        {
            // Type 1 makes createLinkIntent build a send-email intent for each address.
            linkViews.addAll(buildLinkViews(emailAddresses, ResourceIds.details_view_send_email, DrawableIds.infopage_email_small, 1));
        }

        String facebookLink = person.getFacebookLink();
        if (StringUtils.isNotBlank(facebookLink))
        {
            linkViews.add(buildLinkView(facebookLink, ResourceIds.details_view_facebook_link, DrawableIds.infopage_facebook, 0));
        }

        String twitterLink = person.getTwitterLink();
        if (StringUtils.isNotBlank(twitterLink))
        {
            linkViews.add(buildLinkView(twitterLink, ResourceIds.details_view_twitter_link, DrawableIds.infopage_twitter, 0));
        }

        String skypeId = person.getSkypeId();
        if (StringUtils.isNotBlank(skypeId))
        {
            // Type 2 builds a skype: URI view intent; the other single links use type 0 for a web
            // intent.
            linkViews.add(buildLinkView(skypeId, ResourceIds.details_view_skype_link, DrawableIds.infopage_skype, 2));
        }

        String linkedInLink = person.getLinkedInLink();
        if (StringUtils.isNotBlank(linkedInLink))
        {
            linkViews.add(buildLinkView(linkedInLink, ResourceIds.details_view_linkedin_link, DrawableIds.infopage_linkedin, 0));
        }

        CustomLinkViews.fillLayout(detailLinksHolder, linkViews);
        return !linkViews.isEmpty();
    }

    private ArrayList<View> buildLinkViews(List<String> links, int linkText, int linkIcon, final int intentType)
    {
        // A null list or blank entries yield no views, so the result may be empty.
        ArrayList<View> result = new ArrayList<View>();
        if (links != null)
        {
            for (String link : links)
            {
                if (StringUtils.isNotBlank(link))
                {
                    result.add(buildLinkView(link, linkText, linkIcon, intentType));
                }
            }
        }
        return result;
    }

    private View buildLinkView(String link, int linkText, int linkIcon, final int intentType)
    {
        // The intent is built once, up front, and captured by the click listener, so each click
        // launches the same intent.
        final Intent intent = createLinkIntent(intentType, link);
        View linkView = CustomLinkViews.createLinkViewWithText(getActivity(), link, linkIcon, linkText);
        linkView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                IntentLauncher.startIntent(getActivity(), intent);
            }
        });
        return linkView;
    }


    private void populateGiftArea()
    {
        View giftArea = contentView.findViewById(IdResources.person_gift_area);
        boolean hasNameDay = populateNameDay(giftArea);
        boolean hasBirthDay = populateBirthday(giftArea);

        // Non-short-circuit OR, but both rows have already been filled above, so it only combines
        // their results; the area stays hidden when neither row has data.
        if (hasNameDay | hasBirthDay)
        {
            giftArea.setVisibility(View.VISIBLE);
        }
    }

    private boolean populateNameDay(View giftArea)
    {
        PersonInfoRowBuilder builder = new PersonInfoRowBuilder();
        builder.setText(person.getNameDay()).setContainerId(IdResources.person_name_day_container);
        builder.setLabelId(IdResources.person_name_day_image).setTemplateId(ResourceIds.person_name_day_template);
        builder.setValueId(IdResources.person_name_day_description);
        return fillRow(giftArea, builder.build());
    }

    private boolean populateBirthday(View giftArea)
    {
        PersonInfoRowBuilder builder = new PersonInfoRowBuilder();
        builder.setText(person.getBirthDay()).setContainerId(IdResources.person_birth_day_container);
        builder.setLabelId(IdResources.person_birth_day_image).setTemplateId(ResourceIds.person_birth_day_template);
        builder.setValueId(IdResources.person_birth_day_description);
        PersonInfoRow row = builder.build();

        boolean birthdayEnabled = getResources().getBoolean(ResourceBools.infopage_person_birthday_enabled);
        // When the birthday flag is off, fillRow is never called, so the birthday row stays hidden
        // even if a date exists.
        return birthdayEnabled && fillRow(giftArea, row);
    }

    private boolean fillRow(View giftArea, PersonInfoRow info)
    {
        // A row is shown only if both the date text and the person's first name are non-blank;
        // otherwise its container keeps its current visibility and false is returned.
        String date = info.text;
        String name = person.getFirstName();
        boolean rowPopulated = StringUtils.isNotBlank(date) && StringUtils.isNotBlank(name);
        if (rowPopulated)
        {
            View row = giftArea.findViewById(info.containerId);
            row.setVisibility(View.VISIBLE);

            // The label shows the date formatted from its ISO form; the value text is built from
            // the row's template with the first name and date.
            SpannableString formattedLabelText = DateFormatter.formatIsoDate(date);

            TextView label = (TextView) row.findViewById(info.labelId);
            label.setText(formattedLabelText);

            SpannableString formattedNicknameText = DateFormatter.formatDateMessage(name, date, info.templateId);
            TextView nickname = (TextView) row.findViewById(info.valueId);
            nickname.setText(formattedNicknameText);
        }
        return rowPopulated;
    }

    public static Intent createLinkIntent(final int type, final String link)
    {
        // Types 0, 1 and 2 map to web, email and Skype intents; any other type returns null.
        Intent intent = null;
        switch (type)
        {
            case 0:
                intent = createWebIntent(link);
                break;
            case 1:
                intent = createEmailIntent(link);
                break;
            case 2:
                intent = createSkypeIntent(link);
                break;
        }
        return intent;
    }

    public static PersonDetailFragment newInstance(BaseFragmentActivity activity, int containerResource,
                                                   int poiDetailFragmentContainer, String recordId, String searchText, long searchDbId,
                                                   Location location)
    {
        // Same as the full overload with launchedFromPoiFragment set to false.
        return newInstance(activity, containerResource,
                poiDetailFragmentContainer, recordId, searchText, searchDbId, location, false);
    }

    public static PersonDetailFragment newInstance(BaseFragmentActivity activity, int containerResource,
                                                   int poiDetailFragmentContainer, String recordId, String searchText, long searchDbId,
                                                   Location location, boolean launchedFromPoiFragment)
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        PersonDetailFragment df = new PersonDetailFragment();
        // The bundle keys carry the record id, search db id, search word, POI container id,
        // location and launch flag for the base class to read back.
        Bundle args = new Bundle();
        args.putString("com.selvimex.core.android.detail.fragment.company_detail_record_id", recordId);
        args.putLong("com.selvimex.core.android.detail.fragment.company_detail_search_db_id", searchDbId);
        args.putString("com.selvimex.core.android.detail.fragment.company_detail_search_word", searchText);
        args.putInt("com.selvimex.core.android.detail.fragment.DetailFragmentBase.POIDetailFragmentContainerIdKey", poiDetailFragmentContainer);
        args.putParcelable("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LOCATION", location);
        args.putBoolean("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LAUNCHED_FROM_POI_FRAGMENT", launchedFromPoiFragment);
        df.setArguments(args);

        // Any result fragment is removed inside the same transaction before this fragment replaces
        // the container and is committed to the back stack under one tag.
        FragmentRemoveUtils.removeResultFragment(ft, fm);
        ft.replace(containerResource, df, "com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT");
        activity.commitToBackStack(ft, "com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT");
        return df;
    }

    private static Intent createEmailIntent(String email)
    {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The recipient goes in EXTRA_EMAIL as a one-element array, which is the form that extra
        // expects.
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

        return i;
    }

    private static Intent createSkypeIntent(String skypeId)
    {
        String uri = "skype:" + skypeId;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(uri));

        return i;
    }

    private static Intent createWebIntent(String url)
    {
        if (!url.startsWith("https://") && !url.startsWith("http://"))
        {
            url = "http://" + url;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        return intent;
    }

    @Override
    public View getRootView()
    {
        return getView();
    }

    @Override
    protected Contact getContact()
    {
        // Fills a new Contact from the loaded person and adds the info page link, which may be
        // null.
        Contact contact = new Contact();
        ContactPopulator.populateFromWrapper(contact, person);
        contact.setInfoPageLink(getInfoPageLink());
        return contact;
    }
}
