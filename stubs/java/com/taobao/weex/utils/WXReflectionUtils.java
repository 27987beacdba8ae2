/*
 * Part of the Weex stand-in (the app does not call it): turns a JSON-like value coming from JS into a Java parameter
 * type, and calls the method, for WXSDKInstance.callModule and WXComponent.setProp. A value already of the type is kept; a JSCallback
 * parameter takes only a JSCallback; a String parameter takes a string as is and anything else as its JSON text;
 * otherwise the value (a JSON string, or a Map, List, number ... turned into JSON) is parsed to the type with fastjson.
 * A missing value is null, or 0 / false for a primitive.
 */
package com.taobao.weex.utils;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.bridge.JSCallback;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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

    /** Calls the method, rethrowing what it threw as it was (wrapped only when checked). */
    public static Object invoke(Method method, Object target, Object... values) {
        try {
            return method.invoke(target, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
