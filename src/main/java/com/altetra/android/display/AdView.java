/*
 * A FrameLayout that shows an HTML ad creative in a WebView it creates and replaces. loadAd
 * submits an AdRequestTask to a shared single-thread executor. The task passes the payload through
 * onPreLoad on that thread, then onLoad runs on the main thread. onMeasure and onLayout size the
 * WebView to the campaign's aspect ratio and center it, and fixed-size creatives are scaled with a
 * CSS transform. Links in the ad go to onOpen. With a refresh interval set, RefreshRunnable
 * reloads the same request until pause or destroy.
 */
package com.altetra.android.display;

import static com.altetra.android.display.ContextUtils.getBooleanMetaData;
import static com.altetra.android.display.ContextUtils.getEasUid;
import static com.altetra.android.display.ContextUtils.getString;
import static com.altetra.android.display.ContextUtils.getUDID;
import static com.altetra.android.display.ContextUtils.toDensityIndependetPixels;
import static com.altetra.android.display.LogUtils.LOGD;
import static com.altetra.android.display.LogUtils.LOGE;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AdView extends FrameLayout {

    private static final String META_DATA_USE_INTERNAL_BROWSER = "com.altetra.android.display.USE_INTERNAL_BROWSER";

    private static final int DEFAULT_REFRESH_INTERVAL = 0; // disable by default

    private static final int DEFAULT_PRELOAD_COUNT = 0; // disable by default

    static final String TAG = LogUtils.makeLogTag(AdView.class);

    /**
     * Carries results, errors and layout requests from the executor thread to the main thread.
     */
    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * One thread shared by every AdView, so requests from all views run one at a time in
     * submission order.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    private final boolean useInternalBrowser;

    private final String userAgent;

    private final String easUid;

    private final String usi;

    /**
     * Kept apart from HANDLER so the removeCallbacksAndMessages call in destroy clears only
     * refresh posts.
     */
    private final Handler mRefreshHandler = new Handler(Looper.getMainLooper());

    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);

    private AdRequest request;

    private AdCache storage;

    private Creative creative;

    private int mPreloadCount = DEFAULT_PRELOAD_COUNT;

    private int mRefreshIntervalSeconds = DEFAULT_REFRESH_INTERVAL;

    private boolean mIsRunning = false;

    private boolean mDestroyed = false;

    BrowserDialog browserDialog;

    private int webViewWidth, webViewHeight;

    private WebView webView;

    private boolean hardwareAccelerationEnabled = true;

    AdListener listener;

    /**
     * When the page finishes, a layout pass is posted so onLayout can scale the loaded creative,
     * and then the listener is told the ad loaded.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LOGD(TAG, "onPageFinished [url=" + url + "]");

            postRequestLayout();

            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation the ad page attempts is handed to onOpen and never loads inside the
            // ad's WebView.
            onOpen(Uri.parse(url));

            // true means "do not process the url by the standard browser"
            return true;
        }
    };

    public AdView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        useInternalBrowser = getBooleanMetaData(context, META_DATA_USE_INTERNAL_BROWSER, false);

        // A throwaway WebView supplies the default user agent string, which every request sends.
        WebSettings ws = new WebView(context).getSettings();
        userAgent = ws.getUserAgentString();

        easUid = getEasUid(context);
        usi = getUDID(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        // A missing attribute keeps the field's default of 0.
        mRefreshIntervalSeconds = a.getInt(R.styleable.AdView_refreshInterval, mRefreshIntervalSeconds);
        mPreloadCount = a.getInt(R.styleable.AdView_preloadCount, mPreloadCount);

        String baseUrl = getString(context, a, R.styleable.AdView_baseUrl);
        String campaignId = getString(context, a, R.styleable.AdView_campaignId);
        String contentUnitId = getString(context, a, R.styleable.AdView_contentUnitId);

        a.recycle();

        // With a baseUrl attribute the view starts loading from XML. Otherwise the app must call
        // loadAd.
        if (!TextUtils.isEmpty(baseUrl)) {
            loadAd(new AdRequest.Builder().setBaseUrl(baseUrl).setCampaignId(campaignId).setContentUnitId(contentUnitId).build());
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setEnableHardwareAcceleration(boolean enable) {
        hardwareAccelerationEnabled = enable;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Can be called from any thread, because requestLayout itself runs on the main thread.
     */
    final void postRequestLayout() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    public final void loadAd(AdRequest request) {
        this.request = request;
        // Clearing the destroyed flag lets a view reused after destroy show results again.
        this.mDestroyed = false;
        // The cache directory is derived from the request, so each request has its own queue of
        // preloaded payloads.
        this.storage = new AdCache(getContext(), request);
        request.setUserAgent(userAgent);
        request.setUsi(usi);
        request.setEasUid(easUid);

        // A request without a base URL fails at once on the calling thread, and nothing is
        // submitted. The refresh timer below is still scheduled.
        if (request.getBaseUrl() == null) {
            onError(AdRequest.ERROR_CODE_INVALID_REQUEST);

        } else {
            LOGD(TAG, "Load ad [requestUrl=" + request.buildUrl() + "]");

            EXECUTOR.submit(new AdRequestTask(getContext(), storage, request, mPreloadCount) {
                @Override
                public void onResult(final Creative creative) {
                    // onPreLoad runs here on the executor thread, before the creative is handed to
                    // the main thread.
                    creative.setData(onPreLoad(creative.getData()));

                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            // Results that arrive after destroy are dropped.
                            if (!mDestroyed) {
                                onLoad(creative);
                            }
                        }
                    });
                }

                @Override
                public void onError(final int errorCode) {
                    AdView.this.onError(errorCode);
                }
            });
        }

        // Starts or restarts the refresh timer. With 30 seconds, RefreshRunnable is posted after
        // 30000 ms, and its call to refresh runs loadAd again, which schedules the next run. An
        // interval of 0 or less leaves the timer off.
        if (mRefreshIntervalSeconds > 0) {
            mIsRunning = true;
            mRefreshHandler.removeCallbacks(mRefreshRunnable);
            mRefreshHandler.postDelayed(mRefreshRunnable, mRefreshIntervalSeconds * 1000);
        }
    }

    /**
     * Reached from the main thread for invalid requests and from the executor thread for task
     * failures. In both cases the listener, if set, is invoked on the main thread.
     */
    final void onError(final int errorCode) {
        LOGE(TAG, "Error [errorCode=" + errorCode + "]");

        if (listener != null) {
            // do not post if loading synchronously from the main thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                listener.onError(errorCode);

            } else {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(errorCode);
                    }
                });
            }
        }
    }

    private void reset() {
        creative = null;
        webViewWidth = 0;
        webViewHeight = 0;
    }

    public boolean isLoaded() {
        return webView != null;
    }

    /**
     * Picks an intent action by scheme. http and https open BrowserDialog when the
     * USE_INTERNAL_BROWSER meta-data flag is true and are viewed otherwise. tel dials, sms
     * composes a message, and any other scheme is viewed.
     */
    void onOpen(final Uri uri) {
        String action;
        String scheme = uri.getScheme();

        if (TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme)) {
            if (useInternalBrowser) {
                // View.post creates and shows the dialog on the main thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        browserDialog = new BrowserDialog(getContext(), uri);
                        browserDialog.show();
                    }
                });
                return;

            } else {
                action = Intent.ACTION_VIEW;
            }

        } else if (TextUtils.equals("tel", scheme)) {
            action = Intent.ACTION_DIAL;

        } else if (TextUtils.equals("sms", scheme)) {
            action = Intent.ACTION_SENDTO;

        } else {
            action = Intent.ACTION_VIEW;
        }

        Intent intent = new Intent(action);
        // NEW_TASK lets startActivity work when the view's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOGE(TAG, "No activity found [uri=" + uri + "]");
        }
    }

    /**
     * A hook for subclasses to rewrite the payload before display. It runs on the executor thread,
     * so it must not touch views.
     */
    protected String onPreLoad(String data) {
        return data;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void onLoad(Creative creative) {

        // Any previous WebView is destroyed first, so the view holds at most one child WebView.
        reset();

        if (webView != null) {
            removeAllViews();
            webView.destroy();
            webView = null;
        }

        webView = new WebView(getContext());
        final int gravity = Gravity.CENTER;
        final FrameLayout.LayoutParams USER_SUPPLIED_LAYOUT = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, gravity);
        addView(webView, USER_SUPPLIED_LAYOUT);
        setVisibility(View.VISIBLE);

        this.creative = creative;

        if (!hardwareAccelerationEnabled) {
        }

        // The payload is loaded below as HTML, with the request URL as the base, so relative links
        // and resources resolve against that URL.
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // assume data is an html document
        webView.loadDataWithBaseURL(request.buildUrl(), creative.getData(), "text/html", "UTF-8", null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measured size stays 0x0 until both a WebView and a creative exist.
        int width = 0;
        int height = 0;

        webViewWidth = webViewHeight = 0;

        if (webView != null && creative != null) {
            // scale webview to a width equal to the ad width
            width = MeasureSpec.getSize(widthMeasureSpec);
            // calculate proportional height
            webViewWidth = width;
            // Height follows the campaign aspect ratio. A width of 320 with a 300x250 campaign
            // gives 320 * 250 / 300 = 266.
            webViewHeight = (int) (webViewWidth * ((double) creative.getCampaignHeight() / (double) creative.getCampaignWidth()));

            switch (MeasureSpec.getMode(heightMeasureSpec)) {
                case MeasureSpec.AT_MOST:
                    // With a limit of 200, the height becomes 200 and the width shrinks to 200 *
                    // 300 / 250 = 240.
                    int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                    height = webViewHeight;
                    if (height > maxHeight) {
                        height = webViewHeight = maxHeight;
                        webViewWidth = (int) (webViewHeight * ((double) creative.getCampaignWidth() / (double) creative.getCampaignHeight()));
                    }
                    break;

                case MeasureSpec.UNSPECIFIED:
                    // we teased out the width, now the height follows
                    height = webViewHeight;
                    break;

                case MeasureSpec.EXACTLY:
                    // The view takes the exact height. A WebView taller than that shrinks with its
                    // aspect ratio kept, as in AT_MOST, and a shorter one stays smaller and is
                    // centered.
                    height = MeasureSpec.getSize(heightMeasureSpec);
                    if (webViewHeight > height) {
                        webViewHeight = height;
                        webViewWidth = (int) (webViewHeight * ((double) creative.getCampaignWidth() / (double) creative.getCampaignHeight()));
                    }
                    break;
                default:
                    break;
            }
        }

        LOGD(TAG, "setMeasuredDimension: " + width + "x" + height);

        // set dimension of our ad
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // center web view in ad view (this)
        if (webView != null && webView.getParent() == this) {
            // Centers the WebView. A 320-wide view with a 240-wide WebView gives left 40 and right
            // 280.
            webView.layout((getWidth() - webViewWidth) / 2, (getHeight() - webViewHeight) / 2, (getWidth() + webViewWidth) / 2, (getHeight() + webViewHeight) / 2);

            // scale the ad creative if it has a fixed size and we have a
            // different size for it
            if (webViewWidth != 0 && webViewHeight != 0 && creative != null && !creative.isResponsive()) {
                // Only fixed-size creatives with a non-zero WebView size are scaled. Responsive
                // ones keep their own layout.
                scaleAd();
            }
        }
    }

    private void scaleAd() {
        LOGD(TAG, "scaleAd");

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        final int w = creative.getCampaignWidth();
        // The scale is the WebView width, converted by toDensityIndependetPixels, divided by the
        // campaign width. %s prints the double through Double.toString, so the decimal point does
        // not depend on the locale.
        final String js = String.format("javascript:(function() { document.body.style.webkitTransform = 'scale(%s)'; })();", (double) toDensityIndependetPixels(webViewWidth, metrics) / w);

        evaluateJavascript(js);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void evaluateJavascript(String script) {
        // Runs the script through a javascript: URL in the ad's WebView.
        webView.loadUrl(script);
    }

    public void resume() {
        if (mIsRunning) {
            mRefreshHandler.removeCallbacks(mRefreshRunnable);
            // A loaded view waits a full interval, while one that never showed an ad refreshes at
            // once.
            int delayMS = isLoaded() ? mRefreshIntervalSeconds * 1000 : 0;
            mRefreshHandler.postDelayed(mRefreshRunnable, delayMS);
        }
    }

    public void pause() {
        if (mIsRunning) {
            // mIsRunning stays true, so resume can restart the timer.
            mRefreshHandler.removeCallbacks(mRefreshRunnable);
        }
    }

    /**
     * Read when loadAd or resume next schedules a refresh. It does not start or stop the timer
     * itself.
     */
    public void setRefreshInterval(int seconds) {
        mRefreshIntervalSeconds = seconds;
    }

    public int getPreloadCount() {
        return mPreloadCount;
    }

    public void setPreloadCount(int count) {
        // Negative counts become 0, which means a single fetch each time the cache is empty.
        mPreloadCount = Math.max(0, count);
    }

    boolean isRunning() {
        return mIsRunning;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops pending refreshes but keeps mIsRunning set, so resume restarts them.
        pause();
        super.onDetachedFromWindow();
    }

    public void destroy() {
        // close browser with adview
        if (browserDialog != null && browserDialog.isShowing()) {
            browserDialog.dismiss();
        }

        if (webView != null) {
            reset();
            removeAllViews();
            webView.destroy();
            webView = null;
        }

        if (mIsRunning) {
            // Clears every pending post on the refresh handler.
            mRefreshHandler.removeCallbacksAndMessages(null);
        }

        mIsRunning = false;
        // Makes results still on their way from the executor be dropped. A task already submitted
        // still runs.
        mDestroyed = true;
    }

    public void refresh() {
        // Needs an earlier loadAd, because it reuses the last request.
        loadAd(request);
    }
}
