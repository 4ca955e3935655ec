/*
 * Shows the rooms of a home as a four-column grid in a full-width dialog pinned to the top and
 * placed at an anchor's on-screen height. Tapping a child view inside a grid item dismisses the
 * dialog and passes that item's map and index to the OnItemCheckListener. The room-manage link
 * dismisses and calls onRoomManageClick, while the close icon only dismisses. showManage shows or
 * hides the manage area.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.branoro.smart.base.view.widget.dialog.RxDialog;
import com.branoro.smart.smarthomelib.view.adapter.SelectRoomAdapter;

import app.home.core.base.util.ScreenUtils;
import app.shared.core.lib.R;
import app.ui.widget.helpers.RoomSpaceDecoration;

import java.util.HashMap;
import java.util.List;

/**
 * 弹出选择房间的dialog
 */
public class RoomSelectDialog extends RxDialog {

    public View mContentView;
    public RecyclerView rvSelectRoom;
    public SelectRoomAdapter mSelectRoomAdapter;
    public OnItemCheckListener mOnItemCheckListener;
    public View layoutManage;

    public void showManage(boolean isShow) {
        // Does nothing when the layout has no layout_manage view, since findViewById then returned
        // null.
        if (layoutManage == null) return;
        layoutManage.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public interface OnItemCheckListener {
        void onItemCheck(HashMap<String, Object> itemData, int position);

        void onRoomManageClick();
    }

    @Override
    public boolean isShowDefaultAnimation() {
        return false;
    }

    public RoomSelectDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_room, null);
        rvSelectRoom = (RecyclerView) mContentView.findViewById(R.id.rv_room);
        mContentView.findViewById(R.id.iv_close).setOnClickListener(v -> this.dismiss());
        rvSelectRoom.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mSelectRoomAdapter = new SelectRoomAdapter(R.layout.item_select_room);
        // Uses child clicks, not item clicks, so only views the adapter marks for child clicks
        // trigger a selection.
        mSelectRoomAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            RoomSelectDialog.this.dismiss();
            // The listener is read at click time; without a listener the dialog still closes.
            if (null != mOnItemCheckListener) {
                mOnItemCheckListener.onItemCheck(mSelectRoomAdapter.getItem(position), position);
            }
        });
        rvSelectRoom.addItemDecoration(new RoomSpaceDecoration(this));
        rvSelectRoom.setAdapter(mSelectRoomAdapter);

        layoutManage = mContentView.findViewById(R.id.layout_manage);
        mContentView.findViewById(R.id.tv_room_manage).setOnClickListener(v -> {
            this.dismiss();
            if (mOnItemCheckListener != null) {
                mOnItemCheckListener.onRoomManageClick();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        window.setAttributes(params);

        // There are no side margins, unlike the family dialog, so the grid spans the full width.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mContentView, layoutParams);
    }

    public void setCurrentPosition(int position) {
        mSelectRoomAdapter.setSelectedPosition(position);
    }


    /**
     * Unlike FamilySelectDialog, null is accepted here and clears the listener.
     */
    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.mOnItemCheckListener = listener;
    }

    public void setData(List<HashMap<String, Object>> familyList) {
        mSelectRoomAdapter.setNewData(familyList);
    }

    public void show(View anchor) {
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
        // The top margin is the anchor's top in screen coordinates minus the status bar height.
        // Example: an anchor top at 300 px with a 75 px status bar gives a margin of 225 px.
        lp.topMargin = loc[1] - ScreenUtils.getStatusBarHeight(mContext);
        mContentView.setLayoutParams(lp);
        show();
    }

}
