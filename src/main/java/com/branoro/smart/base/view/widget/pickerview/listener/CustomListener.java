/*
 * Single-method callback interface that hands a View to customLayout.
 */
package com.branoro.smart.base.view.widget.pickerview.listener;

import android.view.View;

/**
 * pickerview ui监听 回调
 */

public interface CustomListener {
    public void customLayout(View v);
}
