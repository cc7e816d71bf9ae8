// Stand-in for it.sephiroth.android.library.widget.HListView (library not served): a horizontal
// strip that shows one child per adapter item, rebuilt whenever the adapter's data changes.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {

    private final LinearLayout row;
    private ListAdapter adapter;
    private OnItemClickListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Scrolls the strip to the item at position, when there is one. */
    public void setSelection(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (position < row.getChildCount()) {
                    scrollTo(row.getChildAt(position).getLeft(), 0);
                }
            }
        });
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(i, null, row);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(HListView.this, child, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(child);
        }
    }
}
