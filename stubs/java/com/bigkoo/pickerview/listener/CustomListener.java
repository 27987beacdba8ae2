/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.CustomListener), which the registry does not serve.
 * Gets the picker's custom layout once it is inflated. (Here v is the root of that layout.)
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
