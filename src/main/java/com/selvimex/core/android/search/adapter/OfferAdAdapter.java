/*
 * Fills the offer ad part of a company row: a horizontal gallery of offers and a details panel
 * that expands when an offer is picked. bindOfferAds reads the company's offers from the local
 * database. When there are none, it records the holder as pending and starts OfferAdSearchService,
 * and a later refreshOfferAds for the same company and position fills the holder from the
 * database. A gallery pick reaches updateOfferAd through OfferAdSelectionHandler, which shows the
 * details of a newly picked offer and collapses them when the same offer is picked again.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.debug.PerfTimer;
import com.selvimex.core.android.download.DownloadManager;
import com.selvimex.core.android.download.DownloadRequest;
import com.selvimex.core.android.generic.OfferAdapter;
import com.selvimex.core.android.generic.OfferSelectionListener;
import com.selvimex.core.android.search.service.OfferAdSearchService;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;
import com.selvimex.core.android.util.LinkOpener;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.animation.ExpandCollapseAnimation;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OfferAdAdapter {
    Context context;
    private EbusinessAdListener listener;
    /**
     * Holds the last offer shown for each position; showOfferAd stores it, hideOfferAd removes it,
     * and isChanged compares against it. OfferAdSelectionHandler always passes position 0, so
     * picks from all rows share one slot.
     */
    private SparseArray<OfferAd> offerAds;
    /**
     * Keyed by selvimex id. Each entry holds the row holder and position waiting for a service
     * result. A later bind for the same company replaces the entry, and a bind that reuses the
     * holder drops any entry still waiting on it.
     */
    private Map<String, DownloadRequest<OfferAdViewHolder>> pendingRequests;
    private DownloadManager<Object, Bitmap> imageLoader;
    /**
     * One handler is shared by every gallery adapter built here, and it routes picks back to
     * updateOfferAd.
     */
    private OfferSelectionListener offerAdCallback = new OfferAdSelectionHandler(this);
    /**
     * Replaced on each populateOfferAds, so it holds only the gallery adapter built most recently.
     */
    OfferAdapter offerAdAdapter;

    /**
     * This start time is sent with every details click report.
     */
    long timestamp;

    public OfferAdAdapter(Context ctx, DownloadManager<Object, Bitmap> imageLoader, long startTime) {
        context = ctx;
        timestamp = startTime;
        this.imageLoader = imageLoader;
        offerAds = new SparseArray<OfferAd>();
        pendingRequests = new HashMap<String, DownloadRequest<OfferAdViewHolder>>();

    }

    /**
     * Called for each row bind. The holder is returned after its details panel is collapsed and
     * its gallery is either filled now or left waiting for a service result.
     */
    public OfferAdViewHolder bindOfferAds(Company company, OfferAdViewHolder viewHolder, int position)
            throws MissingAPIPropertyException, SQLException {
        // Throws before the holder is touched when the company is not flagged for offer ads.
        if (!company.isOfferAds()) {
            throw new MissingAPIPropertyException("company has no offerAds");
        }
        long bindOfferAdsStartTime = System.nanoTime();
        // Collapsing the details panel keeps a reused holder from showing the previous row's
        // offer.
        viewHolder.detailsLayout.setVisibility(View.GONE);
        // Pending entries that point at this exact holder object are dropped. The holder now
        // belongs to this row, so a service result for its previous company must not fill it.
        for (Iterator<DownloadRequest<OfferAdViewHolder>> it = pendingRequests.values().iterator(); it.hasNext(); ) {
            if (it.next().getValue() == viewHolder) {
                it.remove();
            }
        }
        // The helper is opened, queried and closed on the calling thread before any view work.
        CoreSearchQueryHelper queryHelper = CoreSearchQueryHelper.getQueryHelper(context);
        List<OfferAd> offerAdList = queryHelper.getOfferAdsBySelvimexID(company.getSelvimexId());

        queryHelper.close();
        PerfTimer.logTime("MyTag", "Query time", bindOfferAdsStartTime);
        // A null or empty list both mean no offers are stored yet for this company.
        if (offerAdList == null || offerAdList.isEmpty()) {
            long serviceStartTime = System.nanoTime();
            // The request has no URL. Its key is the row position, which refreshOfferAds checks,
            // and its value is the holder to fill later.
            DownloadRequest<OfferAdViewHolder> request = new DownloadRequest<OfferAdViewHolder>(null, position, viewHolder);
            pendingRequests.put(company.getSelvimexId(), request);
            OfferAdSearchService.startOfferAdSearch(context, company, position);
            // The gallery stays hidden until refreshOfferAds fills it.
            viewHolder.galleryRecycler.setVisibility(View.INVISIBLE);

            PerfTimer.logTime("MyTag", "Service fun", serviceStartTime);
        } else {
            viewHolder.galleryRecycler.setVisibility(View.VISIBLE);
            // A copy of the query result is passed to the new gallery adapter.
            populateOfferAds(viewHolder, new ArrayList<OfferAd>(offerAdList), position);
        }

        return viewHolder;
    }

    public void updateOfferAd(int position, OfferAd offerAd, OfferAdViewHolder viewHolder) {
        // A running expand or collapse on the panel is cancelled, so two animations do not run on
        // it at once.
        if (viewHolder.detailsLayout.getAnimation() instanceof ExpandCollapseAnimation) {
            ((ExpandCollapseAnimation) viewHolder.detailsLayout.getAnimation()).cancel();
        }

        // Example: picking offer A shows and stores A. Picking A again finds it equal, so the
        // panel collapses and A is forgotten. A third pick of A shows it again.
        if (isChanged(position, offerAd)) {
            showOfferAd(position, offerAd, viewHolder);
        } else {
            hideOfferAd(position, viewHolder);
        }

    }

    /**
     * Follows a bindOfferAds for this company that found no ads. If the holder has since been bound
     * to another row, the request is gone or the keys differ, and nothing is updated.
     */
    public void refreshOfferAds(int position, Company company)
            throws MissingAPIPropertyException, SQLException {
        String selvimexId = company.getSelvimexId();
        DownloadRequest<OfferAdViewHolder> request = pendingRequests.get(selvimexId);
        // With no pending entry for this company, nothing is queried.
        if (request != null && request.getKey() == position) {
            CoreSearchQueryHelper queryHelper = CoreSearchQueryHelper.getQueryHelper(context);
            List<OfferAd> offerAdList = queryHelper.getOfferAdsBySelvimexID(company.getSelvimexId());
            queryHelper.close();

            // The pending entry stays in the map, so another refresh with the same id and position
            // fills the same holder again.
            populateOfferAds(request.getValue(), new ArrayList<OfferAd>(offerAdList), position);
        }
    }

    private void populateOfferAds(OfferAdViewHolder viewHolder, List<OfferAd> offerAdList, int position) {
        long populateOfferAdViewHolderStartTime = System.nanoTime();
        viewHolder.galleryRecycler.setVisibility(View.VISIBLE);

        // Each call builds a new gallery adapter that carries this holder, so a pick knows which
        // row's details panel to update.
        offerAdAdapter = new OfferAdapter(offerAdList, context, offerAdCallback, viewHolder);

        // The true flag removes and recycles the old gallery items, so none of them are reused for
        // the new adapter.
        viewHolder.galleryRecycler.swapAdapter(offerAdAdapter, true);
        viewHolder.galleryRecycler.scrollToPosition(1073741823);
        PerfTimer.logTime("MyTag", "populateOfferAdViewHolder", populateOfferAdViewHolderStartTime);
    }


    private void hideOfferAd(int position, OfferAdViewHolder viewHolder) {
        // hide the details layout
        ExpandCollapseAnimation expandCollapseAnimation = new ExpandCollapseAnimation(viewHolder.detailsLayout, 1, 200);
        viewHolder.detailsLayout.startAnimation(expandCollapseAnimation);

        // Forgetting the offer makes the next pick of it count as changed, so the panel expands
        // again.
        offerAds.delete(position);
    }

    private void showOfferAd(int position, OfferAd offerAd, OfferAdViewHolder viewHolder) {
        OfferAdDetailsViewHolder detailsViewHolder = viewHolder.detailsHolder;
        // set offer ad title, price etc.
        detailsViewHolder.titleView.setText(offerAd.getName());
        float price = offerAd.getOrdinaryPrice();
        float discountPrice = offerAd.getDiscountPrice();

        // The pattern "#" prints no decimals; a discount price of 149.7 shows as 150.
        DecimalFormat discountPercentageFormat = new DecimalFormat("#");

        // The ordinary price is truncated to an int, so 99.9 shows as 99. At zero or below, the
        // price text is left unchanged.
        if (price > 0) {
            detailsViewHolder.priceView.setText(context.getString(ResourceIds.ordinary_price_base_string, (int) price));
        }

        // Strike-through is added or removed on the current flags, so the other paint flags are
        // kept.
        int originalFlags = detailsViewHolder.priceView.getPaintFlags();
        if (discountPrice > 0) {
            detailsViewHolder.discountPriceView.setVisibility(View.VISIBLE);
            detailsViewHolder.discountPriceView.setText(Html.fromHtml(context.getString(ResourceIds.discount_price_base_string, discountPercentageFormat.format(discountPrice))));
            detailsViewHolder.priceView.setPaintFlags(originalFlags |= Paint.STRIKE_THRU_TEXT_FLAG);
            // A percentage is shown only for a real reduction. A discount at or above the ordinary
            // price hides it.
            if (price > discountPrice) {
                // The percentage is truncated: a price of 199 with a discount of 150 gives (49 *
                // 100) / 199 = 24.6, shown as 24.
                detailsViewHolder.discountPercentageView.setText(context.getString(ResourceIds.discount_percentage_base_string, String.valueOf((int) (((price - discountPrice) * 100) / price))));
                detailsViewHolder.discountPercentageView.setVisibility(View.VISIBLE);
            } else {
                detailsViewHolder.discountPercentageView.setVisibility(View.GONE);
            }
        } else {
            detailsViewHolder.discountPriceView.setVisibility(View.GONE);
            detailsViewHolder.discountPercentageView.setVisibility(View.GONE);
            detailsViewHolder.priceView.setPaintFlags(originalFlags &= ~Paint.STRIKE_THRU_TEXT_FLAG);
        }


        // A click reports the ad's own selvimex id and this adapter's start timestamp, then opens the
        // link.
        final String url = offerAd.getLinkUrl();
        if (!StringHelper.isBlank(url)) {
            viewHolder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClick(offerAd.getSelvimexId(), timestamp);
                    LinkOpener.open(url, context);
                }
            });
        }
        // The panel expands only when it is not already visible, so switching offers while it is
        // open just replaces the text.
        if (viewHolder.detailsLayout.getVisibility() != View.VISIBLE) {
            ExpandCollapseAnimation expandCollapseAnimation = new ExpandCollapseAnimation(viewHolder.detailsLayout, 0, 200);
            viewHolder.detailsLayout.startAnimation(expandCollapseAnimation);
        }

        // The offer is stored so the next pick can be compared against it in isChanged.
        storeOfferAd(position, offerAd);
    }

    private boolean isChanged(int position, OfferAd offerAd) {
        // When nothing is stored for the position, previousAd is null, and the offer counts as
        // changed.
        OfferAd previousAd = offerAds.get(position);
        return !offerAd.equals(previousAd);
    }

    public void storeOfferAd(int position, OfferAd offerAd) {
        offerAds.put(position, offerAd);
    }

    public void setListener(EbusinessAdListener ebusinessAdClickedListener) {
        listener = ebusinessAdClickedListener;
    }

    /**
     * Every report uses the OfferAd type. Nothing is sent when no listener was set.
     */
    private void notifyClick(String selvimexId, long startTime) {
        if (listener != null) {
            listener.onAdClicked(selvimexId, startTime, EbusinessAd.AdType.OfferAd);
        }
    }

}
