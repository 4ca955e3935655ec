/*
 * A Weex component hosting an EEGView trace. setProperty maps colour, duration, heart-rate,
 * line-width and opacity attributes onto the view and hands every other key to the WXComponent
 * base. startAnimation and stopAnimation are exposed as component props that forward to the view.
 */
package com.branoro.weex.components;

import android.support.annotation.NonNull;

import android.content.Context;
import android.graphics.Color;

import com.branoro.weex.widget.EEGView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXUtils;

/**
 * Description : weex心电图
 */
public class MSmartWXEEG extends WXComponent<EEGView> {

    /**
     * Takes the simple name of MSmartWXCircularProgressBar, so log lines from this component carry
     * that class name.
     */
    public final String TAG = MSmartWXCircularProgressBar.class.getSimpleName();

    public MSmartWXEEG(WXSDKInstance instance,
                              WXVContainer parent,
                              int type,
                              BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public MSmartWXEEG(WXSDKInstance instance,
                              WXVContainer parent,
                              BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public EEGView initComponentHostView(@NonNull Context context) {
        EEGView eegView = new EEGView(context) ;
        return eegView;
    }

    @Override
    public boolean setProperty(String key, Object param) {
        WXLogUtils.d(TAG,"Key = "+key+",param = "+param);
        switch (key){
            case "backgroundColor":
                // A missing value becomes the default colour, and so does any string without a
                // leading '#'. For example, "red" becomes "#2211DD".
                String backgroundColor = WXUtils.getString(param, "#2211DD");
                if (!backgroundColor.startsWith("#")) backgroundColor = "#2211DD";
                // A value starting with '#' that is still malformed falls back to the default
                // colour.
                getHostView().setBackgroundColor(WXResourceUtils.getColor(backgroundColor, Color.parseColor("#2211DD")));
                return true;
            case "lineColor":
                String lineColor = WXUtils.getString(param, "#FF0000");
                if (!lineColor.startsWith("#")) lineColor = "#FF0000";
                getHostView().setLineColor(WXResourceUtils.getColor(lineColor, Color.parseColor("#FF0000")));
                return true;
            case "duration":
                // Falls back to 3 when the value cannot be read as an integer.
                int duration = WXUtils.getInteger(param,3);
                getHostView().setDuration(duration);
                return  true;
            case "heartRate":
                // The heart-rate value goes to the view's setData; an unreadable value sends 0.
                int data = WXUtils.getInteger(param,0);
                getHostView().setData(data);
                return true;
            case "lineWidth":
                // dp转换为像素px
                 int width = dip2px(getContext(), WXUtils.getInteger(param,2));
                getHostView().setLineWidth(width);
                return true;

            case "opacity":
                float opacity = WXUtils.getFloat(param, 0f);
                // Scales 0..1 opacity to a 0..255 alpha. For example, 0.5 gives 127, while 1.5
                // gives 382 and a negative value gives below 0, and both are out of range and
                // become 0, fully transparent.
                int opacityInt  = (int) (opacity * 255);
                int opacityFinal =  opacityInt >=0 && opacityInt <=255 ? opacityInt : 0;
                // Only the background drawable's alpha changes, so the drawn line keeps its own
                // opacity.
                getHostView().getBackground().setAlpha(opacityFinal);
                return true;

            default:
                return super.setProperty(key, param);
        }
    }

    @WXComponentProp(name = "startAnimation")
    public void startAnimation() {
        getHostView().startAnimation();
    }

    @WXComponentProp(name = "stopAnimation")
    public void stopAnimation() {
        getHostView().stopAnimation();
    }


    /**
     * dp转px
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. At density 1.5, 3 dp gives 4.5
        // + 0.5 = 5.0, which becomes 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
