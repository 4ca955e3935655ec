/*
 * Shows every cached room except the devices' current room. A tap asks the presenter to move all
 * listed device codes into that room of the current family. On success it posts a
 * DomainUpdateEvent, shows a toast and closes. mDomainList and the adapter's names are filled in
 * the same order, so a list position indexes both.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.branoro.smart.smarthomelib.presenter.SelectDomainContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;

import app.base.core.common.utils.ToastUtils;
import app.client.core.home.R;
import app.device.status.MapUtils;
import app.event.RxEventBus;
import app.event2.DomainUpdateEvent;
import app.home.data.HomeCaches;
import app.home.presenter.SelectDomainPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Moves the devices checked in the device list ("dev_code_list") from their room
 * ("currentDomainId") into the room the user picks.
 */
public class SelectDomainActivity extends AppBaseActivity<SelectDomainPresenter> implements SelectDomainContract.View {

    public int mCurrentDomainId;
    public ArrayList<String> mDevCodeList;
    /**
     * Filled only in initView, one entry per name shown, in the same order.
     */
    public final List<HashMap<String, Object>> mDomainList = new ArrayList<>();

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_domain);
    }

    @Override
    public void initView() {
        super.initView();
        mCurrentDomainId = getIntent().getIntExtra("currentDomainId", 0);
        mDevCodeList = getIntent().getStringArrayListExtra("dev_code_list");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        List<String> names = new ArrayList<>();
        List<HashMap<String, Object>> domains = HomeCaches.RoomDomainCache.getInstance().getDomainList();
        // A null cache leaves both lists empty, so the list shows no rooms.
        if (domains != null) {
            for (HashMap<String, Object> domain : domains) {
                // Example: rooms 1, 2 and 3 with current room 2 give the list [1, 3], and tapping
                // position 1 picks room 3.
                if (MapUtils.getInt("domainId", domain) != mCurrentDomainId) {
                    mDomainList.add(domain);
                    names.add(MapUtils.getString("domainName", domain));
                }
            }
        }
        ListView listView = findViewById(R.id.lv_domain);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position is used directly because mDomainList and the names were built together.
            HashMap<String, Object> domain = mDomainList.get(position);
            mBasePresenter.batchUpdateDeviceDomain(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(),
                    MapUtils.getInt("domainId", domain), MapUtils.getString("domainName", domain), mDevCodeList);
        });
    }

    @Override
    public void onBatchUpdateDeviceDomainSuccess() {
        // The family id is read again when the move succeeds, not taken from the request.
        int familyId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
        RxEventBus.getInstance().post(new DomainUpdateEvent(0, familyId, familyId));
        ToastUtils.show(R.string.signin_move_done);
        finish();
    }
}
