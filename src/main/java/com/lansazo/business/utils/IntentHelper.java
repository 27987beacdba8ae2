package com.lansazo.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.Message;
import com.hyphenate.exceptions.HyphenateException;
import com.lansazo.business.activity.AddressListActivity;
import com.lansazo.business.activity.AddressSelectActivity;
import com.lansazo.business.activity.BalanceWithdrawalActivity;
import com.lansazo.business.activity.CertificationActivity;
import com.lansazo.business.activity.ImageActivity;
import com.lansazo.business.activity.UpdatePwdActivity;
import com.lansazo.business.bean.ScopeEntity;
import com.lansazo.business.manager.AppManager;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.ui.BankAddActivity;
import com.lansazo.business.ui.BankListActivity;
import com.lansazo.business.ui.BusinessMessageActivity;
import com.lansazo.business.ui.ChangeParamsActivity;
import com.lansazo.business.ui.ChangePassActivity;
import com.lansazo.business.ui.ClipImageActivity;
import com.lansazo.business.ui.LoginActivity;
import com.lansazo.business.ui.MainActivity;
import com.lansazo.business.ui.RechargeActivity;
import com.lansazo.business.ui.RecycleOrderListActivity;
import com.lansazo.business.ui.RegisterActivity;
import com.lansazo.business.ui.RevenueExpensesListActivity;
import com.lansazo.business.ui.SaleOrderListActivity;
import com.lansazo.business.ui.ScopeListActivity;
import com.lansazo.business.ui.SettingActivity;
import com.lansazo.business.ui.UserInfoActivity;
import com.lansazo.business.ui.VerifiedActivity;
import com.lansazo.business.ui.WalletAccountActivity;
import com.lansazo.business.ui.WalletActivity;
import com.lansazo.business.ui.WalletCouponActivity;
import com.lansazo.business.ui.WeexPageActivity;
import com.lansazo.business.weex.model.WeexPageParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The older version's navigation: each method opens the old screen of that name, else the main screen that does its job.
 */
public class IntentHelper {
    /** A login screen is open (set when one is opened here, cleared when it closes). */
    public static boolean inLogin;

    public static void gotoMainAct(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * inLogin is set before starting, so calls arriving while a login screen is open return early
     * and only one login screen opens.
     */
    public static void gotoLoginAct(Context context, boolean finishOthers) {
        if (inLogin) {
            return;
        }
        inLogin = true;
        context.startActivity(new Intent(context, LoginActivity.class));
        // The login screen is started before the others are finished.
        if (finishOthers) {
            AppManager.getInstance().finishOtherActivity(LoginActivity.class);
        }
    }

    public static void gotoRegisterAct(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    /** paramsCode: 0 login password, 1 pay password, 2 forgotten password. */
    public static void gotoChangePassAct(Context context, int paramsCode) {
        // The code travels under the extra key "paramsCode".
        context.startActivity(new Intent(context, ChangePassActivity.class).putExtra("paramsCode", paramsCode));
    }

    public static void gotoWeexAty(Context context, WeexPageParams params) {
        context.startActivity(new Intent(context, WeexPageActivity.class).putExtra("params", params));
    }

    public static void gotoClipImageAct(Activity activity, String imagePath, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ClipImageActivity.class).putExtra("imagePath", imagePath), requestCode);
    }

    /** The images in the image viewer (main's ImageActivity), opened at the one at position. */
    public static void skipLookImgAty(Context context, List<String> images, int position) {
        // Copied into an ArrayList because the extra only takes that type. A null images list
        // throws here.
        context.startActivity(new Intent(context, ImageActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(images)).putExtra("position", position));
    }

    /** type: 0 store name, 1 owner name, 2 coupon code; value fills the field. */
    public static void gotoChangeParamsAct(Activity activity, int requestCode, int type, String value) {
        // Both overloads use "paramsCode" for the type. The starting value goes under "resultStr".
        activity.startActivityForResult(new Intent(activity, ChangeParamsActivity.class)
                .putExtra("paramsCode", type).putExtra("resultStr", value), requestCode);
    }

    /**
     * Started without a request code, so nothing comes back to the caller.
     */
    public static void gotoChangeParamsAct(Context context, int type) {
        context.startActivity(new Intent(context, ChangeParamsActivity.class).putExtra("paramsCode", type));
    }

    /** The scopes to choose from, those of the list ticked; isCommit saves the choice, else hands it back. */
    public static void gotoScopeListAct(Activity activity, List<ScopeEntity> scopes, boolean isCommit, int requestCode) {
        // The cast happens at runtime: the list must really be Serializable (an ArrayList is), or
        // this throws ClassCastException.
        activity.startActivityForResult(new Intent(activity, ScopeListActivity.class)
                .putExtra("scopeList", (Serializable) scopes).putExtra("isCommit", isCommit), requestCode);
    }

    /** The shop's address is edited in main's shop form. */
    public static void gotoUploadUserAddressAct(Context context) {
        // Address and photos both open the same CertificationActivity.
        CertificationActivity.Companion.start(context);
    }

    /** The shop's photos are edited in main's shop form. */
    public static void gotoUploadPhotoAct(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CertificationActivity.class), requestCode);
    }

    public static void gotoVerifiedAct(Context context) {
        context.startActivity(new Intent(context, VerifiedActivity.class));
    }

    /** The passwords are changed in main's password screen. */
    public static void gotoPasswordManageAct(Context context) {
        UpdatePwdActivity.Companion.start(context);
    }

    /** The place on the map, in main's map picker (request 1000). */
    public static void gotoAddressSelectAct(Activity activity, int type) {
        // The request code is always 1000 whatever type is, so the caller's onActivityResult must
        // check for 1000.
        activity.startActivityForResult(new Intent(activity, AddressSelectActivity.class), 1000);
    }

    public static void gotoBankListAct(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BankListActivity.class), requestCode);
    }

    public static void gotoBankAddAct(Context context) {
        context.startActivity(new Intent(context, BankAddActivity.class));
    }

    public static void gotoWalletAccountAct(Context context) {
        context.startActivity(new Intent(context, WalletAccountActivity.class));
    }

    /** Withdrawal is main's: it is handed the merchant's balance. */
    public static void gotoWithdrawAct(Context context) {
        // The balance is stored as text. Text that is not a number throws NumberFormatException,
        // and null throws NullPointerException, before anything opens.
        String balance = UserModel.getInstance().read().getSuccess().getData().getBalance();
        BalanceWithdrawalActivity.Companion.start(context, Double.parseDouble(balance));
    }

    public static void gotoRechargeAct(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    /** type: 0 money, 1 special fund, 2 weight. */
    public static void gotoRevenueExpensesListAct(Context context, int type) {
        context.startActivity(new Intent(context, RevenueExpensesListActivity.class).putExtra("type", type));
    }

    /** Picking one of the merchant's addresses, in main's address list. */
    public static void gotoAddressListAct(Activity activity, int requestCode, boolean select) {
        // Opened for a result under requestCode. select does not travel with the intent.
        activity.startActivityForResult(new Intent(activity, AddressListActivity.class), requestCode);
    }

    /** The merchant's addresses, in main's address list. */
    public static void gotoAddressListAct(Context context, int type) {
        context.startActivity(new Intent(context, AddressListActivity.class));
    }

    public static void gotoMessageListActivity(Context context) {
        context.startActivity(new Intent(context, BusinessMessageActivity.class));
    }

    public static void gotoUserInfoAct(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    /** showItem: the tab (0 all, 1 to pay, 2 on the way, 3 done, 4 cancelled). */
    public static void gotoSaleOrderListAct(Context context, int showItem) {
        context.startActivity(new Intent(context, SaleOrderListActivity.class).putExtra("showItem", showItem));
    }

    /** showItem: the tab (0 all, 1 booked, 2 to settle, 3 done, 4 cancelled). */
    public static void gotoRecycleOrderListAct(Context context, int showItem) {
        context.startActivity(new Intent(context, RecycleOrderListActivity.class).putExtra("showItem", showItem));
    }

    public static void gotoSettingAct(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void gotoWalletAct(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    public static void gotoWalletCouponAct(Context context) {
        context.startActivity(new Intent(context, WalletCouponActivity.class));
    }

    /** Opens what a business message links to: the Weex page its "url" attribute names. */
    public static void skipConfig(Context context, Message message) throws HyphenateException {
        WeexPageParams params = new WeexPageParams();
        params.setName("message");
        params.setUrl(message.getStringAttribute("url"));
        gotoWeexAty(context, params);
    }
}
