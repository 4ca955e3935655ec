// Stand-in for the Weex SDK (com.taobao.weex), not served by Maven Central: what the page says about one component (ref, type, styles, attributes).
package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.Map;

public class BasicComponentData {
    public String mRef;
    public String mComponentType;
    public String mParentRef;
    private final Map<String, Object> mStyles = new HashMap<>();
    private final Map<String, Object> mAttributes = new HashMap<>();

    public BasicComponentData(String ref, String componentType, String parentRef) {
        mRef = ref;
        mComponentType = componentType;
        mParentRef = parentRef;
    }

    public String getRef() {
        return mRef;
    }

    public String getComponentType() {
        return mComponentType;
    }

    public Map<String, Object> getStyles() {
        return mStyles;
    }

    public Map<String, Object> getAttrs() {
        return mAttributes;
    }
}
