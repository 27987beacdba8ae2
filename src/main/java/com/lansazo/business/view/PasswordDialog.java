/*
 * Bottom dialog that hosts a PasswordView for entering a payment password. The base dialog gets
 * its content from onCreateView, and initDialogLogic then wires listeners onto the passwordView
 * built there, so it depends on that view already existing. Tapping the close icon dismisses the
 * dialog, tapping the forgot-password link sends click type 1 to the registered OnClickListener,
 * and finishing the input sends the entered string to OnFinishListener. Both listeners are
 * optional and are skipped when null.
 */
package com.lansazo.business.view;

import android.content.Context;
import android.view.View;

import com.feiyu.library.witget.dialog.BaseBottomDialog;
import com.lansazo.business.R;

/**
 * 支付密码输入输入框
 */
public class PasswordDialog extends BaseBottomDialog implements View.OnClickListener {

    private PasswordView passwordView;
    private Context context;
    /**
     * This type resolves to the OnClickListener interface nested below, not to a View or Dialog
     * listener.
     */
    private OnClickListener onClickListener;
    private OnFinishListener onFinishListener;

    public PasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View onCreateView() {
        passwordView = new PasswordView(context);
        return passwordView;
    }

    @Override
    public void initDialogLogic() {
        // closeImg is reached directly as a field of PasswordView.
        passwordView.closeImg.setOnClickListener(this);
        passwordView.getForgetTextView().setOnClickListener(this);
        passwordView.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                if (onFinishListener != null) {
                    // The password is read when the input completes, so the listener gets the full
                    // entry.
                    onFinishListener.onFinish(passwordView.getStrPassword());
                }
            }
        });
    }
    /**
     * Returns null until onCreateView has run.
     */
    public PasswordView getPasswordView() {
        return passwordView;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inputPassDialog_closeImg:
                dismiss();
                break;
            case R.id.inputPassDialog_forgetPass:
                if(onClickListener != null){
                    // 1 is the only click type this dialog sends.
                    onClickListener.onClick(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按钮点击监听
     *
     * @param onClickListener
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 完成输入监听
     *
     * @param onFinishListener
     */
    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public interface OnClickListener {
        /**
         * clickType tells the caller which control was tapped.
         */
        void onClick(int clickType);
    }

    public interface OnFinishListener {
        void onFinish(String courrentPassword);
    }
}
