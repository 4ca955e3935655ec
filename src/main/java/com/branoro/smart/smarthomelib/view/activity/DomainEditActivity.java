/*
 * Edits the room list of the current family. The list starts as a copy of
 * HomeCaches.RoomDomainCache; in edit mode rows can be dragged to reorder them, and the delete
 * icon asks for confirmation before the presenter deletes the room. The edit view turns edit mode
 * on, and while edit mode is on it saves the order through the presenter; edit mode ends only in
 * onSaveDomainSortPrefSuccess. After a delete or a saved order, the cache is replaced by a copy of
 * the adapter's list and a DomainUpdateEvent is posted.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.presenter.DomainEditContract;
import com.branoro.smart.smarthomelib.view.adapter.DomainEditAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;

import app.base.core.common.utils.ToastUtils;
import app.client.core.home.R;
import app.device.status.MapUtils;
import app.event.RxEventBus;
import app.event2.DomainUpdateEvent;
import app.home.data.HomeCaches;
import app.home.presenter.DomainEditPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Room management of the current family: in edit mode rooms can be deleted and dragged into a new
 * order, which is saved when edit mode is left.
 */
public class DomainEditActivity extends AppBaseActivity<DomainEditPresenter> implements DomainEditContract.View {

    public DomainEditAdapter mAdapter;
    public TextView mEditView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DomainEditActivity.class));
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domain_edit);
    }

    @Override
    public void initView() {
        super.initView();
        List<HashMap<String, Object>> domains = new ArrayList<>();
        if (HomeCaches.RoomDomainCache.getInstance().getDomainList() != null) {
            // Copied into a new list, so reordering and deleting in the adapter do not change the
            // cached list until it is written back.
            domains.addAll(HomeCaches.RoomDomainCache.getInstance().getDomainList());
        }
        mAdapter = new DomainEditAdapter(R.layout.item_domain_edit, domains);
        RecyclerView recyclerView = findViewById(R.id.rv_domain);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Rows can be dragged up and down; the 0 turns swiping off, which is why onSwiped is
        // empty.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Checked on each gesture, so long-press drag works only while edit mode is on.
                return mAdapter.isEditMode();
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                mAdapter.onItemDragMoving(source, target);
                // Returning true reports the move as done to ItemTouchHelper, which keeps calling
                // onMove as the row passes other rows.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
        mAdapter.enableDragItem(itemTouchHelper);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete_domain) {
                // The map is captured when the icon is tapped, so the dialog deletes the room it
                // names even if the list changes in the meantime.
                HashMap<String, Object> domain = mAdapter.getData().get(position);
                new RxDialogSimple(this).setTitle("提示")
                        .setContent("确定删除" + MapUtils.getString("domainName", domain) + "吗？")
                        .setCancel("取消")
                        .setSure("确定")
                        .setSureListener((v, dialog) -> mBasePresenter.deleteDomain(MapUtils.getInt("domainId", domain)))
                        .show();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mEditView = findViewById(R.id.tv_edit);
        mEditView.setOnClickListener(v -> {
            if (mAdapter.isEditMode()) {
                // Edit mode and the save label stay until the presenter reports success, because
                // only onSaveDomainSortPrefSuccess leaves edit mode.
                mBasePresenter.saveDomainSortPref(mAdapter.getData());
            } else {
                mAdapter.setEditMode(true);
                mEditView.setText(R.string.signin_save);
            }
        });
    }

    @Override
    public void onDeleteDomainSuccess(int domainId) {
        mAdapter.removeDomain(domainId);
        // The cache gets a copy of the adapter's list after removeDomain, so the cache and the
        // screen agree before postDomainUpdate tells other screens.
        HomeCaches.RoomDomainCache.getInstance().setDomainList(new ArrayList<>(mAdapter.getData()));
        postDomainUpdate();
    }

    @Override
    public void onDeleteDomainFailed(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }

    @Override
    public void onSaveDomainSortPrefSuccess() {
        mAdapter.setEditMode(false);
        mEditView.setText(R.string.signin_edit);
        HomeCaches.RoomDomainCache.getInstance().setDomainList(new ArrayList<>(mAdapter.getData()));
        postDomainUpdate();
    }

    public void postDomainUpdate() {
        // The current family id fills both id arguments of the event.
        int familyId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
        RxEventBus.getInstance().post(new DomainUpdateEvent(0, familyId, familyId));
    }
}
