package com.zalrera.photocollage.pro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

/**
 * Scaling of photos to a size given in dp.
 */
public class CustomImageView {

    /**
     * Returns bitmap scaled so that its longer side is size dp (in pixels of context's density),
     * keeping its proportions.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size, Context context) {
        float max = size * context.getResources().getDisplayMetrics().density;
        float ratio = max / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Scales the bitmap view shows in the same way and makes the view that size.
     */
    public static void scaleImage(CollageView view, int size, Context context) {
        Bitmap bitmap = scaleBitmap(((BitmapDrawable) view.getDrawable()).getBitmap(), size, context);
        view.setImageBitmap(bitmap);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = bitmap.getWidth();
        params.height = bitmap.getHeight();
        view.setLayoutParams(params);
    }
}
