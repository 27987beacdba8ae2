package com.lansazo.business.utils;

import android.content.Context;
import android.content.Intent;

import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.activity.WebViewActivity;
import com.lansazo.business.manager.AppManager;
import com.lansazo.business.ui.ChangePassActivity;
import com.lansazo.business.ui.LoginActivity;
import com.lansazo.business.ui.RegisterActivity;
import com.lansazo.business.weex.model.WeexPageParams;

/**
 * The older version's navigation: each method opens the old screen of that name, else the main screen that does its job.
 */
public class IntentHelper {
    /** A login screen is open (set when one is opened here, cleared when it closes). */
    public static boolean inLogin;

    public static void gotoMainAct(Context context) {
        MainActivity.Companion.start(context);
    }

    public static void gotoLoginAct(Context context, boolean finishOthers) {
        if (inLogin) {
            return;
        }
        inLogin = true;
        context.startActivity(new Intent(context, LoginActivity.class));
        if (finishOthers) {
            AppManager.getInstance().finishOtherActivity(LoginActivity.class);
        }
    }

    public static void gotoRegisterAct(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    /** paramsCode: 0 login password, 1 pay password, 2 forgotten password. */
    public static void gotoChangePassAct(Context context, int paramsCode) {
        context.startActivity(new Intent(context, ChangePassActivity.class).putExtra("paramsCode", paramsCode));
    }

    public static void gotoWeexAty(Context context, WeexPageParams params) {
        WebViewActivity.Companion.start(context, "", params.getUrl(), 1, 0);
    }
}
