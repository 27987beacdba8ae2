/*
 * Stand-in for the Weex SDK's flex CSSNode. Only what the app's DOM object uses (MeasureFunction and
 * setMeasureFunction); there is no layout pass here to run the function.
 */
package com.taobao.weex.dom.flex;

public class CSSNode {
    public interface MeasureFunction {
        void measure(CSSNode node, float width, MeasureOutput measureOutput);
    }

    /**
     * Ignores the function, unlike the Weex SDK's CSSNode, which keeps it for layout to call.
     */
    public void setMeasureFunction(MeasureFunction measureFunction) {
    }
}
