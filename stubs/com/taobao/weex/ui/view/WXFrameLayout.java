// Stand-in for the Weex SDK (com.taobao.weex), not served by Maven Central: the div's view, which knows its component.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.ui.component.WXComponent;

public class WXFrameLayout extends FrameLayout {
    private WXComponent mComponent;

    public WXFrameLayout(Context context) {
        super(context);
    }

    public void holdComponent(WXComponent component) {
        mComponent = component;
    }

    public WXComponent getComponent() {
        return mComponent;
    }
}
