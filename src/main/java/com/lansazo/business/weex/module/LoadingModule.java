/*
 * Shows a cancellable spinning progress overlay labelled with a title when a Weex script calls
 * show, and close dismisses the overlay that pd last held.
 */
package com.lansazo.business.weex.module;

import com.lansazo.business.view.loading.KProgressHUD;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class LoadingModule extends WXModule {


    private static final String INSTANCE_ID = "instanceId";
    private static final String TYPE_WEEX = "weex";
    private static final String TYPE_NATIVE = "native";

    private      KProgressHUD pd;

    private static String MSG_FAILED = "WX_FAILED";
    private static String MSG_SUCCESS = "WX_SUCCESS";

    @JSMethod()
    public void show(String title) {
        // Each call builds a new overlay and overwrites pd, so close only reaches the most recent
        // one.
        pd = KProgressHUD.create(mWXSDKInstance.getContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(title).setCancellable(true);
        pd.show();

    }

    @JSMethod()
    public void close() {
        // Nothing is dismissed if show has not run yet.
        if (pd != null) {
            pd.dismiss();
        }
    }


}
