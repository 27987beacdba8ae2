/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi, not served by the registry): a loading indicator view, here a
 * plain view that draws nothing. Only the constructor and the members the app calls (setIndicator,
 * setIndicatorColor), which have no animation to act on.
 */
package com.wang.avi;

import android.content.Context;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    /**
     * Ignored here, unlike the real view, which builds the named indicator.
     */
    public void setIndicator(String indicatorName) {
    }

    public void setIndicatorColor(int color) {
    }
}
