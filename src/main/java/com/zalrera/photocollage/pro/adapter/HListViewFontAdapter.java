package com.zalrera.photocollage.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrera.photocollage.pro.R;

import java.util.ArrayList;

/**
 * Shows the font preview images of the font strip, one per font.
 */
public class HListViewFontAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Integer> previews;

    public HListViewFontAdapter(Context context, ArrayList<Integer> previews) {
        this.context = context;
        this.previews = previews;
    }

    @Override
    public int getCount() {
        return previews.size();
    }

    @Override
    public Object getItem(int position) {
        return previews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
        }
        ((ImageView) convertView).setImageResource(previews.get(position));
        return convertView;
    }
}
