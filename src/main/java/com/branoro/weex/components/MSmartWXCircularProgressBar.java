/*
 * Weex creates the ring view through initComponentHostView, then passes each attribute or style
 * through setProperty. The four ring keys are applied straight to the view and return true, which
 * marks them as handled. Every other key goes to the base component.
 */
package com.branoro.weex.components;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.branoro.weex.widget.HoloCircularProgressBar;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXUtils;

/**
 * Weex component of a circular progress ring: "progress" (0..1), "progressColor",
 * "progressBackgroundColor", "wheelSize".
 */
@Component(lazyload = false)
public class MSmartWXCircularProgressBar extends WXComponent<HoloCircularProgressBar> {

    public MSmartWXCircularProgressBar(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public MSmartWXCircularProgressBar(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public HoloCircularProgressBar initComponentHostView(@NonNull Context context) {
        return new HoloCircularProgressBar(context);
    }

    @Override
    public boolean setProperty(String key, Object param) {
        switch (key) {
            case "progress":
                // Values that are not numbers become 0, an empty ring; the range is not clamped
                // here.
                getHostView().setProgress(WXUtils.getFloat(param, 0f));
                return true;
            case "progressColor":
                // A missing or unparsable color falls back to #2D8CF0; the background below falls
                // back to #CCCCCC in the same way.
                getHostView().setProgressColor(WXResourceUtils.getColor(WXUtils.getString(param, "#2D8CF0"), Color.parseColor("#2D8CF0")));
                return true;
            case "progressBackgroundColor":
                getHostView().setProgressBackgroundColor(WXResourceUtils.getColor(WXUtils.getString(param, "#CCCCCC"), Color.parseColor("#CCCCCC")));
                return true;
            case "wheelSize":
                // Passed to the view as a plain int, with no Weex unit conversion.
                getHostView().setWheelSize(WXUtils.getInt(param));
                return true;
            default:
                // Other keys, such as width or background, are left to WXComponent.
                return super.setProperty(key, param);
        }
    }
}
