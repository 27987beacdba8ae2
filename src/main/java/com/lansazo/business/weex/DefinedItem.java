/*
 * Plain holder for one registered page: its type, the target to open, such as an activity class,
 * and optional JSON parameters.
 */
package com.lansazo.business.weex;

import com.alibaba.fastjson.JSONObject;

public class DefinedItem {
    public String type;  // 标识 一个页面是 native 还是 weex
    public Object file;
    public JSONObject params;

    public DefinedItem(String type, Object file, JSONObject params) {
        this.type = type;
        this.file = file;
        this.params = params;
    }
}
