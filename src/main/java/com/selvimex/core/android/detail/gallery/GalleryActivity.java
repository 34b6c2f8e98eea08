/*
 * Full-screen image gallery: start packs the image URLs, start index, log data and id into intent
 * extras, and onCreate reads them back and sets up a ViewPager over the URLs. Each page selection
 * reports a flip through GalleryTracker, which reads companyLogData and selvimexId from this
 * activity. While started, the activity listens on the app event bus and opens the Facebook intent
 * from SocialHubUtil for each DeepLinkTarget it receives.
 */
package com.selvimex.core.android.detail.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.detail.deeplink.DeepLinkTarget;
import com.selvimex.core.android.detail.model.SlideShowUrl;
import com.selvimex.core.android.download.FullScreenPagerAdapter;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.socialhub.util.SocialHubUtil;

import java.util.ArrayList;

public class GalleryActivity extends Activity {

    /**
     * Keys are prefixed with the class name so they do not collide with other extras in the same
     * intent.
     */
    private static final String EXTRA_URLS = GalleryActivity.class.getName() + "URLS_ARG";
    private static final String EXTRA_START_POS = GalleryActivity.class.getName() + "START_POS_ARG";
    private static final String EXTRA_COMPANY_LOG_DATA = GalleryActivity.class.getName() + "COMPANY_LOG_DATA_KEY";
    private static final String EXTRA_SELVIMEX_ID = GalleryActivity.class.getName() + "SELVIMEX_ID";
    /**
     * Package-private so GalleryTracker can read them on each page flip.
     */
    CoreSearchLogData companyLogData;
    String selvimexId;
    GalleryTracker pageTracker;

    /**
     * Start this activity with the given urls, and start position.
     *
     * @param c
     *            the Context
     * @param urls
     *            the ArrayList of SlideShowUrl object
     * @param startPos
     *            the position to start on
     * @param companyLogData
     *            CoreSearchLogData object
     * @param selvimexId
     *            String object
     */
    public static void start(Context c, ArrayList<SlideShowUrl> urls, int startPos, CoreSearchLogData companyLogData, String selvimexId) {
        // All four values go into one Bundle that onCreate and setupPager read back under the same
        // keys, so both sides must change together.
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_URLS, urls);
        args.putInt(EXTRA_START_POS, startPos);
        args.putParcelable(EXTRA_COMPANY_LOG_DATA, companyLogData);
        args.putString(EXTRA_SELVIMEX_ID, selvimexId);
        Intent i = new Intent(c, GalleryActivity.class);
        i.putExtras(args);
        c.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.gallery_activity_layout);
        pageTracker = new GalleryTracker(this);
        // Assumes the intent carries the extras that start sets. The tracker must exist and these
        // fields must be filled before setupPager attaches the page listener that uses them.
        companyLogData = getIntent().getExtras().getParcelable(EXTRA_COMPANY_LOG_DATA);
        selvimexId = getIntent().getExtras().getString(EXTRA_SELVIMEX_ID);
        setupPager();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits deep-link handling to the
        // started period and pairs each register with one unregister.
        CoreApplication.getEventBus().register(eventListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CoreApplication.getEventBus().unregister(eventListener);
    }

    private void setupPager() {
        // The pager
        ViewPager vp = (ViewPager) findViewById(IdResources.gallery_activity_viewpager);
        // Pass the urls to the pager.
        vp.setAdapter(new FullScreenPagerAdapter(this, getIntent().getExtras().getParcelableArrayList(EXTRA_URLS)));
        // Only onPageSelected does work; each selected page counts as one gallery flip.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                pageTracker.trackPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Set start position to the pager.
        vp.setCurrentItem(getIntent().getExtras().getInt(EXTRA_START_POS));
    }

    /**
     * The field initializer creates one subscriber for the activity's lifetime, so the same
     * instance is registered and unregistered.
     */
    private EventSubscriber eventListener = new EventSubscriber() {
        public void onEventMainThread(DeepLinkTarget target) {
            Intent intent = SocialHubUtil.getOpenFacebookIntent(getApplicationContext(), target.value);
            startActivity(intent);
        }
    };


}
