// Stand-in for it.sephiroth.android.library.widget.AdapterView (the HListView library is not
// served). Holds only what the app uses: the base type of HListView and its click listener.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
