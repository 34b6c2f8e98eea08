/*
 * Helpers for showing HTML fragments in a WebView: wrap the fragment in a page, load it, open its
 * links outside, and size the view to the first image. fitImageToWidth combines getImageSize,
 * which reads the first img tag's width and height in pixels, with ImageSizeUtils.scaleToWidth,
 * after subtracting a horizontal padding read once from resources.
 */
package com.selvimex.core.android.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.resources.DimenIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.Dimensions;
import com.selvimex.core.android.intent.IntentLauncher;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebViewUtils {

    /**
     * Returned by parseSizeAttr for an unreadable value, and also marks horizontalPadding as not
     * yet computed.
     */
    public static int INVALID_SIZE = -90;
    private static int horizontalPadding = INVALID_SIZE;
    /**
     * The wrapper page removes margins, centres content and limits images to the page width, with
     * height following the aspect ratio.
     */
    public static String wrapHtml(String content) {
        return String.format("%s%s%s",
                "<html><head><style>* {margin:0 0 0 0;text-align:center;} img{display: inline;height: auto;max-width: 100%;}</style></head><body>",
                content,
                "</body></html>");
    }

    /**
     * Search for an image element inside the html and return its size.
     * Only works correctly if the width and height attributes are present
     * @return the size of the image element or null if no such element was found
     */
    public static Point getImageSize(final String html, final  Context context) {
        // Only the first img element counts; both attributes must be plain integers, so a value
        // such as "100px" gives null.
        Document doc = Jsoup.parse(html);
        Point point = null;
        if(doc != null) {
            Elements elements = doc.select("img");
            if(elements != null && elements.size() > 0) {
                Element imgElement = elements.first();
                if(imgElement != null) {
                    int width = parseSizeAttr(imgElement.attr("width"));
                    int height = parseSizeAttr(imgElement.attr("height"));
                    if (width != INVALID_SIZE && height != INVALID_SIZE) {

                        //convert to pixels based on device screen density
                        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                        // Attribute values are treated as density-independent units, 160 dpi being
                        // the baseline: 100 at 320 dpi becomes 200 pixels.
                        width = (int) (width * (metrics.densityDpi / 160F));
                        height = (int) (metrics.densityDpi / 160F * height);
                        point = new Point(width, height);
                    }
                }
            }
        }
        return point;
    }

    private static void initPadding() {
        if(horizontalPadding == INVALID_SIZE) {
            int padding = CoreApplication.getAppContext().getResources().getDimensionPixelSize(DimenIds.search_result_item_parent_padding_horizontal);
            // The padding applies on both sides, so it is doubled.
            horizontalPadding = 2 * padding;
        }
    }

    /**
     * The width left after padding bounds the image's longer side, and the layout params are
     * rewritten with the result; with no readable image the view keeps its size.
     */
    public static void fitImageToWidth(final WebView webView, final String html, final int width) {
        initPadding();
        int correctedWidth = width - horizontalPadding;
        Point point = getImageSize(html, webView.getContext());
        if(point != null) {
            Dimensions dims = new Dimensions(point.x, point.y);
            ImageSizeUtils.scaleToWidth(dims, correctedWidth);
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            params.width = dims.width;
            params.height = dims.height;
            webView.setLayoutParams(params);
        }
    }



    public static WebViewClient createWebViewClient(final Context context) {

        WebViewClient viewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = IntentLauncher.buildViewIntent(url);
                IntentLauncher.startChooserIntent(context, intent);
                return true;
            }
        };

        return viewClient;
    }


    public static void loadHtml(final WebView webView, final String html) {
        // A fixed http base URL is given so that relative links in the markup resolve against it.
        webView.loadDataWithBaseURL("http://fake", html, "text/html", "utf-8", "");
    }

    /**
     * A missing attribute or text that is not a whole integer yields INVALID_SIZE.
     */
    private static int parseSizeAttr(final String attrVal) {
        int value;
        try {
            value = Integer.parseInt(attrVal);
        } catch (NumberFormatException e) {
            value = INVALID_SIZE;
        }
        return value;
    }

  }
