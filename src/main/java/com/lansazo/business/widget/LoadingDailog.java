/*
 * A Dialog using the MyDialogStyle theme that shows a loading message. It is built through its
 * Builder, which inflates the loading layout, sets the tip text and applies the two cancel flags.
 * Both flags default to true, so a dialog built without calling the setters can be closed with
 * back or by touching outside it.
 */
package com.lansazo.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lansazo.business.R;

public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * cancelable governs the back key. cancelOutside separately governs touches outside the
         * dialog.
         */
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        /**
         * Each call inflates a fresh view and returns a new dialog that is not yet shown. A
         * message never set leaves the tip text empty.
         */
        public LoadingDailog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            TextView tipTextView = view.findViewById(R.id.tipTextView);
            tipTextView.setText(message);
            LoadingDailog dialog = new LoadingDailog(context);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
