/*
 * Builds a two-kind list of developer settings from maps. Items whose "viewType" entry is
 * "switch_view_type" become toggle rows, and all others become plain name rows. getViewType turns
 * each item into a type code, and the provider registered for that code inflates its layout and
 * fills the row. Switch rows take their checked state from shared preferences, with the key chosen
 * by the item's "itemID". Taps on the switch go out through the adapter's child-click mechanism.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.Nullable;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import app.core.lib.home.R;
import app.device.status.MapUtils;

import app.base.utils.SharedPrefs;

import java.util.HashMap;
import java.util.List;

/**
 * 开发模式adapter
 */
public class DeveloperModelAdapter extends MultipleItemRvAdapter<HashMap<String, Object>, BaseViewHolder> {

    /**
     * Type codes that link each getViewType result to the provider whose viewType returns the same
     * value, so the two codes must stay different.
     */
    public static final int SWITCH_VIEW_TYPE = 10101;
    public static final int USER_VIEW_TYPE = 10102;

    public DeveloperModelAdapter(@Nullable List<HashMap<String, Object>> data) {
        super(data);
        // In this library's multi-type adapter, finishInitialize is what calls
        // registerItemProvider and sets up the delegate, so it must run in the constructor before
        // any row is bound.
        finishInitialize();
    }

    @Override
    public int getViewType(HashMap<String, Object> map) {
        // A null map, a missing "viewType" entry or any other value falls through to the user row
        // type.
        if (map != null && TextUtils.equals(MapUtils.getString("viewType", map), "switch_view_type")) {
            return SWITCH_VIEW_TYPE;
        }
        return USER_VIEW_TYPE;
    }

    @Override
    public void registerItemProvider() {
        // Each provider's viewType must equal one of the codes that getViewType returns, or rows
        // of that type have no provider.
        mProviderDelegate.registerProvider(new SwitchViewProvider());
        mProviderDelegate.registerProvider(new UserSettingProvider());
    }

    public static class SwitchViewProvider extends BaseItemProvider<HashMap<String, Object>, BaseViewHolder> {

        @Override
        public int viewType() {
            return SWITCH_VIEW_TYPE;
        }

        @Override
        public int layout() {
            return R.layout.item_switch_setting;
        }

        @Override
        public void convert(BaseViewHolder helper, HashMap<String, Object> data, int position) {
            // The switch is registered as a child-click target so the host's listener handles
            // toggles; this method only reads the stored value and never writes it.
            helper.addOnClickListener(R.id.switch_view);
            helper.setText(R.id.name, MapUtils.getString("name", data));
            // itemID picks the preference behind the switch: 0 is log_enable, 1 popup_h5_enable, 2
            // popup_network_enable and 3 hotfix_enable, each defaulting to false; any other id
            // leaves the switch in whatever checked state the view already had.
            int itemID = MapUtils.getInt("itemID",data);
            if(itemID == 0){
                // The result is cast to boolean, so the value stored under each of these keys must
                // be a Boolean.
                boolean logEnable = (boolean) SharedPrefs.get(mContext, "log_enable", false);
                helper.setChecked(R.id.switch_view, logEnable);
            }else if(1 == itemID){
                boolean popupEnable = (boolean) SharedPrefs.get(mContext, "popup_h5_enable", false);
                helper.setChecked(R.id.switch_view, popupEnable);
            }else if(2 == itemID){
                boolean popupEnable = (boolean) SharedPrefs.get(mContext, "popup_network_enable", false);
                helper.setChecked(R.id.switch_view, popupEnable);
            }else if (3 == itemID){
                boolean popupEnable = (boolean) SharedPrefs.get(mContext, "hotfix_enable", false);
                helper.setChecked(R.id.switch_view, popupEnable);
            }
        }
    }

    public static class UserSettingProvider extends BaseItemProvider<HashMap<String, Object>, BaseViewHolder> {

        @Override
        public int viewType() {
            return USER_VIEW_TYPE;
        }

        @Override
        public int layout() {
            return R.layout.item_user_setting;
        }

        @Override
        public void convert(BaseViewHolder helper, HashMap<String, Object> data, int position) {
            helper.setText(R.id.name, MapUtils.getString("name", data));
            // setGone with false removes the description view from layout entirely, so user rows
            // show only the name.
            helper.setGone(R.id.description,false);
        }
    }

}
