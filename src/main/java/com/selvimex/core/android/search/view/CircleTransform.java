/*
 * Crops the source to its centred square, then paints that square through a circular shader onto a
 * new ARGB bitmap of the same side, leaving the corners transparent. Both the source and the
 * square are recycled, so only the returned circle stays usable.
 */
package com.selvimex.core.android.search.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops an image to a circle (the user's avatar in a review row).
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centres the crop: a 300x200 source gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap may hand back the source itself when the crop covers it whole; recycling it
        // then would also destroy the square.
        if (square != source) {
            source.recycle();
        }

        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        square.recycle();
        return circle;
    }

    @Override
    public String key() {
        // A constant key makes Picasso's cache treat every circle crop of the same image as one
        // entry.
        return "circle";
    }
}
