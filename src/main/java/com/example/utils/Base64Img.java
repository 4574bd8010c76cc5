/*
 * One static helper that turns Base64 text into a Bitmap.
 */
package com.example.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class Base64Img {
    /**
     * Decodes Base64 image data; null when it is not an image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException instead
        // of returning null.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
