/*
 * Stand-in for com.feiyu.library (a private library, not on the registry): a message dialog with buttons. Only the
 * members the app calls: its content, one button's text and click; the styling calls are kept as chainable no-ops
 * except the content's text size.
 */
package com.feiyu.library.witget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.feiyu.library.witget.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    private final TextView content;
    private final TextView button;
    private OnBtnClickL onBtnClickL;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        content = new TextView(context);
        button = new TextView(context);
        button.setOnClickListener(v -> {
            if (onBtnClickL != null) {
                onBtnClickL.onBtnClick();
            }
        });
        layout.addView(content);
        layout.addView(button);
        setContentView(layout);
    }

    public NormalDialog titleTextColor(int color) {
        return this;
    }

    public NormalDialog style(int style) {
        return this;
    }

    public NormalDialog titleLineHeight(float height) {
        return this;
    }

    public NormalDialog content(String text) {
        content.setText(text);
        return this;
    }

    public NormalDialog contentTextSize(float sp) {
        content.setTextSize(sp);
        return this;
    }

    public NormalDialog btnNum(int num) {
        return this;
    }

    public NormalDialog btnText(String text) {
        button.setText(text);
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL onBtnClickL) {
        this.onBtnClickL = onBtnClickL;
    }
}
