/*
 * Keeps one selected adapter position; convert compares each cell with it to pick the text colour.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.device.status.MapUtils;
import app.smart.lib.home.R;

import java.util.HashMap;

/**
 * Room grid of the room picker: one cell per domain map ("domainName"), the current room drawn
 * in the dark text colour. A tap on the cell comes back as a child click.
 */
public class SelectRoomAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {
    /**
     * Starts at 0, so the first cell is drawn as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public SelectRoomAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Stores an adapter position and redraws every cell so the old and new selection both repaint.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, Object> item) {
        helper.setText(R.id.tv_room_name, MapUtils.getString("domainName", item));
        // Example: with position 2 selected, cell 2 uses black_text and every other cell uses
        // font_color_secondary.
        int color = helper.getAdapterPosition() == selectedPosition
                ? R.color.black_text : R.color.font_color_secondary;
        helper.setTextColor(R.id.tv_room_name, mContext.getResources().getColor(color));
        // Registers the name view for child clicks, so taps on it reach the child click listener
        // and not the item click listener.
        helper.addOnClickListener(R.id.tv_room_name);
    }
}
