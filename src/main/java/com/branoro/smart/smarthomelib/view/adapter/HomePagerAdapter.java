/*
 * Supplies the home page tabs as fragments. The scene and common-device pages are always present,
 * and updateOpenedDeviceVisibility adds or removes an opened-device page at index 2. titles always
 * has three entries, while getCount follows the fragment list, so the third title is used only
 * while that page exists. After a real change, notifyDataSetChanged and the optional
 * OnFragmentChangedListener let the pager and its host rebuild the tabs.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.resources2.AppResources;

import com.branoro.smart.smarthomelib.view.fragment.CommonDeviceFragment;
import com.branoro.smart.smarthomelib.view.fragment.HomeDeviceOpenedFragment;
import com.branoro.smart.smarthomelib.view.fragment.HomeSceneFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private OnFragmentChangedListener onFragmentChangedListener;
    /**
     * The index order here matches the fragment order; index 2 belongs to the fragment added by
     * updateOpenedDeviceVisibility.
     */
    private List<String> titles = new ArrayList<>();

    public HomePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        titles.add(context.getString(AppResources.StringRes.one_key_scene));
        titles.add(context.getString(AppResources.StringRes.common_device));
        titles.add(context.getString(AppResources.StringRes.opened_device));
        fragments = new ArrayList<>();
        fragments.add(new HomeSceneFragment());
        fragments.add(new CommonDeviceFragment());
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void updateOpenedDeviceVisibility(boolean visible) {
        // The count checks make the calls idempotent. The page is added only when exactly two
        // fragments exist and removed only when exactly three exist, so repeating a call with the
        // same flag changes nothing and does not fire the listener.
        if (visible && getCount() == 2) {
            fragments.add(new HomeDeviceOpenedFragment());
            // This makes the ViewPager re-query getCount and getItemPosition for its current
            // fragments.
            notifyDataSetChanged();
            if (onFragmentChangedListener != null) {
                onFragmentChangedListener.onFragmentChanged();
            }
        } else if (!visible && getCount() == 3) {
            fragments.remove(2);
            notifyDataSetChanged();
            if (onFragmentChangedListener != null) {
                onFragmentChangedListener.onFragmentChanged();
            }
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for the opened-device fragment lets the pager destroy it when
        // the page is removed. The other two fragments fall through to the base result and stay in
        // place.
        if (object instanceof HomeDeviceOpenedFragment) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    /**
     * The listener is called after each real add or remove, once notifyDataSetChanged has run.
     */
    public void setOnFragmentChangedListener(OnFragmentChangedListener onFragmentChangedListener) {
        this.onFragmentChangedListener = onFragmentChangedListener;
    }

    public interface OnFragmentChangedListener {
        void onFragmentChanged();
    }
}
