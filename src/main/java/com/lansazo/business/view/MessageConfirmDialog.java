/*
 * Shows a centred confirm dialog with a title, a description, a fixed cancel label and a confirm
 * label chosen by the caller, and passes button taps to a callback the caller registers. The
 * constructor only stores the texts. The views are inflated and filled in init, which onCreate
 * runs when the dialog is first created, and init then sets the window width to 80% of the screen.
 * A modelStatus of "0" hides the confirm button and its divider, so only cancel is left.
 * setClicklistener must be called before either button can be tapped.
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

public class MessageConfirmDialog extends Dialog {

    private Context context;
    /**
     * Only the exact value "0" in modelStatus changes the layout; any other value, including null,
     * keeps the confirm button visible.
     */
    private String titleStr,descStr,sureStr,modelStatus;
    private TextView titleText,descText,cancelButton,sureButton;
    private View lineView;
    /**
     * Read by the inner click handler at tap time and set through setClicklistener.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        public void doConfirm();
        public void doCancel();
    }

    public MessageConfirmDialog(Context context, String titleStr, String descStr, String sureStr, String modelStatus) {
        super(context, R.style.confirmDialog);
        this.context = context;
        this.titleStr=titleStr;
        this.descStr=descStr;
        this.sureStr=sureStr;
        this.modelStatus=modelStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        // Inflates the same dialog_update layout as UploadDialog with no parent, so the layout's
        // root size is replaced by the window width set at the end of init.
        View view=LayoutInflater.from(context).inflate(R.layout.dialog_update,null);
        setContentView(view);

        titleText=view.findViewById(R.id.dialogUpdate_titleText);
        descText=view.findViewById(R.id.dialogUpdate_descText);
        sureButton=view.findViewById(R.id.dialogUpdate_sureButton);
        cancelButton=view.findViewById(R.id.dialogUpdate_cancelButton);
        lineView=view.findViewById(R.id.dialogUpdate_line01);

        // Both buttons get the same handler class, which tells them apart by view id.
        sureButton.setOnClickListener(new clickListener());
        cancelButton.setOnClickListener(new clickListener());

        //设置文本
        titleText.setText(titleStr);
        descText.setText(descStr);
        cancelButton.setText("取消");
        sureButton.setText(sureStr);

        // Calling equals on the literal keeps a null modelStatus from throwing and sends it to the
        // branch that shows the button.
        if("0".equals(modelStatus)){
            sureButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }else{
            sureButton.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window width is 80% of the screen width in pixels, cut down to an int: a 1080 px
        // wide screen gives 864.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.80);
        dialogWindow.setAttributes(lp);

        }

    /**
     * Only one callback is kept, and a later call replaces it.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface=clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Neither branch closes the dialog, so the callback decides whether to dismiss it; any
            // other id does nothing.
            switch (v.getId()){
                case R.id.dialogUpdate_cancelButton:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.dialogUpdate_sureButton:
                    clickListenerInterface.doConfirm();
                    break;
            }
        }
    }
}
