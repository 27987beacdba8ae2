/*
 * Weex component whose host view is an AVLoadingIndicatorView; the name prop picks the indicator
 * style and the color prop sets its color from a string parsed by Color.parseColor.
 */
package com.lansazo.business.weex.component;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * @Description: weex加载动画组件
 */

@Component(lazyload = false)
public class LoadingComponent extends WXComponent<AVLoadingIndicatorView> {


    public LoadingComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected AVLoadingIndicatorView initComponentHostView(@NonNull Context context) {
        return new AVLoadingIndicatorView(context);
    }



    @WXComponentProp(name = "name")
    public void setContent(String value){
        getHostView().setIndicator(value);
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and some color names, and throws
     * IllegalArgumentException on anything else, so a bad value fails here.
     */
    @WXComponentProp(name = "color")
    public void setColor(String color){
        getHostView().setIndicatorColor(Color.parseColor(color));
    }
}
