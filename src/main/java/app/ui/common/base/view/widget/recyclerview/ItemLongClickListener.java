package app.ui.common.base.view.widget.recyclerview;

import android.view.View;

import com.branoro.smart.base.view.widget.recyclerview.BaseDelegateAdapter;

/**
 * Passes a long click on an item row to the adapter's long click listener; unhandled without one.
 */
public class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseDelegateAdapter adapter;
    public final int position;

    public ItemLongClickListener(BaseDelegateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.itemLongClickListener != null
                && adapter.itemLongClickListener.onItemLongClick(adapter, v, position);
    }
}
