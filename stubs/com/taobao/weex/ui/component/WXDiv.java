// Stand-in for the Weex SDK (com.taobao.weex), not served by Maven Central: the div component.
package com.taobao.weex.ui.component;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.WXFrameLayout;

public class WXDiv extends WXVContainer<WXFrameLayout> {

    public WXDiv(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public WXFrameLayout initComponentHostView(Context context) {
        WXFrameLayout layout = new WXFrameLayout(context);
        layout.holdComponent(this);
        return layout;
    }
}
