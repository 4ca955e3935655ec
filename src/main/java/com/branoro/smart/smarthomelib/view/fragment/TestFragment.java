/*
 * Fragment that only supplies its layout resource; it carries public domainId and domainName
 * fields but has no logic of its own.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import com.branoro.smart.smarthomelib.view.base.AppBaseFragment;

import app.suite.core.home.R;

public class TestFragment extends AppBaseFragment {

    public int domainId;
    public String domainName;

    @Override
    public int getContentViewID() {
        return R.layout.fragment_test;
    }
}
