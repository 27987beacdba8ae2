/*
 * Dialog with a title, a message, a confirm button and an optional cancel button. It is sized to
 * 80% of the screen width and forwards button taps to a caller-set ClickListenerInterface.
 */
package com.lansazo.business.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansazo.business.R;

public class ConfirmDialog extends Dialog {
    private Context context;
    private TextView titleText,descText,sureButton,cancelButton;
    private View lineView;
    private String titleStr,descStr,modelStatus;        //模式：1不显示取消按钮 其他显示取消按钮
    private ClickListenerInterface clickListenerInterface;

    /**
     * Short form: it uses a default title and mode "0", so the cancel button is shown.
     */
    public ConfirmDialog(Context context, String descStr) {
        this(context, "提示", descStr, "0");
    }

    public ConfirmDialog(Context context, String titleStr, String descStr, String modelStatus) {
        super(context, R.style.confirmDialog);
        this.context = context;
        this.titleStr = titleStr;
        this.descStr = descStr;
        this.modelStatus = modelStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built and filled in onCreate, so the title, message and mode given to the
        // constructor take effect when the dialog is first created.
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);//获取自定义布局
        setContentView(view);

        titleText = view.findViewById(R.id.dialogUpdate_titleText);
        descText = view.findViewById(R.id.dialogUpdate_descText);
        sureButton = view.findViewById(R.id.dialogUpdate_sureButton);
        cancelButton = view.findViewById(R.id.dialogUpdate_cancelButton);
        lineView = view.findViewById(R.id.dialogUpdate_line01);

        sureButton.setOnClickListener(new clickListener());
        cancelButton.setOnClickListener(new clickListener());

        this.titleText.setText(titleStr);
        this.descText.setText(descStr);
        // Only the exact string "1" hides the cancel button and its divider line; null or any
        // other value shows them.
        if ("1".equals(this.modelStatus)) {
            cancelButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the screen width, for example 864 px on a 1080 px screen; the cast
        // drops any fraction.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Set this before either button is tapped, as onClick calls it directly. The dialog never
     * dismisses itself on a tap, so the handler decides whether to close it.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * One instance is created per button, and each dispatches by view id to doConfirm or doCancel.
     */
    private class clickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.dialogUpdate_sureButton:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.dialogUpdate_cancelButton:
                    clickListenerInterface.doCancel();
                    break;
            }
        }
    }

    public interface ClickListenerInterface {
        void doConfirm();
        void doCancel();
    }
}
