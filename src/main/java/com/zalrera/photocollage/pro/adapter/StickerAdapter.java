/*
 * Adapter over a fixed array of drawable resource ids. The item at a position is that id, the item
 * id is the position, and each view is item_sticker, inflated once per recycled slot and given
 * resources[position] as its image.
 */
package com.zalrera.photocollage.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrera.photocollage.pro.R;

/**
 * Shows each of the given image resources (sticker, meme or emoji) as one grid item.
 */
public class StickerAdapter extends BaseAdapter {

    private final Context context;
    private final int[] resources;

    public StickerAdapter(Context context, int[] resources) {
        this.context = context;
        this.resources = resources;
    }

    @Override
    public int getCount() {
        return resources.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id, boxed as an Integer.
        return resources[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must be an ImageView, since the view is cast to one below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
        }
        ((ImageView) convertView).setImageResource(resources[position]);
        return convertView;
    }
}
