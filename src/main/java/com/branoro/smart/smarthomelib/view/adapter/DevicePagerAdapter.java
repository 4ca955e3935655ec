/*
 * Provides one pager page per device domain. Each page is a DeviceListFragment given the domain's
 * "domainId", and each page title is its "domainName". mFragments and domains line up by index,
 * but getCount follows domains, so fragments beyond the domain count are kept but not shown.
 * setData reuses fragments by position, assigns the new domain ids, then asks the pager to
 * refresh. setPrimaryItem records the visible page for getCurrentFragment.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.Nullable;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import app.device.status.MapUtils;

import com.branoro.smart.smarthomelib.view.fragment.DeviceListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.core.Logger;

/**
 * 设备分组 项目适配器
 */
public class DevicePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragments are reused across setData calls; this class only adds to the list and never
     * removes from it.
     */
    public List<DeviceListFragment> mFragments = new ArrayList<>();

    public List<HashMap<String, Object>> domains;
    public DeviceListFragment currentFragment;

    public DevicePagerAdapter(FragmentManager fm, List<HashMap<String, Object>> domains) {
        super(fm);
        this.domains = domains;
        // A null domain list creates no fragments and makes getCount 0.
        if (domains != null) {
            for (HashMap<String, Object> item : domains) {
                DeviceListFragment fragment = new DeviceListFragment();
                fragment.setDomainId(MapUtils.getInt("domainId", item));
                mFragments.add(fragment);
            }
        }
    }

    public void setData(List<HashMap<String, Object>> domains) {
        if (domains == null) {
            domains = new ArrayList<>();
        }
        this.domains = domains;
        if (this.domains != null && !this.domains.isEmpty()) {
            for (int i = 0; i < domains.size(); i++) {
                DeviceListFragment fragment;
                // For example, with 2 fragments and 3 domains a third fragment is created; with 3
                // fragments and 2 domains the first two get new ids and the third stays, unused,
                // while getCount returns 2.
                if (i >= mFragments.size()) {
                    fragment = new DeviceListFragment();
                    mFragments.add(fragment);
                } else {
                    fragment = mFragments.get(i);
                    if (fragment == null) {
                        fragment = new DeviceListFragment();
                        mFragments.add(fragment);
                    }
                }
                Logger.debug("set data domainId = " + MapUtils.getInt("domainId", this.domains.get(i)));
                fragment.setDomainId(MapUtils.getInt("domainId", this.domains.get(i)));
            }
        }
        // Without this call the pager would not pick up the new page count or titles.
        notifyDataSetChanged();
    }


    public DeviceListFragment getCurrentFragment() {
        return currentFragment;
    }

    public DeviceListFragment getFragment(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= mFragments.size()) {
            return null;
        }
        return mFragments.get(position);
    }


    @Override
    public Fragment getItem(int position) {
        Logger.debug("get item");
        // There is no bounds check here; the pager asks only for positions below getCount.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return domains == null ? 0 : domains.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast requires every page object to be a DeviceListFragment, which holds because
        // getItem returns only those.
        currentFragment = (DeviceListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // domains is non-null whenever the pager asks for a title, because getCount is 0
        // otherwise.
        return MapUtils.getString("domainName", domains.get(position));
    }
}
