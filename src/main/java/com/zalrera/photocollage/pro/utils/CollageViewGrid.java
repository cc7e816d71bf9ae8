package com.zalrera.photocollage.pro.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A cell of a grid layout, declared in the grid layouts.
 */
public class CollageViewGrid extends CollageView {

    public CollageViewGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
