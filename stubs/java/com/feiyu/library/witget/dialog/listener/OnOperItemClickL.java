/*
 * Stand-in for com.feiyu.library (a private library, not on the registry): the item-click listener of its
 * ActionSheetDialog. Only the member the app implements.
 */
package com.feiyu.library.witget.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
