/*
 * Bottom sheet that confirms a wallet balance payment by showing the amount and order number. It
 * reports every outcome through PayUtil.OnPayResultListener. A hasSkip flag starts true, and the
 * dismiss override reports failure whenever the dialog closes while the flag is still set. The
 * close icon reports failure itself and then clears the flag so the failure is not reported twice.
 * The commit button clears the flag and dismisses. It then either sends the user to set a payment
 * password or opens WalletPayKeyboardDialog, which receives the same listener and reports the
 * result from then on.
 */
package com.lansazo.business.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.feiyu.library.animation.SlideEnter.SlideRightEnter;
import com.feiyu.library.witget.dialog.BaseBottomDialog;
import com.lansazo.business.R;
import com.lansazo.business.bean.WalletPayEntity;
import com.lansazo.business.common.PayUtil;
import com.lansazo.business.utils.BaseUtils;
import com.lansazo.business.utils.IntentHelper;

/**
 * @ Describe 余额支付确认框
 */

public class WalletPayDialog extends BaseBottomDialog {
    private Context context;
    private View inflate;
    private ImageView closeImg;
    private TextView moneyText,phoneText;
    private Button commitButton;
    private WalletPayEntity walletPayEntity;

    private PayUtil.OnPayResultListener onPayResultListener;
    /**
     * true means no button has handled the outcome yet, so closing counts as a failed payment.
     */
    private boolean hasSkip = true;

    public WalletPayDialog(Context context, WalletPayEntity walletPayEntity, PayUtil.OnPayResultListener onPayResultListener) {
        super(context);
        this.context = context;
        this.onPayResultListener = onPayResultListener;
        this.walletPayEntity = walletPayEntity;
    }

    @Override
    public void initDialogLogic() {
        initView();
    }

    @Override
    protected View onCreateView() {
        inflate = View.inflate(mCtx, R.layout.dialog_wallet_pay, null);
        return inflate;
    }

    private void initView() {

        closeImg = (ImageView) inflate.findViewById(R.id.walletPayDialog_closeImg);
        moneyText = (TextView) inflate.findViewById(R.id.walletPayDialog_moneyTx);
        phoneText = (TextView) inflate.findViewById(R.id.walletPayDialog_phoneTx);
        commitButton = (Button) inflate.findViewById(R.id.walletPayDialog_commitButton);

        moneyText.setText(walletPayEntity.getAmount());
        // The order number is the text shown in phoneText.
        phoneText.setText(walletPayEntity.getOrderNo());

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Failure is reported here before dismiss, and the flag is cleared first so the
                // override below stays silent.
                if (onPayResultListener != null) {
                    BaseUtils.showToast(context, "支付失败!");
                    onPayResultListener.failure();
                }
                hasSkip = false;
                dismiss();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before dismiss so closing this sheet does not report failure
                // while the payment moves on.
                hasSkip = false;
                dismiss();

                // "1" from getNoPayPassword sends the user to set a password with type 1; on this
                // path the listener receives neither failure nor success.
                if("1".equals(walletPayEntity.getNoPayPassword())){
                    BaseUtils.showToast(context,"请设置支付密码!");
                    IntentHelper.gotoChangePassAct(context,1);
                    return;
                }

                // The keyboard dialog takes over the same listener, so the final success or
                // failure comes from there.
                WalletPayKeyboardDialog dialog = new WalletPayKeyboardDialog(context, walletPayEntity, onPayResultListener);
                dialog.showAnim(new SlideRightEnter());
                dialog.show();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Catches any close that no button handled, so the listener still learns the payment did
        // not go through.
        if (onPayResultListener != null && hasSkip) {
            BaseUtils.showToast(context, "支付失败!");
            onPayResultListener.failure();
        }
    }

}
