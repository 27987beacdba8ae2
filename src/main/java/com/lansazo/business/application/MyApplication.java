/*
 * Sets up process-wide state when the app starts. It initializes the SPUtil store, keeps the
 * running instance in mApplication, installs itself as the handler for uncaught exceptions, and
 * registers the modules, components and DOM object that Weex pages look up by name. Other code
 * reaches the instance through getMyApplication, to log the user out with restartApp or to turn a
 * stored image path into a full URL.
 */
package com.lansazo.business.application;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.lansazo.business.activity.LoginActivity;
import com.lansazo.business.activity.SplashActivity;
import com.lansazo.business.manager.AppManager;
import com.lansazo.business.utils.SPUtil;
import com.lansazo.business.weex.WeexManager;
import com.lansazo.business.weex.component.HtmlComponent;
import com.lansazo.business.weex.component.LoadingComponent;
import com.lansazo.business.weex.dom.LoadingDomObject;
import com.lansazo.business.weex.module.AddressModule;
import com.lansazo.business.weex.module.BesselModule;
import com.lansazo.business.weex.module.FileModule;
import com.lansazo.business.weex.module.GalleryModule;
import com.lansazo.business.weex.module.LoadingModule;
import com.lansazo.business.weex.module.PageModule;
import com.lansazo.business.weex.module.PayModule;
import com.lansazo.business.weex.module.UpdateNativeModule;
import com.lansazo.business.weex.module.UserModule;
import com.taobao.weex.WXSDKEngine;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {

    private static MyApplication application;
    public static int flag = -1;
    public static MyApplication mApplication;
    /** Logs the older version's backend answers. */
    public static boolean APPDEBUG = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that later SPUtil reads and removals, such as those in getHttpImgUrl and
        // restartApp, find the store ready.
        SPUtil.init(this);
        mApplication = this;

        // From here on, an uncaught exception on any thread reaches uncaughtException below, which
        // relaunches the splash screen.
        Thread.setDefaultUncaughtExceptionHandler(this);
        registerWeex();
    }

    /** The older version's Weex pages call these native modules and components by name. */
    private void registerWeex() {
        // The manager is initialized before the registrations. Each name string is the key that
        // pages use, so renaming one breaks every page calling it. "loading" is registered
        // separately as a module, a component and a DOM object.
        WeexManager.getWeexManager().initialize();
        WXSDKEngine.registerModule("address", AddressModule.class);
        WXSDKEngine.registerModule("bessel", BesselModule.class);
        WXSDKEngine.registerModule("file", FileModule.class);
        WXSDKEngine.registerModule("gallery", GalleryModule.class);
        WXSDKEngine.registerModule("loading", LoadingModule.class);
        WXSDKEngine.registerModule("page", PageModule.class);
        WXSDKEngine.registerModule("pay", PayModule.class);
        WXSDKEngine.registerModule("updateNative", UpdateNativeModule.class);
        WXSDKEngine.registerModule("user", UserModule.class);
        WXSDKEngine.registerComponent("html", HtmlComponent.class);
        WXSDKEngine.registerComponent("loading", LoadingComponent.class);
        WXSDKEngine.registerDomObject("loading", LoadingDomObject.class);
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
        // The stored credentials are removed before the login screen opens; afterwards every
        // activity tracked by AppManager is finished.
        SPUtil.remove("appToken");
        SPUtil.remove("userId");
        SPUtil.remove("refresh_token");
        SPUtil.remove("password");

        LoginActivity.Companion.start(MyApplication.mApplication);

        AppManager.getInstance().finishAllActivity();
    }


    public String getHttpImgUrl(String url) {
        // A url containing "http" anywhere, https included, is returned unchanged. Otherwise the
        // stored image_http_url prefix is prepended: prefix "P" with path "a.png" gives "Pa.png",
        // and with no stored prefix the path comes back as is. A null url throws.
        if (url.contains("http")) {
            return url;
        } else {
            String httpUrl = (String) SPUtil.get("image_http_url", "");
            return httpUrl + url;
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("MyApplication", "uncaughtException", e);
        //重启app
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity. System.exit then ends the crashed process.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(0);
    }


}
