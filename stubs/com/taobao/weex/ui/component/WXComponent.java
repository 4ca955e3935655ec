// Stand-in for the Weex SDK (com.taobao.weex), not served by Maven Central: base of native components. createView makes the host view; updateProperties hands
// each property to setProperty and, when that does not take it, to the @WXComponentProp setter.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.layout.ContentBoxMeasurement;
import com.taobao.weex.ui.action.BasicComponentData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WXComponent<T extends View> {
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_VIRTUAL = 1;

    private final WXSDKInstance mInstance;
    private final WXVContainer mParent;
    private final BasicComponentData mBasicComponentData;
    private final int mType;
    private T mHost;
    private final List<String> mEvents = new ArrayList<>();
    private final List<Map<String, Object>> mFiredEvents = new ArrayList<>();

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, TYPE_COMMON, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        mInstance = instance;
        mParent = parent;
        mType = type;
        mBasicComponentData = basicComponentData;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return mInstance == null ? null : mInstance.getContext();
    }

    public WXVContainer getParent() {
        return mParent;
    }

    public BasicComponentData getBasicComponentData() {
        return mBasicComponentData;
    }

    public String getRef() {
        return mBasicComponentData == null ? null : mBasicComponentData.getRef();
    }

    private ContentBoxMeasurement mContentBoxMeasurement;

    public void setContentBoxMeasurement(ContentBoxMeasurement contentBoxMeasurement) {
        mContentBoxMeasurement = contentBoxMeasurement;
    }

    public ContentBoxMeasurement getContentBoxMeasurement() {
        return mContentBoxMeasurement;
    }

    public T getHostView() {
        return mHost;
    }

    public T initComponentHostView(Context context) {
        return null;
    }

    public void createView() {
        if (mHost == null) {
            mHost = initComponentHostView(getContext());
        }
    }

    public boolean setProperty(String key, Object param) {
        return false;
    }

    public void updateProperties(Map<String, Object> props) {
        for (Map.Entry<String, Object> e : props.entrySet()) {
            if (setProperty(e.getKey(), e.getValue())) {
                continue;
            }
            for (Method m : getClass().getMethods()) {
                WXComponentProp prop = m.getAnnotation(WXComponentProp.class);
                if (prop != null && prop.name().equals(e.getKey()) && m.getParameterTypes().length <= 1) {
                    try {
                        if (m.getParameterTypes().length == 0) {
                            m.invoke(this);
                        } else {
                            m.invoke(this, convert(e.getValue(), m.getParameterTypes()[0]));
                        }
                    } catch (Exception ex) {
                        throw new IllegalArgumentException("property " + e.getKey(), ex);
                    }
                }
            }
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        String s = String.valueOf(value);
        if (type == int.class || type == Integer.class) {
            return (int) Double.parseDouble(s);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(s);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(s);
        } else if (type == String.class) {
            return s;
        }
        return value;
    }

    public void addEvent(String type) {
        if (type != null && !mEvents.contains(type)) {
            mEvents.add(type);
        }
    }

    public List<String> getEvents() {
        return mEvents;
    }

    /**
     * Weex sends a fired event to the page, but here it is only recorded in a list, and only for a
     * type registered with addEvent.
     */
    public void fireEvent(String type, Map<String, Object> params) {
        if (mEvents.contains(type)) {
            Map<String, Object> event = new HashMap<>();
            event.put("type", type);
            if (params != null) {
                event.putAll(params);
            }
            mFiredEvents.add(event);
        }
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    /** Events the page would have received, oldest first. */
    public List<Map<String, Object>> getFiredEvents() {
        return mFiredEvents;
    }

    public void onFinishLayout() {
    }

    public void onActivityDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void destroy() {
        onActivityDestroy();
    }
}
