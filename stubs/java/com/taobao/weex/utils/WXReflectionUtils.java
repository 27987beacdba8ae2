/*
 * Part of the Weex stand-in (the app does not call it): turns a JSON-like value coming from JS into a Java parameter
 * type, for WXSDKInstance.callModule and WXComponent.setProp. A value already of the type is kept; a JSCallback
 * parameter takes only a JSCallback; a String parameter takes a string as is and anything else as its JSON text;
 * otherwise the value (a JSON string, or a Map, List, number ... turned into JSON) is parsed to the type with fastjson.
 * A missing value is null, or 0 / false for a primitive.
 */
package com.taobao.weex.utils;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.bridge.JSCallback;

import java.lang.reflect.Array;

public final class WXReflectionUtils {
    private WXReflectionUtils() {
    }

    public static Object parseArgument(Class<?> type, Object value) {
        if (JSCallback.class.isAssignableFrom(type)) {
            return value instanceof JSCallback ? value : null;
        }
        Object primitiveDefault = type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
        if (value == null) {
            return primitiveDefault;
        }
        Class<?> boxed = primitiveDefault == null ? type : primitiveDefault.getClass();
        if (boxed.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value instanceof CharSequence ? value.toString() : JSON.toJSONString(value);
        }
        String json = value instanceof CharSequence ? value.toString() : JSON.toJSONString(value);
        Object parsed = JSON.parseObject(json, boxed);
        return parsed == null ? primitiveDefault : parsed;
    }
}
