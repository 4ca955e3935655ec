package app.ui.common.base.view.widget.recyclerview;

import android.view.View;

import com.branoro.smart.base.view.widget.recyclerview.BaseDiffDelegateAdapter;

import java.util.HashMap;

/**
 * Passes a click on a row to the item click listener with the item's current position in the diffed list.
 */
public class DiffItemClickListener implements View.OnClickListener {
    public final BaseDiffDelegateAdapter adapter;
    public final HashMap<String, Object> item;

    public DiffItemClickListener(BaseDiffDelegateAdapter adapter, HashMap<String, Object> item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int position = adapter.differ.getCurrentList().indexOf(item);
        if (adapter.itemClickListener != null && position >= 0) {
            adapter.itemClickListener.onItemClick(adapter, v, position);
        }
    }
}
