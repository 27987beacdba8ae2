/*
 * Stand-in for the Weex SDK's WXSDKEngine (the JS engine itself is not rebuilt). It keeps the registered modules and
 * components by name, for WXSDKInstance to find: registerModule, registerComponent, registerDomObject, the lookups
 * getModule / getComponent / getDomObject, and reload and switchDebugModel, which do nothing here.
 */
package com.taobao.weex;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("rawtypes")
public final class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends WXDomObject>> DOM_OBJECTS = new ConcurrentHashMap<>();

    private WXSDKEngine() {
    }

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        if (name == null || moduleClass == null) {
            return false;
        }
        MODULES.put(name, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) {
        if (type == null || componentClass == null) {
            return false;
        }
        COMPONENTS.put(type, componentClass);
        return true;
    }

    public static boolean registerDomObject(String type, Class<? extends WXDomObject> domClass) {
        if (type == null || domClass == null) {
            return false;
        }
        DOM_OBJECTS.put(type, domClass);
        return true;
    }

    public static Class<? extends WXDomObject> getDomObject(String type) {
        return type == null ? null : DOM_OBJECTS.get(type);
    }

    public static Class<? extends WXModule> getModule(String name) {
        return name == null ? null : MODULES.get(name);
    }

    public static Class<? extends WXComponent> getComponent(String type) {
        return type == null ? null : COMPONENTS.get(type);
    }

    /** Restarting the JS framework: there is none here. */
    public static void reload() {
    }

    /**
     * Both arguments are ignored here; the SDK turns remote debugging on or off with that URL.
     */
    public static void switchDebugModel(boolean debug, String url) {
    }
}
