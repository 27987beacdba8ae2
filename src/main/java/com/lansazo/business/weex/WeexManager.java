/*
 * Single shared registry that maps string keys to DefinedItem page descriptions and keeps a
 * separate map of live Weex instances by key. initialize fills the registry, so getItem finds
 * nothing before it runs. The instance map is reachable only through getPages, which returns the
 * map itself rather than a copy.
 */
package com.lansazo.business.weex;

import com.lansazo.business.ui.LoginActivity;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 管理注册的页面 单例
 */

public class WeexManager {

    //状态栏相关
    public final static String BARTYPE="1";
    public final static String NOTBARTYPE="0";

    //动画相关
    public final static String ANIMATETYPE = "1";


    private static WeexManager instance;
    private Map<String, DefinedItem> defined = new HashMap<>();

    private Map<String, WXSDKInstance> pages = new HashMap<>();

    public Map<String, WXSDKInstance> getPages() {
        return pages;
    }

    private WeexManager() {
    }

    public static WeexManager getWeexManager() {
        if (instance == null) {
            instance = new WeexManager();
        }
        return instance;
    }

    public void initialize() {
        // Both keys point at the same native login activity class with no parameters; putting an
        // existing key again replaces its entry.
        DefinedItem item1 = new DefinedItem("native", LoginActivity.class, null);
        this.defined.put("activity1", item1);

        DefinedItem item2 = new DefinedItem("native", LoginActivity.class, null);
        this.defined.put("activity2", item2);
    }

    public DefinedItem getItem(String key) {
        // Returns null for an unknown key or before initialize has run.
        return defined.get(key);
    }

    public WXSDKInstance getWeexEntity(String key) {
        return pages.get(key);
    }
}
