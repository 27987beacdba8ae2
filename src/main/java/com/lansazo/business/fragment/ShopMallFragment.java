/*
 * Loads the mall Weex bundle into the inherited Weex instance and records that instance in
 * WeexManager's page map under mall.index.
 */
package com.lansazo.business.fragment;

import com.alibaba.fastjson.JSONObject;
import com.lansazo.business.http.WeexPageUrl;
import com.lansazo.business.weex.WeexManager;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城: the old Main's Weex tab for the shop, shown like the recycle tab.
 */
public class ShopMallFragment extends RecycleBatteryFragment {

    /**
     * Both parameters are ignored; every call returns a fresh fragment with no arguments.
     */
    public static ShopMallFragment newInstance(String param1, String param2) {
        return new ShopMallFragment();
    }

    @Override
    protected void initData() {
        String bundleUrl = WeexPageUrl.getFullUrl("app/mall/index.weex");
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);
        options.put("query", new JSONObject());
        // The page name passed here and the key used on the next line are the same string,
        // mall.index.
        getWXSDKInstance().renderByUrl("mall.index", bundleUrl, options, null, WXRenderStrategy.APPEND_ONCE);
        WeexManager.getWeexManager().getPages().put("mall.index", getWXSDKInstance());
    }
}
