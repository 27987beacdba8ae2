/*
 * Builds a modal progress overlay in code: a spinner and an optional white label on a translucent
 * dark panel inside a title-less Dialog. Instances come only from create, and each setter returns
 * this so calls chain, e.g. create(ctx).setLabel(text).show(). show and dismiss check isShowing
 * first, so calling either twice does nothing the second time.
 */
package com.lansazo.business.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The older version's progress overlay: a spinner with an optional label in a dialog.
 */
public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final TextView label;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Converts 20 dp to pixels, e.g. 40 px at density 2.0, and uses it as padding on every
        // side.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // 0xCC000000 is black with alpha 0xCC (204 of 255), about 80% opaque.
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        content.addView(label);
        dialog.setContentView(content);
        // The window background is made transparent so only the dark panel shows, not the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The overlay starts non-cancellable, so back does not close it until setCancellable(true)
        // is called.
        dialog.setCancelable(false);
        // Starts with the label hidden until setLabel is given text.
        setLabel(null);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        // A null text hides the label entirely. An empty string keeps it visible but blank.
        label.setVisibility(text == null ? android.view.View.GONE : android.view.View.VISIBLE);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
