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
 * Shows the picked image resources of the strip, newest last. The list is shared, not copied, so
 * notifyDataSetChanged shows what the caller added or cleared.
 */
public class HListViewStickerAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Integer> items;
    private final boolean visible;

    /**
     * @param visible whether the picks are shown; false leaves the items empty
     */
    public HListViewStickerAdapter(Context context, ArrayList<Integer> items, boolean visible) {
        this.context = context;
        this.items = items;
        this.visible = visible;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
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
        if (visible) {
            ((ImageView) convertView).setImageResource(items.get(position));
        }
        return convertView;
    }
}
