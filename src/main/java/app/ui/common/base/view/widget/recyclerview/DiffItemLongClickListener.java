package app.ui.common.base.view.widget.recyclerview;

import android.view.View;

import com.branoro.smart.base.view.widget.recyclerview.BaseDiffDelegateAdapter;

import java.util.HashMap;

/**
 * Passes a long click on a row to the long click listener with the item's current position in the diffed list.
 */
public class DiffItemLongClickListener implements View.OnLongClickListener {
    public final BaseDiffDelegateAdapter adapter;
    public final HashMap<String, Object> item;

    public DiffItemLongClickListener(BaseDiffDelegateAdapter adapter, HashMap<String, Object> item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = adapter.differ.getCurrentList().indexOf(item);
        return adapter.itemLongClickListener != null && position >= 0
                && adapter.itemLongClickListener.onItemLongClick(adapter, v, position);
    }
}
