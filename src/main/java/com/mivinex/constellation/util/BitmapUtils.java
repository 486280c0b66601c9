/*
 * Returns the Bitmap inside a Drawable by casting it to BitmapDrawable; any other Drawable type
 * throws ClassCastException.
 */
package com.mivinex.constellation.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {
    /**
     * Drawable转Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }
}
