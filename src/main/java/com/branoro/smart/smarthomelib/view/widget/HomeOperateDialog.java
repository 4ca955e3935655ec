/*
 * Pops up a fixed four-entry action menu at the top right, below an anchor view. initData builds
 * the entries as maps, each holding a title string and an icon drawable id. initViews hands that
 * list to a HomeOperateAdapter and places the window, and a registered listener receives the
 * tapped entry after the dialog dismisses. initData must run before initViews, because the adapter
 * is created from mOperateList.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.branoro.smart.base.view.widget.dialog.RxDialog;
import com.branoro.smart.smarthomelib.view.adapter.HomeOperateAdapter;

import app.shared.base.common.util.DensityUtils;
import app.shared.core.lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeOperateDialog extends RxDialog {

    public RecyclerView mRecyclerView;
    public HomeOperateAdapter mAdapter;
    public View mContentView;
    /**
     * The order fixes the positions reported to the listener: 0 is add device, 1 scan, 2 add
     * one-key scene and 3 add common device.
     */
    public List<HashMap<String, Object>> mOperateList;

    public HomeOperateDialog(Context context) {
        super(context);
        initData(context);
        initViews();

    }

    private void initData(Context context) {
        mOperateList = new ArrayList<>();
        HashMap<String, Object> dataMap1 = new HashMap<>();
        // Titles are resolved from the given context once, at construction, so the entries keep
        // the strings of that moment.
        dataMap1.put("title", context.getString(R.string.add_device));
        dataMap1.put("icon", R.drawable.ic_add_device);
        mOperateList.add(dataMap1);
        HashMap<String, Object> dataMap2 = new HashMap<>();
        dataMap2.put("title", context.getString(R.string.scan));
        dataMap2.put("icon", R.drawable.ic_scan);
        mOperateList.add(dataMap2);
        HashMap<String, Object> dataMap3 = new HashMap<>();
        dataMap3.put("title", context.getString(R.string.add_one_key_scene));
        dataMap3.put("icon", R.drawable.ic_add_common_scene);
        mOperateList.add(dataMap3);
        HashMap<String, Object> dataMap4 = new HashMap<>();
        dataMap4.put("title", context.getString(R.string.add_common_device));
        dataMap4.put("icon", R.drawable.ic_add_common_device);
        mOperateList.add(dataMap4);
    }

    private void initViews() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_home_operate,null);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.rv_home_operate);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HomeOperateAdapter(R.layout.item_home_operate,mOperateList);
        mRecyclerView.setAdapter(mAdapter);

        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window wraps its content and sits at the top right; the content itself is
        // right-aligned with a 15 dp right margin.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        window.setAttributes(params);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = DensityUtils.dp2px(mContext, 15);

        setContentView(mContentView,layoutParams);

    }

    public void setOnOperateItemClickedListener(OnOperateItemClickListener listener) {
        // A null listener returns early and leaves any previous handler in place; each non-null
        // call replaces the adapter's item click handler.
        if(listener == null) {
            return;
        }
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dismisses first, then passes the callback the entry map and its index.
            dismiss();
            listener.onItemClicked(mAdapter.getItem(position),position);
        });
    }

    public interface OnOperateItemClickListener{
        void onItemClicked(HashMap<String, Object> itemData, int position);
    }

    public void show(View anchor) {
        // The cast matches the FrameLayout.LayoutParams passed in initViews. Setting topMargin to
        // the anchor's height drops the menu below it; an anchor not yet laid out gives 0.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        params.topMargin = anchor.getHeight();
        mContentView.setLayoutParams(params);
        show();
    }

    @Override
    public boolean isShowDefaultAnimation() {
        return false;
    }
}
