package com.lansazo.business.application;

import android.app.Application;
import android.content.Intent;

import com.lansazo.business.activity.LoginActivity;
import com.lansazo.business.activity.SplashActivity;
import com.lansazo.business.manager.AppManager;
import com.lansazo.business.utils.SPUtil;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {

    private static MyApplication application;
    public static int flag = -1;
    public static MyApplication mApplication;
    /** Logs the older version's backend answers. */
    public static boolean APPDEBUG = false;

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtil.init(this);
        mApplication = this;

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static MyApplication getMyApplication() {
        return mApplication;
    }

    public static MyApplication getInstance() {
        if (application == null) {
            application = new MyApplication();
        }
        return application;
    }

    public void restartApp() {
        SPUtil.remove("appToken");
        SPUtil.remove("userId");
        SPUtil.remove("refresh_token");
        SPUtil.remove("password");

        LoginActivity.Companion.start(MyApplication.mApplication);

        AppManager.getInstance().finishAllActivity();
    }


    public String getHttpImgUrl(String url) {
        if (url.contains("http")) {
            return url;
        } else {
            String httpUrl = (String) SPUtil.get("image_http_url", "");
            return httpUrl + url;
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        //重启app
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        System.exit(0);
    }


}
