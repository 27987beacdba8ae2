/*
 * Stand-in for com.feiyu.library (a private library, not on the registry): a message dialog with a title, its
 * content and one or two buttons (cancel, confirm), each calling back. Only the members the app calls; the styling
 * calls are kept as chainable no-ops except the content's text size.
 */
package com.feiyu.library.witget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.feiyu.library.witget.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    private final TextView title;
    private final TextView content;
    private final TextView[] buttons;
    private int btnNum = 2;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        content = new TextView(context);
        layout.addView(title);
        layout.addView(content);
        LinearLayout bar = new LinearLayout(context);
        buttons = new TextView[]{new TextView(context), new TextView(context)};
        buttons[0].setText("取消");
        buttons[1].setText("确定");
        for (TextView button : buttons) {
            bar.addView(button);
        }
        layout.addView(bar);
        setContentView(layout);
    }

    public NormalDialog title(String text) {
        title.setText(text);
        return this;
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

    /** 1: one button (the last), 2: cancel and confirm. */
    public NormalDialog btnNum(int num) {
        btnNum = num;
        buttons[0].setVisibility(num == 1 ? View.GONE : View.VISIBLE);
        return this;
    }

    /** The shown buttons' texts, in order. */
    public NormalDialog btnText(String... texts) {
        for (int i = 0; i < texts.length; i++) {
            buttons[buttons.length - btnNum + i].setText(texts[i]);
        }
        return this;
    }

    /** The shown buttons' listeners, in order. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        for (int i = 0; i < listeners.length; i++) {
            OnBtnClickL listener = listeners[i];
            buttons[buttons.length - btnNum + i].setOnClickListener(v -> listener.onBtnClick());
        }
    }
}
