package com.lansazo.business.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansazo.business.R;

/**
 * A message with one button (the older version's notice after a payment): its title, content and button text.
 */
public class MessageDialog extends Dialog {
    private final String title, content, cancel;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doCancel();
    }

    /** showImg: an image above the message, or null for none (the layout has no image). */
    public MessageDialog(Context context, Integer showImg, String title, String content, String cancel) {
        super(context, R.style.confirmDialog);
        this.title = title;
        this.content = content;
        this.cancel = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the update dialog's layout. Only the cancel button stays, with the given
        // text, while the confirm button and its divider are hidden.
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.dialogUpdate_titleText)).setText(title);
        ((TextView) findViewById(R.id.dialogUpdate_descText)).setText(content);
        TextView button = findViewById(R.id.dialogUpdate_cancelButton);
        button.setText(cancel);
        // The listener is read at tap time, so setClicklistener may come after show() but must
        // come before the tap.
        button.setOnClickListener(v -> clickListenerInterface.doCancel());
        findViewById(R.id.dialogUpdate_sureButton).setVisibility(View.GONE);
        findViewById(R.id.dialogUpdate_line01).setVisibility(View.GONE);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
