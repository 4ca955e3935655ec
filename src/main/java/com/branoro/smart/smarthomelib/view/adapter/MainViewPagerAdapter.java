/*
 * Supplies the three main tabs: home page, smart home and user info. All three fragments are
 * created once in the constructor, and FragmentPagerAdapter asks getItem for one only when no
 * fragment for that position is already in the FragmentManager. The titles come from string
 * resources and are held in the same order as the fragments.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.Nullable;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.resources2.AppResources;

import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;
import com.branoro.smart.smarthomelib.view.fragment.SmartHomeFragment;
import com.branoro.smart.smarthomelib.view.fragment.UserInfoFragment;

import java.util.ArrayList;
import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * titles[i] names fragments.get(i); both arrays are built in the constructor and never change
     * afterwards.
     */
    private String[] titles;
    public MainViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        titles = new String[]{
                context.getString(AppResources.StringRes.home_tab_title_home_page),
                context.getString(AppResources.StringRes.home_tab_title_smart),
                context.getString(AppResources.StringRes.home_tab_title_me)
        };//第一个成员为第一个tab的名字
        fragments = new ArrayList<>();
        fragments.add(new HomePageFragment());
        fragments.add(new SmartHomeFragment());
        fragments.add(new UserInfoFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the three titles, so the titles and the fragment list must stay the
        // same length or getItem would read past the list.
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
