/*
 * Callback for a confirm or cancel choice; confirm hands back the clicked view, the chosen value
 * and an ids string.
 */
package com.lansazo.business.widget;

import android.view.View;

public interface MyOnClickListener {
    void onConfirm(View view, String value, String ids);

    void onCancel(View view);
}
