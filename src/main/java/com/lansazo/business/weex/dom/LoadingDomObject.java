/*
 * Weex DOM object for the loading component that gives the layout engine its size by measuring a
 * throwaway AVLoadingIndicatorView. The shared static measure function builds that view in the
 * DOM's UI context, measures it with no height limit and the offered width as an upper bound, and
 * copies the measured size into the output. A RuntimeException is logged with its stack trace and
 * the output is left as it was.
 */
package com.lansazo.business.weex.dom;

import android.content.Context;
import android.view.View;

import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.dom.flex.CSSNode;
import com.taobao.weex.dom.flex.MeasureOutput;
import com.taobao.weex.utils.WXLogUtils;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * @Description: 加载动画 自定义domObject
 */

public class LoadingDomObject extends WXDomObject {

    private static final MeasureFunction LOADING_MEASURE_FUNCTION = new MeasureFunction() {

        @Override
        public void measure(CSSNode node, float width, MeasureOutput measureOutput) {
            try {
                Context context = ((WXDomObject) node).getDomContext().getUIContext();

                AVLoadingIndicatorView loadingView  = new AVLoadingIndicatorView(context);


                // UNSPECIFIED height lets the view report its own preferred height.
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);//CSS_UNDEFINED代表高度没有指定。
                int widthSpec;//CSS_UNDEFINED代表宽度没有指定。
                // NaN means layout gives no width, so the view picks its own; otherwise it may be
                // at most that width, truncated toward zero by the int cast.
                if (Float.isNaN(width)){
                    widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                } else {
                    widthSpec = View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.AT_MOST);
                }
                loadingView.measure(widthSpec, heightSpec);
                //设置该容器内所包含内容(自由度约束后)的高宽
                measureOutput.width = loadingView.getMeasuredWidth();
                measureOutput.height = loadingView.getMeasuredHeight();
            } catch (RuntimeException e) {
                WXLogUtils.e(WXDomObject.TAG, WXLogUtils.getStackTrace(e));
            }
        }
    };

    public LoadingDomObject(){
        super();
        // Set in the constructor so every instance uses the same measure function.
        setMeasureFunction(LOADING_MEASURE_FUNCTION);
    }
}
