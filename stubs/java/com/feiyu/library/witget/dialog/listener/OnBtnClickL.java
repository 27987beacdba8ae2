/*
 * Stand-in for com.feiyu.library (a private library, not on the registry): a dialog button's click.
 */
package com.feiyu.library.witget.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
