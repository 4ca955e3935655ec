/*
 * Lists gateways as maps from the presenter and lets each row arm or disarm the gateway's defence.
 * loadDataAsync requests the list; the success callback replaces mGateways and toggles the empty
 * view, and a failed load is treated as an empty list. A switch tap shows a loading dialog and
 * sends the new checked state. On success the matching map's status.guard is set to 1 or 0, and
 * after either outcome the adapter rebinds so that the switch shows what the map holds.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.presenter.GatewayListContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;

import app.base.core.common.utils.ToastUtils;
import app.device.status.MapUtils;
import app.home.presenter.GatewayListPresenter;
import app.smart.lib.home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gateways of the current family (from the device cache), each with its defence switch. The
 * switch asks the cloud to arm or disarm the gateway; a failed request puts the switch back.
 */
public class GatewayListActivity extends AppBaseActivity<GatewayListPresenter> implements GatewayListContract.View {
    /**
     * Not bound by annotation; initView looks it up by id.
     */
    public RecyclerView mRecyclerView;
    public TextView mEmptyView;
    /**
     * The single list shared by the adapter and findGateway; it is refilled in place, so the
     * adapter always reads the current contents.
     */
    public final List<HashMap<String, Object>> mGateways = new ArrayList<>();
    public final GatewayAdapter mAdapter = new GatewayAdapter();

    public static void start(Context context) {
        context.startActivity(new Intent(context, GatewayListActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_list);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        centerTitleView.setText(R.string.gateway_list_title);
    }

    @Override
    public void onLeftTitleClick(TextView view) {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.rv_gateway);
        mEmptyView = findViewById(R.id.tv_gateway_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadDataAsync() {
        mBasePresenter.getGatewayList();
    }

    @Override
    public void onGetGatewayListSuccess(List<HashMap<String, Object>> mapList) {
        mGateways.clear();
        // A null list leaves mGateways empty, which makes the empty view visible below.
        if (mapList != null) {
            mGateways.addAll(mapList);
        }
        mEmptyView.setVisibility(mGateways.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetGatewayListFailed(Throwable throwable) {
        // A failed load clears the rows instead of keeping the old ones, and shows no error
        // message.
        onGetGatewayListSuccess(null);
    }

    @Override
    public void onSwitchGatewayDefenceSuccess(String deviceId, boolean isOpened) {
        dismissLoadingDialog();
        // deviceId is matched against each gateway's devCode. An unknown id changes nothing but
        // still triggers the refresh below.
        HashMap<String, Object> gateway = findGateway(deviceId);
        if (gateway != null) {
            HashMap<String, Object> status = MapUtils.getMap("status", gateway);
            // A gateway without a status map gets a new one, so that guard can be stored.
            if (status == null) {
                status = new HashMap<>();
                gateway.put("status", status);
            }
            // Stored as 1 or 0 because onBindViewHolder treats only guard == 1 as checked.
            status.put("guard", isOpened ? 1 : 0);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSwitchGatewayDefenceFailed(String deviceId, Throwable throwable) {
        dismissLoadingDialog();
        ToastUtils.showToast(throwable.getMessage());
        // The switch goes back to the state the cache still holds.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search by devCode that returns the first match, or null when devCode is null or
     * nothing matches.
     */
    public HashMap<String, Object> findGateway(String devCode) {
        for (HashMap<String, Object> gateway : mGateways) {
            if (devCode != null && devCode.equals(MapUtils.getString("devCode", gateway))) {
                return gateway;
            }
        }
        return null;
    }

    public class GatewayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gateway, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HashMap<String, Object> gateway = mGateways.get(position);
            // Captured for the click lambda, so the request names the gateway this row was bound
            // to.
            String devCode = MapUtils.getString("devCode", gateway);
            ((TextView) holder.itemView.findViewById(R.id.tv_gateway_name)).setText(MapUtils.getString("devName", gateway));
            Switch defence = holder.itemView.findViewById(R.id.switch_gateway_defence);
            defence.setOnClickListener(null);
            // Checked only when guard equals 1; any other value leaves the switch off.
            defence.setChecked(MapUtils.getInt("guard", MapUtils.getMap("status", gateway)) == 1);
            // By the time a click reaches this listener the Switch has already toggled, so
            // isChecked is the requested new state. The row stays toggled until a callback rebinds
            // it from the map.
            defence.setOnClickListener(v -> {
                showLoadingDialog();
                mBasePresenter.switchGatewayDefence(devCode, defence.isChecked());
            });
        }

        @Override
        public int getItemCount() {
            return mGateways.size();
        }
    }
}
