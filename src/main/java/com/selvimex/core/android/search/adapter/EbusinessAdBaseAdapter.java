/*
 * Shared base for rows that show e-business ads. bindAd fills an AdViewHolder, starts an image
 * download whose result reaches AdImageCallback, and sets a row click listener when the ad has a
 * URL. Clicks return through EbusinessAdClickListener to onAdClicked, which reports the company's
 * selvimex id, the start time and the subclass's ad type to an optional EbusinessAdListener, then
 * opens the link. imageLoader is package-visible so the callback can cancel finished requests.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.View;

import com.selvimex.core.android.download.BitmapDownloader;
import com.selvimex.core.android.download.DownloadCallback;
import com.selvimex.core.android.download.DownloadManager;
import com.selvimex.core.android.download.DownloadRequest;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.LinkOpener;
import com.selvimex.core.android.util.StringHelper;
import org.apache.commons.lang3.StringUtils;

public abstract class EbusinessAdBaseAdapter {
    protected final int viewType;
    protected Context context;
    protected SparseBooleanArray positions;
    protected EbusinessAdListener listener;
    /**
     * This value is sent unchanged with every click report.
     */
    protected long startTime;
    DownloadManager<Object, Bitmap> imageLoader;
    private final int columnCount;
    /**
     * One callback instance serves every download this adapter starts, because the holder travels
     * inside each request.
     */
    private DownloadCallback<Object, Bitmap> imageCallback = new AdImageCallback(this);

    public EbusinessAdBaseAdapter(Context context, int viewType, int columnCount, DownloadManager<Object, Bitmap> imageLoader, long startTime) {
        this.context = context;
        positions = new SparseBooleanArray();
        this.startTime = startTime;
        this.imageLoader = imageLoader;
        this.viewType = viewType;
        this.columnCount = columnCount;
    }

    public void setListener(EbusinessAdListener listener) {
        this.listener = listener;
    }

    protected void bindAd(final Company company, AdViewHolder holder, String caption, int position, String text, String description, final EbusinessAd ebusinessAd) {
        String picUrl = ebusinessAd.getImageFullUrl();
        // With a picture URL, the image view is hidden until the callback shows the bitmap. The
        // request key is the row position, and its value is the holder that AdImageCallback casts
        // back. With no URL, the image view's visibility is left unchanged.
        if (!StringHelper.isBlank(picUrl)) {
            // make picture invisible as default if we need to download it
            holder.imageView.setVisibility(View.INVISIBLE);

            // initiate download
            DownloadRequest<Object> request = new DownloadRequest<Object>(picUrl, position, holder);

            imageLoader.download(new BitmapDownloader(), request, imageCallback);
        }
        // The description is hidden first, so a blank caption shows no text from an earlier bind
        // of this holder.
        holder.descriptionView.setVisibility(View.INVISIBLE);
        if (!StringHelper.isBlank(caption)) {
            holder.descriptionView.setText(caption);
            holder.descriptionView.setVisibility(View.VISIBLE);
        }
        String url = ebusinessAd.getUrl();
        // When the URL is blank, null is set, which removes any listener left from an earlier bind
        // of this holder.
        View.OnClickListener clickListener = null;
        if (StringUtils.isNotBlank(url)) {
            clickListener = EbusinessAdClickListener.create(this, company, url);
        }
        holder.root.setOnClickListener(clickListener);
    }

    /**
     * Supplies the ad type that every click report carries.
     */
    protected abstract EbusinessAd.AdType getAdType();

    /**
     * If getSelvimexId throws MissingAPIPropertyException, neither the listener nor the link is
     * invoked. Only a log line is written.
     */
    void onAdClicked(Company company, String url, View v) {
        try {
            notifyAdClicked(company.getSelvimexId(), startTime, getAdType());
            LinkOpener.open(url, context);
        } catch (MissingAPIPropertyException ex) {
            SelvimexLog.info("CORE_EBUSINESS_AD_UI_MAPPER", "Clicked on an ebusiness ad that should not exist; %s", ex.getMessage());
        }
    }

    /**
     * Without a listener, the click is not reported, but onAdClicked still opens the link.
     */
    protected void notifyAdClicked(String selvimexId, long startTime, EbusinessAd.AdType type) {
        if (listener != null) {
            listener.onAdClicked(selvimexId, startTime, type);
        }
    }
}
