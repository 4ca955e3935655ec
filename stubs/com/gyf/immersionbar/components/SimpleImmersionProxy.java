// Stand-in for ImmersionBar's SimpleImmersionProxy (com.gyf.immersionbar), not served by Maven Central:
// calls the owner's initImmersionBar when the fragment is shown.
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SimpleImmersionProxy {
    private Fragment fragment;
    private SimpleImmersionOwner owner;
    private boolean activityCreated;

    public SimpleImmersionProxy(Fragment fragment) {
        this.fragment = fragment;
        // A fragment that is not a SimpleImmersionOwner fails here with ClassCastException, where
        // the library throws IllegalArgumentException.
        this.owner = (SimpleImmersionOwner) fragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        setImmersionBar();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        activityCreated = true;
        setImmersionBar();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment != null) {
            fragment.setUserVisibleHint(!hidden);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        setImmersionBar();
    }

    private void setImmersionBar() {
        if (fragment != null && owner != null && activityCreated && fragment.getUserVisibleHint()
                && owner.immersionBarEnabled()) {
            owner.initImmersionBar();
        }
    }
}
