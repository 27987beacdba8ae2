/*
 * A two-button dialog whose title, message and button handlers are set after construction. The
 * setters write into views looked up once from my_dialog. Setting a button listener replaces the
 * previous one, and nothing here dismisses the dialog on a click, so listeners that should close
 * it must call dismiss. The second constructor adds the cancelable flag and a cancel listener on
 * top of the first.
 */
package com.lansazo.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lansazo.business.R;

public class MyDialog extends Dialog {

    private final TextView title;
    private final TextView message;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public MyDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        // The content view is set in the constructor rather than in onCreate, so the view fields
        // exist at once and every setter works before show.
        setContentView(R.layout.my_dialog);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        negativeButton = findViewById(R.id.negativeButton);
        positiveButton = findViewById(R.id.positiveButton);
    }

    public MyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    /**
     * Overrides Dialog.setTitle so the text goes into the layout's own title view rather than the
     * window title.
     */
    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    /**
     * hide set to true removes the negative button from the layout (GONE), leaving only the
     * positive one. false shows it again.
     */
    public void setOnNegativeListener(View.OnClickListener listener, boolean hide) {
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
