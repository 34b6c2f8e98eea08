/*
 * An ImageView that shows a static map image loaded with Picasso, then draws an optional pin
 * bitmap at its centre. The map URL is built by StaticMapBuilder from the location, a scaled view
 * size, map type, image format and zoom, and the image is resized to the view. A load starts only
 * once the view has both a size and a location. A successful load shows the view and enables the
 * pin; a failed load hides the view.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.resources.ResStyleable;
import com.selvimex.core.android.map2.ImageFormat;
import com.selvimex.core.android.map2.MapType;
import com.selvimex.core.android.map2.StaticMapBuilder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class StatMapView extends ImageView {

    private Location location;
    private int zoomLevel;
    private MapType mapType;
    private ImageFormat mapFormat;
    /**
     * Set true only in the load success callback, and never reset in this class.
     */
    boolean poiLoaded;
    private boolean hasSize;
    private Bitmap poiBitmap;
    private float scaleRatio;
    private Paint poiPaint;

    public StatMapView(Context context) {
        // This constructor loads no attributes, so map type and format stay null and zoom and
        // scale ratio stay 0.
        super(context);
    }

    public StatMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public StatMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    public StatMapView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        loadAttributes(context, attrs);
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ResStyleable.StatMapView, 0, 0);
        try {
            // Enum values are picked by ordinal, so an index beyond the enum throws
            // ArrayIndexOutOfBoundsException. A zoom outside 0–18 throws from validateZoomLevel.
            // In both cases finally still recycles the array.
            mapType = MapType.values()[a.getInt(ResStyleable.StatMapView_map_type, 0)];
            mapFormat = ImageFormat.values()[a.getInt(ResStyleable.StatMapView_map_format, 0)];
            zoomLevel = a.getInt(ResStyleable.StatMapView_zoom_level, 17);
            scaleRatio = a.getFloat(ResStyleable.StatMapView_scale_ratio, 1.0f);
            validateZoomLevel();
            loadPoiBitmap(a.getDrawable(ResStyleable.StatMapView_poi_bitmap));
        } finally {
            a.recycle();

        }
    }

    private void validateZoomLevel() {
        if (zoomLevel < 0 || zoomLevel > 18)
            throw new IllegalArgumentException("StatMapView: Zoom level has to be from range 0-18");
    }

    private void loadPoiBitmap(Drawable drawable) {
        if (drawable != null) {
            // A drawable that is not a BitmapDrawable fails this cast. With no drawable at all, no
            // pin is ever drawn.
            poiBitmap = ((BitmapDrawable) drawable).getBitmap();
            poiPaint = new Paint();
        }
    }

    public void setLocation(Location location) {
        this.location = location;
        reloadMap();
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // Size and location can arrive in either order. Both this callback and setLocation try
        // reloadMap, and each call made while isReady holds starts a new load.
        hasSize = true;
        reloadMap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPoi(canvas);
    }

    private void drawPoi(Canvas canvas) {
        if (poiBitmap != null && poiLoaded) {
            // Centres the pin horizontally and puts its bottom edge on the vertical centre.
            // Example: a 400×300 canvas and a 40×50 bitmap give x 180 and y 100.
            int x = (canvas.getWidth() - poiBitmap.getWidth()) >> 1;
            int y = (canvas.getHeight() / 2 - poiBitmap.getHeight());
            canvas.drawBitmap(poiBitmap, x, y, poiPaint);
        }
    }

    public boolean isReady() {
        return hasSize && location != null;
    }

    private void reloadMap() {
        if (isReady()) {
            StaticMapBuilder builder = new StaticMapBuilder();
            // Example: a 400×300 view with ratio 0.5 requests a 200×150 image, which resize then
            // scales back to 400×300.
            int width = (int) (getWidth() * scaleRatio);
            int height = (int) (getHeight() * scaleRatio);
            builder.setLocation(location).setHeight(height).setWidth(width).setMapType(mapType).setImageFormat(mapFormat).setZoom(zoomLevel);
            String mapUrl = builder.build().buildUrl().toString();
            Picasso
                    .with(getContext())
                    .load(mapUrl)
                    .resize(getWidth(), getHeight())
                    .into(this,
                            new Callback() {
                                @Override
                                public void onSuccess() {
                                    poiLoaded = true;
                                    setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onError() {
                                    setVisibility(View.GONE);
                                }
                            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // poiBitmap stays null after this, so the pin is not drawn again unless loadAttributes
        // runs again.
        if (poiBitmap != null) poiBitmap = null;
    }
}
