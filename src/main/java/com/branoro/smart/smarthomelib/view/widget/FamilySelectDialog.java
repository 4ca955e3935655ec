/*
 * Drops a family list from the top of the screen, just below an anchor view. The adapter starts
 * with null data and is filled by setData; the selected row is set either by position or by
 * matching a houseId. Every tap that leaves the dialog (row, invite, manage, create) dismisses it
 * first and then reports to the single OnItemCheckListener. The manage and create footer exists
 * only when the constructor flag is true.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import com.branoro.smart.base.view.widget.dialog.RxDialog;
import com.branoro.smart.smarthomelib.view.adapter.FamilySelectAdapter;

import app.shared.base.common.util.DensityUtils;
import app.shared.core.lib.R;
import app.device.status.MapUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 顶部选择家庭的弹出框
 */
public class FamilySelectDialog extends RxDialog {

    public View mContentView;
    public RecyclerView mRecyclerView;
    public FamilySelectAdapter mAdapter;

    public boolean mShowFamilyManage;
    public ViewStub mVSFamilyManage;

    public OnItemCheckListener mOnItemCheckListener;

    @Override
    public boolean isShowDefaultAnimation() {
        return false;
    }

    public FamilySelectDialog(Context context, boolean showFamilyManage) {
        super(context);
        mShowFamilyManage = showFamilyManage;
        initViews();
    }

    private void initViews() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_family_select_popup_window, null);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.rv_family_select);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Given null data here; setData supplies the list later.
        mAdapter = new FamilySelectAdapter(null, mShowFamilyManage);
        mRecyclerView.setAdapter(mAdapter);

        // The footer lives in a ViewStub and is inflated only when the flag is set, so without the
        // flag its buttons never exist.
        if (mShowFamilyManage) {
            mVSFamilyManage = (ViewStub) mContentView.findViewById(R.id.vs_family_manage);
            View mLayoutManage = mVSFamilyManage.inflate();
            mLayoutManage.findViewById(R.id.tv_family_manage).setOnClickListener(v -> {
                dismiss();
                if (null != mOnItemCheckListener) {
                    mOnItemCheckListener.onFamilyManageClicked();
                }
            });
            mLayoutManage.findViewById(R.id.tv_create_family).setOnClickListener(v -> {
                dismiss();
                if (null != mOnItemCheckListener) {
                    mOnItemCheckListener.onCreateFamilyClicked();
                }
            });
        }
        // Child clicks on other views in a row are ignored; only the invite button dismisses the
        // dialog and reports that row's map.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_invite_member) {
                dismiss();
                if (null != mOnItemCheckListener) {
                    mOnItemCheckListener.onInviteMemberClicked(mAdapter.getItem(position));
                }
            }
        });

        Window window = getWindow();
        // The window is full width, sized to its content and pinned to the top; the 15 dp side
        // margins below inset the card from the screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        window.setAttributes(params);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dp2px(mContext, 15);
        layoutParams.rightMargin = DensityUtils.dp2px(mContext, 15);
        setContentView(mContentView, layoutParams);
    }

    /**
     * A null listener is ignored and any previous one is kept. Row clicks are wired only here, so
     * until a listener is set, this class gives rows no click handler.
     */
    public void setOnItemCheckListener(OnItemCheckListener listener) {
        if (null == listener) return;
        mOnItemCheckListener = listener;
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            listener.onItemCheck(mAdapter.getItem(position), position);
        });
    }

    public interface OnItemCheckListener {

        void onCreateFamilyClicked();

        void onFamilyManageClicked();

        void onInviteMemberClicked(HashMap<String, Object> itemData);

        void onItemCheck(HashMap<String, Object> itemData, int position);
    }

    public void setData(List<HashMap<String, Object>> familyList) {
        mAdapter.setNewData(familyList);
    }

    public void setCurrentPositionByFamilyId(int houseId) {
        // Falls back to row 0 when houseId is 0, the list is empty or no row matches. Example: for
        // rows with houseId 11, 25 and 40, houseId 25 gives position 1 and houseId 99 gives 0.
        int position = 0;
        if (houseId != 0 && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                HashMap<String, Object> itemData = mAdapter.getItem(i);
                if (houseId == MapUtils.getInt("houseId", itemData)) {
                    position = i;
                    break;
                }
            }
        }
        mAdapter.setSelectedPosition(position);
    }

    public void setCurrentPosition(int position) {
        mAdapter.setSelectedPosition(position);
    }

    public void show(View anchor) {
        // Pushes the card down by the anchor's height so it opens just below the anchor. The
        // anchor must already be laid out, since an unmeasured view reports height 0.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
        lp.topMargin = anchor.getHeight();
        mContentView.setLayoutParams(lp);
        show();
    }

}
