package com.zalrera.photocollage.pro.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A photo, sticker or grid cell of a collage.
 */
public class CollageView extends ImageView {

    public CollageView(Context context) {
        super(context);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
