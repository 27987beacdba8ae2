/*
 * Stand-in for the Weex SDK's flex CSSNode. Only what the app's DOM object uses (MeasureFunction and
 * setMeasureFunction), plus measure(width), which runs the function as the layout pass would.
 */
package com.taobao.weex.dom.flex;

public class CSSNode {
    public interface MeasureFunction {
        void measure(CSSNode node, float width, MeasureOutput measureOutput);
    }

    private MeasureFunction measureFunction;

    public void setMeasureFunction(MeasureFunction measureFunction) {
        this.measureFunction = measureFunction;
    }

    public boolean isMeasureDefined() {
        return measureFunction != null;
    }

    /** The node's content size for the given width (NaN: unconstrained); 0 x 0 without a measure function. */
    public MeasureOutput measure(float width) {
        MeasureOutput output = new MeasureOutput();
        if (measureFunction != null) {
            measureFunction.measure(this, width, output);
        }
        return output;
    }
}
