/*
 * Supplies two recommended-scene tabs: position 0 is the security scene list and every other
 * position is the daily scene list. The tab count and titles come from the fixed titles array.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.Nullable;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branoro.smart.smarthomelib.view.fragment.RecommendDailySceneFragment;
import com.branoro.smart.smarthomelib.view.fragment.RecommendSecuritySceneFragment;

public class RecommendScenePageAdapter extends FragmentPagerAdapter {
    /**
     * The title order must match getItem: index 0 is the security page and index 1 is the daily
     * page.
     */
    private String[] titles = new String[]{"家庭安防","日常生活"};

    public RecommendScenePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built per call. FragmentPagerAdapter calls getItem only when no
        // fragment for that position is already in the FragmentManager, so swiping does not
        // rebuild pages.
        if (position == 0) {
            return new RecommendSecuritySceneFragment();
        } else {
            return new RecommendDailySceneFragment();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
