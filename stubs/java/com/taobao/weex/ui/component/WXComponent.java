/*
 * Stand-in for the legacy Weex SDK's WXComponent, the native side of a DOM node. Only the members the app's
 * components use (the constructor, initComponentHostView, getHostView, getContext, getInstanceId, getRef,
 * measure / MeasureOutput) plus the hook a test uses as the renderer would: setProp (a JS attribute to its
 * @WXComponentProp setter). The host view is made on first getHostView, with the instance's context.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.utils.WXReflectionUtils;

import java.lang.reflect.Method;

@SuppressWarnings("rawtypes")
public abstract class WXComponent<T extends View> {
    public static class MeasureOutput {
        public int width;
        public int height;
    }

    private final WXSDKInstance mInstance;
    private final WXDomObject mDomObj;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        mInstance = instance;
        mDomObj = dom;
        if (dom != null && dom.getDomContext() == null) {
            dom.setDomContext(instance);
        }
    }

    protected abstract T initComponentHostView(Context context);

    public T getHostView() {
        // Unlike the Weex SDK, whose getHostView only returns the view its renderer created and
        // null before that.
        if (mHost == null) {
            mHost = initComponentHostView(getContext());
        }
        return mHost;
    }

    public Context getContext() {
        return mInstance == null ? null : mInstance.getContext();
    }

    public String getInstanceId() {
        return mInstance == null ? null : mInstance.getInstanceId();
    }

    public String getRef() {
        return mDomObj == null ? null : mDomObj.getRef();
    }

    /** The size the component takes in the width x height layout gives it: all of it unless overridden. */
    protected MeasureOutput measure(int width, int height) {
        MeasureOutput output = new MeasureOutput();
        output.width = width;
        output.height = height;
        return output;
    }

    /** Sets JS attribute name to value through its @WXComponentProp setter; false when there is none. */
    public boolean setProp(String name, Object value) {
        for (Method m : getClass().getMethods()) {
            WXComponentProp prop = m.getAnnotation(WXComponentProp.class);
            if (prop == null || !prop.name().equals(name) || m.getParameterCount() != 1) {
                continue;
            }
            WXReflectionUtils.invoke(m, this, WXReflectionUtils.parseArgument(m.getParameterTypes()[0], value));
            return true;
        }
        return false;
    }
}
