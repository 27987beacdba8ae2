/*
 * Gives Weex scripts access to the cached signed-in user: each getter reads UserModel's stored
 * copy and treats a null read as logged out, and updateUser reloads the user before returning the
 * data through the callback.
 */
package com.lansazo.business.weex.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lansazo.business.model.UserModel;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class UserModule extends WXModule {


    /**
     * @return 获取用户缓存的对象
     */
    @JSMethod(uiThread = false)
    public   JSONObject getUserInfo() {
        UserModel userModel = UserModel.getInstance().read();
        if (userModel != null) {
            // Serialises the user's data part to JSON and parses it back, so the script receives a
            // plain JSONObject instead of the model object.
            return JSON.parseObject(JSON.toJSONString(userModel.getSuccess().getData()));
        } else
            return null;
    }

    /**
     * With uiThread false these getters run on the Weex JS thread, so their return value goes
     * straight back to the calling script.
     */
    @JSMethod(uiThread = false)
    public   boolean isLogin() {
        UserModel userModel = UserModel.getInstance().read();
        return userModel != null;
    }

    @JSMethod(uiThread = false)
    public   String getToken() {
        UserModel userModel = UserModel.getInstance().read();


        if (userModel != null) {
            return userModel.getSuccess().getData().getAccess_token();
        }
        return null;
    }


    @JSMethod()
    public  void updateUser(final JSCallback jsCallback) {

        UserModel.readUserNewInfo(new UserModel.OnUserLoadLister() {
            @Override
            public void onCompleted(UserModel model) {
                // The answer is read from the cache through getUserInfo, not taken from the model
                // passed in, and is null when nothing is stored.
                jsCallback.invoke(getUserInfo());
            }

        });
    }

    @JSMethod()
    public void logout(JSCallback callback) {
    }
}
