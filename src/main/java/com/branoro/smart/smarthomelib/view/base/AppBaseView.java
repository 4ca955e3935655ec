/*
 * Declares what a presenter may call on its screen: show or hide a loading dialog, with or without
 * text, and look up string resources by id.
 */
package com.branoro.smart.smarthomelib.view.base;

import com.branoro.smart.base.view.BaseView;

/**
 * What every presenter may ask of its screen (activity or fragment): the loading dialog and its
 * strings.
 */
public interface AppBaseView extends BaseView {

    void showLoadingDialog();

    void showLoadingDialog(String text);

    void dismissLoadingDialog();

    String getString(int resId);
}
