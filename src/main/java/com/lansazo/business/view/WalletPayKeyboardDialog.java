/*
 * Bottom sheet that collects the wallet payment password and submits it. When the PasswordView
 * reports complete input, the password and the submit URL taken from the entity are sent through
 * RxRequestApi.balancePay under a ProgressSubscriber. On a response the dialog shows success,
 * clears hasSkip, dismisses, refreshes user data and calls succeed. On an error it empties the
 * input and stays open so the user can retry. The close icon and the dismiss override share the
 * hasSkip flag, the same way WalletPayDialog uses it, so each close that no result handled reports
 * failure exactly once.
 */
package com.lansazo.business.view;

import android.content.Context;
import android.view.View;

import com.feiyu.library.util.KLoger;
import com.feiyu.library.witget.dialog.BaseBottomDialog;
import com.lansazo.business.base.UserNewDataModel;
import com.lansazo.business.bean.WalletPayEntity;
import com.lansazo.business.common.PayUtil;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.utils.BaseUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * @ Describe 余额支付输入密码
 */

public class WalletPayKeyboardDialog extends BaseBottomDialog {

    private Context context;
    private PasswordView passwordView;
    /**
     * passWord is overwritten on each completed entry, and submitUrl is fixed at construction.
     */
    private String passWord,submitUrl;

    private PayUtil.OnPayResultListener onpayresultlistener;
    private boolean hasSkip = true;

    public WalletPayKeyboardDialog(Context context, WalletPayEntity walletPayEntity,PayUtil.OnPayResultListener onpayresultlistener) {
        super(context,false);
        this.context = context;
        this.onpayresultlistener = onpayresultlistener;
        // Only the submit URL is kept from the entity.
        this.submitUrl = walletPayEntity.getSubmitUrl();
    }

    @Override
    public void initDialogLogic() {
        initView();
    }

    @Override
    protected View onCreateView() {

        passwordView = new PasswordView(context);

        return passwordView;
    }

    private void initView() {

        passwordView.closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before dismiss so the override does not report failure, and
                // this handler then reports it once.
                hasSkip = false;
                dismiss();
                if (onpayresultlistener != null) {
                    BaseUtils.showToast(context, "支付失败!");
                    onpayresultlistener.failure();
                }
            }
        });//关闭当前软键盘

        passwordView.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // Each complete entry starts a new request, including a retry after an error has
                // emptied the input.
                passWord = passwordView.getStrPassword();
                KLoger.d("========钱包支付开始====" + submitUrl);
                RxRequestApi
                        .getInstance()
                            .balancePay(submitUrl, passWord)
                        .subscribe(new ProgressSubscriber<ResponseBody>(context) {
                            @Override
                            public void onNext(ResponseBody value) {
                               try {
                                   // string() reads the response body only for logging, and any
                                   // response that reaches onNext is handled as a success.
                                   KLoger.d("========钱包支付结果11====" + value.string());
                               } catch (IOException e) {
                                   e.printStackTrace();
                               }

                                BaseUtils.showToast(context, "支付成功!");
                                // The flag is cleared before dismiss so a successful payment is
                                // not also reported as a failure.
                                hasSkip = false;
                                dismiss();
                                try {
                                    // The user data is refreshed before succeed; if either call
                                    // throws, the exception is printed and succeed may be skipped.
                                    UserNewDataModel.readUserNewInfo();
                                    if (onpayresultlistener != null) {
                                        onpayresultlistener.succeed();
                                    }
                                } catch (Exception e) {e.printStackTrace();}

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Emptying the password lets the user enter it again, and because
                                // hasSkip stays true a later close still reports failure.
                                passwordView.setPassEmpty();
                                KLoger.d("========钱包支付结果====" + e.getMessage());
                            }
                        });
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Any close not handled by the close icon or a successful payment, such as a cancel, ends
        // here as a failure.
        if (onpayresultlistener != null && hasSkip) {
            BaseUtils.showToast(context, "支付失败!");
            onpayresultlistener.failure();
        }
    }

}
