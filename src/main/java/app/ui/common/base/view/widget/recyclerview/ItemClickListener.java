package app.ui.common.base.view.widget.recyclerview;

import android.view.View;

import com.branoro.smart.base.view.widget.recyclerview.BaseDelegateAdapter;

/**
 * Passes a click on an item row to the adapter's item click listener, with the row's position.
 */
public class ItemClickListener implements View.OnClickListener {
    public final BaseDelegateAdapter adapter;
    public final int position;

    public ItemClickListener(BaseDelegateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(adapter, v, position);
        }
    }
}
