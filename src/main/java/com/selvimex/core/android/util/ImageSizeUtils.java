/*
 * Scales Dimensions in place, keeping the aspect ratio, so that the longer side equals the given
 * width.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.generic.Dimensions;

public class ImageSizeUtils {

    public static void scaleToWidth(final Dimensions dims, final int width) {
        double height;
        double scaledWidth;
        // Example: 200 wide by 400 high with width 100 gives height 100 and width 50; 400 by 200
        // gives 100 by 50. Rounding happens only at the end.
        if(dims.height >= dims.width) {
            height = width;
            scaledWidth = (double) dims.width / dims.height * height;
        } else {
            scaledWidth = width;
            height = (double) dims.height / dims.width * scaledWidth;
        }
        dims.height = (int) Math.round(height);
        dims.width = (int) Math.round(scaledWidth);
    }

}
