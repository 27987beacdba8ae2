/*
 * Shows one confirmation dialog at a time from the my_dialog layout. The dialog is kept in a
 * static field, so a second call is ignored while it is showing.
 */
package com.lansazo.business.utils;

import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

import com.lansazo.business.R;
import com.liys.dialoglib.LDialog;

public class UtilDialog {
    private static LDialog dialog;

    public static void showAckDialog(Activity  activity, String message, LDialog.DialogOnClickListener listener) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = LDialog.newInstance(activity, R.layout.my_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.message);
        // message is parsed as HTML, so tags format the text and a literal < or & must be escaped.
        textView.setText(Html.fromHtml(message));
        //自定义的点击事件监听
        dialog.findViewById(R.id.positiveButton).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs.
            dialog.dismiss();
            listener.onClick(v, dialog);
        });
        // Back presses do not close it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.negativeButton).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }


    public interface MyDialogListener extends LDialog.DialogOnClickListener {
        default void cancel() {
        }
    }
}
