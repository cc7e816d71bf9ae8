package com.zalrera.photocollage.pro.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows the font preview images of the font strip, one per font, as the sticker strip shows its
 * picks.
 */
public class HListViewFontAdapter extends HListViewStickerAdapter {

    public HListViewFontAdapter(Context context, ArrayList<Integer> previews) {
        super(context, previews, true);
    }
}
