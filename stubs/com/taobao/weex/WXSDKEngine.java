// Stand-in for the Weex SDK (com.taobao.weex), not served by Maven Central: the registry of native modules and components. JS calls are made through
// callModuleMethod, which finds the module's @JSMethod by name (or alias) and invokes it.
package com.taobao.weex;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        if (name == null || moduleClass == null) {
            return false;
        }
        sModules.put(name, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) {
        if (type == null || componentClass == null) {
            return false;
        }
        sComponents.put(type, componentClass);
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String name) {
        return sModules.get(name);
    }

    public static Class<? extends WXComponent> getComponentClass(String type) {
        return sComponents.get(type);
    }

    /** Makes the module for the instance and calls its JS method with the arguments. */
    public static Object callModuleMethod(WXSDKInstance instance, String module, String method, Object... args)
            throws Exception {
        Class<? extends WXModule> moduleClass = sModules.get(module);
        if (moduleClass == null) {
            throw new IllegalArgumentException("module not registered: " + module);
        }
        WXModule target = instance.getModule(module, moduleClass);
        for (Method m : moduleClass.getMethods()) {
            JSMethod jsMethod = m.getAnnotation(JSMethod.class);
            if (jsMethod == null) {
                continue;
            }
            String name = "_".equals(jsMethod.alias()) ? m.getName() : jsMethod.alias();
            // The uiThread flag of JSMethod is never read, so the method runs on the calling
            // thread, while Weex moves uiThread methods to the main thread.
            if (name.equals(method) && m.getParameterTypes().length == args.length) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(module + "." + method);
    }
}
