/*
 * Turns incoming intents into in-app navigation. A VIEW intent with a custom scheme opens a detail
 * page or a search. A VIEW intent with the http scheme opens a search when the injected
 * UriResolver handles it. A search-action intent opens a search with its extra. The launch intent
 * is read in onCreate and later intents in onNewIntent, both through handleIntent. Detail
 * navigation is deferred: handleIntent sets pendingNavigation, and onResume hands handleDetailUri
 * to the EmmaConnection. Searches go to the hosting activity as DeeplinkListener, and details go
 * to InfoPageUtils.
 */
package com.selvimex.core.android.intent.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.appcode.UriResolver;
import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.detail.util.DetailUriMatcher;
import com.selvimex.core.android.detail.injection.DetailComponentFactory;
import com.selvimex.core.android.detail.model.ContactInfo;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.util.InfoPageUtils;
import com.selvimex.core.android.util.StringHelper;

import java.util.List;

import dagger.Lazy;

import org.apache.commons.lang3.StringUtils;

/**
 * Controller for deeplinks. Opens detail pages and searches
 * from incoming intents.
 */
public class DeeplinkController extends BaseController {
    private DetailUriMatcher urlParser;
    /**
     * Set by handleIntent for known custom-scheme URIs, and cleared in onResume once the detail
     * navigation is scheduled.
     */
    private boolean pendingNavigation;
    private EmmaConnection emmaTracker;

    /**
     * Filled from resources in onCreate. handleIntent compares the intent action against
     * searchAction, so it must be set before any intent is handled.
     */
    public String searchAction;
    public String searchExtraKey;
    /**
     * Last data URI from a VIEW intent. The deferred detail navigation uses the value it had when
     * it was scheduled.
     */
    Uri currentUri;

    private DeeplinkTracker siteTracker;
    private final int viewId;
    private final int pageId;
    private DeeplinkListener listener;

    /**
     * Assigned by the members injector as a caching Lazy, so the several get() calls in
     * handleIntent return the same resolver.
     */
    Lazy<UriResolver> stateProvider;

    public DeeplinkController(Context context, final int viewId, final int pageId) {
        super(context);
        DetailComponentFactory.create().inject(this);

        this.viewId = viewId;
        this.pageId = pageId;
        // The context must implement DeeplinkListener, or this cast throws ClassCastException.
        this.listener = (DeeplinkListener) context;

        siteTracker = new DeeplinkTracker(this);
    }

    @Override
    public void onCreate(final Bundle instance) {
        super.onCreate(instance);

        searchAction = mContext.getString(ResourceIds.intent_action_search);
        searchExtraKey = mContext.getString(ResourceIds.intent_extra_searchword);

        final Context appContext = CoreApplication.getAppContext();
        emmaTracker = new EmmaConnection(appContext);

        // Must come before handleIntent below, which calls urlParser.isKnownUri.
        initUrlParser();

        // A non-null bundle means the activity is being recreated, so the launch intent is handled
        // only on first creation.
        if (instance == null) {
            handleIntent(((Activity) mContext).getIntent());
        }
    }

    private void initUrlParser() {
        urlParser = new DetailUriMatcher (
                mContext.getResources().getString(ResourceIds.app_path_company_prefix),
                mContext.getString(ResourceIds.app_path_person_prefix),
                mContext.getString(ResourceIds.app_path_company_name_id_separator),
                mContext.getString(ResourceIds.app_path_person_name_id_separator)
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pendingNavigation) {
            final Uri detailUri = currentUri;
            emmaTracker.runWhenDocumentAvailable(new Runnable() {
                @Override
                public void run() {
                    handleDetailUri(detailUri);
                }
            });
            // Cleared right after scheduling, so a later resume without a new intent does not
            // navigate again.
            pendingNavigation = false;
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                currentUri = intent.getData();
                if (currentUri == null) return;

                // The first matching branch wins. A known custom-scheme URI leads to a deferred
                // detail page, a custom scheme with the search host leads to a search, and the
                // http scheme leads to a resolver lookup.
                if (isCustomScheme() && urlParser.isKnownUri(currentUri)) {
                    pendingNavigation = true;
                } else if (isCustomScheme() && isSearchHost()) {
                    handleSearchPath();
                } else if(isHttpScheme(intent) && stateProvider.get() != null) {
                    // The resolver is asked whether it handles the URI, and only then for the name
                    // that becomes the search word.
                    if(stateProvider.get().isHandled(currentUri)) {
                        openSearch(stateProvider.get().resolveName(currentUri));
                    }
                }
            } else if (searchAction.equals(intent.getAction()) && intent.getExtras() != null) {
                String searchWord = intent.getExtras().getString(searchExtraKey);
                if (!StringHelper.isBlank(searchWord)) {
                    openSearch(searchWord);
                }
            }
        }
    }

    private boolean isHttpScheme(Intent intent) {
        // Intent.getScheme() reads the scheme of the intent's data URI.
        return CoreApplication.getAppContext().getString(ResourceIds.scheme_http).equals(intent.getScheme());
    }

    private void handleSearchPath() {
        // For a path like /pizza/food, the word is "pizza" and the category is "food". With one
        // segment the category is null and is tracked as an empty string.
        String wordToSearch = getFirstSegment(currentUri.getPathSegments());
        String cat = getSecondSegment(currentUri.getPathSegments());

        trackSearch(StringUtils.defaultString(cat));
        openSearch(wordToSearch);
    }

    private String getSecondSegment(List<String> pathSegments) {
        // Only a path with exactly two segments yields a category. One or three segments give
        // null.
        if (pathSegments.size() == 2) {
            return pathSegments.get(1);
        }

        return null;
    }

    /**
     * Returns null for an empty path. When the isNotBlank check passes, plus signs become spaces, so
     * "pizza+oslo" turns into "pizza oslo".
     */
    private String getFirstSegment(List<String> pathSegments) {
        String wordToSearch = null;
        if (!pathSegments.isEmpty()) {
            wordToSearch = pathSegments.get(0);

            if (StringUtils.isNotBlank(wordToSearch)) {
                wordToSearch = decodePlusSigns(wordToSearch);
            }
        }
        return wordToSearch;
    }

    private String decodePlusSigns(String wordToSearch) {
        // replaceAll takes a regular expression, which is why the plus sign is escaped.
        return wordToSearch.replaceAll("\\+", " ");
    }

    private boolean isSearchHost() {
        // Requires the authority to equal the host_search resource and the path to be non-null, so
        // that handleSearchPath can read path segments.
        return mContext.getString(ResourceIds.host_search).equals(currentUri.getAuthority()) &&
                currentUri.getPath() != null;
    }

    private boolean isCustomScheme() {
        // Either of two scheme resources counts as the custom scheme.
        return mContext.getString(ResourceIds.scheme_selvimex).equals(currentUri.getScheme())
                || mContext.getString(ResourceIds.app_url_custom_scheme).equals(currentUri.getScheme());
    }

    /* Opens the detail page for a known deeplink uri. */
    private void handleDetailUri(Uri uri) {
        ContactInfo contactInfo;
        // Info-page hosts are matched as companies and tracked with the matched text. Any other
        // known URI is matched as a person, without tracking.
        if (urlParser.isInfoPageHost(uri)) {
            contactInfo = urlParser.matchCompany(uri);
            trackIp(contactInfo.getText());
        } else {
            contactInfo = urlParser.matchPerson(uri);
        }

        openDetail(
                StringUtils.defaultIfBlank(contactInfo.getLabel(), ""),
                contactInfo.getNumber(),
                contactInfo.getType()
        );
    }

    private void trackIp(String text) {
        siteTracker.trackIp(text);
    }

    private void trackSearch(String cat) {
        siteTracker.trackSearch(cat);
    }

    private void openSearch(String searchWord) {
        // A blank word or a missing listener drops the search silently.
        if (listener != null && !StringHelper.isBlank(searchWord)) {
            listener.onDeeplinkSearch(searchWord);
        }
    }

    private void openDetail(final String name, final String orgnr, final String ip) {
        // The number is passed before the name here, unlike openDetail's own parameter order.
        // mContext must be a BaseFragmentActivity.
        InfoPageUtils.showInfoPage(orgnr, name, ip, (BaseFragmentActivity) mContext, viewId, pageId);
    }

}
