/*
 * Shows the device's pictures in a grid and returns the user's selection as a list of paths.
 * initView builds the PictureSelectAdapter with the limit from the launching intent. loadDataAsync
 * then asks PicturePresenter for pictures, and the presenter answers with showPictures or
 * loadPictureFailed to fill the grid or reveal the empty view. The title bar's done button copies
 * the adapter's selection into the result. Its back button finishes without setting a result.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.model.bean.LocalMedia;
import com.branoro.smart.smarthomelib.presenter.PictureSelectContract;
import com.branoro.smart.smarthomelib.view.adapter.PictureSelectAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;

import app.base.core.common.utils.ToastUtils;
import app.home.presenter.PicturePresenter;
import app.smart.lib.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device's media store: a grid with numbered multi-select up to
 * "max_select_count" (1 when started by {@link #start}). "Done" returns the chosen paths as the
 * "picPathList" string list.
 */
public class PictureSelectActivity extends AppBaseActivity<PicturePresenter> implements PictureSelectContract.View {
    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_PIC_PATH_LIST = "picPathList";
    public static final int REQUEST_SINGLE_PICTURE = 1001;

    public RecyclerView mRecyclerView;
    public TextView mEmptyView;
    public PictureSelectAdapter mAdapter;

    /**
     * Single-picture pick; the caller gets the result under request code 1001.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_COUNT, 1);
        activity.startActivityForResult(intent, REQUEST_SINGLE_PICTURE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_select);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        centerTitleView.setText(R.string.picture_select_title);
        rightTitleView.setText(R.string.picture_select_done);
    }

    @Override
    public void onLeftTitleClick(TextView view) {
        finish();
    }

    @Override
    public void onRightTitleClick(TextView view) {
        Intent data = new Intent();
        // The selection is copied into a new ArrayList, the type putStringArrayListExtra takes. An
        // empty selection still returns RESULT_OK, with an empty list.
        data.putStringArrayListExtra(EXTRA_PIC_PATH_LIST, new ArrayList<>(mAdapter.getSelectedPaths()));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.rv_picture);
        mEmptyView = findViewById(R.id.tv_picture_empty);
        // An intent without max_select_count falls back to 1, the same limit start passes, so the
        // screen is single-select unless a caller asks for more.
        mAdapter = new PictureSelectAdapter(this, getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, 1));
        mAdapter.setPicSelectListener(new PictureSelectAdapter.PicSelectListener() {
            // Count changes get no reaction; only reaching the limit produces feedback.
            @Override
            public void onSelectChange(int selectCount) {
            }

            @Override
            public void hasSelectedMax() {
                // The adapter's own limit is the format argument of picture_select_max, so the
                // message always matches the limit actually enforced.
                ToastUtils.showToast(getString(R.string.picture_select_max, mAdapter.getMaxSelectCount()));
            }
        });
        // Four pictures per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadDataAsync() {
        // The presenter answers through showPictures or loadPictureFailed. Both touch views
        // created in initView, so this must not run before it.
        mBasePresenter.loadPictures();
    }

    @Override
    public void showPictures(List<LocalMedia> localMediaList) {
        // Hidden on every successful load, even for an empty list, so an empty result shows a
        // blank grid rather than the empty view.
        mEmptyView.setVisibility(android.view.View.GONE);
        mAdapter.setData(localMediaList);
    }

    @Override
    public void loadPictureFailed() {
        // Only the empty view changes on failure; the adapter keeps whatever data it held before.
        mEmptyView.setVisibility(android.view.View.VISIBLE);
    }
}
