/*
 * Stand-in for com.feiyu.library (a private library, not on the registry): the base of its bottom sheets. Only the
 * members the app calls: the subclass gives the content view and sets it up; the sheet shows at the screen's bottom.
 */
package com.feiyu.library.witget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseBottomDialog extends Dialog {
    protected Context mCtx;

    public BaseBottomDialog(Context context) {
        super(context);
        mCtx = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract View onCreateView();

    public abstract void initDialogLogic();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initDialogLogic();
    }
}
