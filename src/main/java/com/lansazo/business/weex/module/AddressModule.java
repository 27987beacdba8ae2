package com.lansazo.business.weex.module;

import android.app.Activity;
import android.content.Intent;

import com.feiyu.library.util.KLoger;
import com.lansazo.business.model.AddressListModel;
import com.lansazo.business.utils.IntentHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class AddressModule extends WXModule {

    private JSCallback error;
    private JSCallback success;

    @JSMethod()
    public void select(String option, JSCallback success, JSCallback error) {
        this.error = error;
        this.success = success;
        Activity activity = (Activity) mWXSDKInstance.getContext();
        IntentHelper.gotoAddressListAct(activity,1212,true);
    }

    @Override
    public void onActivityResult(int code,int code1,Intent intent) {
        super.onActivityResult(code, code1,intent);
        KLoger.d("===选择回调=>>"+code1);
        if (code == 1212 && code1 ==Activity.RESULT_OK){
            // main's address list hands back the address's fields as extras (address, contact, phone, addressId)
            java.util.Map<String, Object> sss = new java.util.HashMap<>();
            for (String key : intent.getExtras().keySet()) sss.put(key, intent.getExtras().get(key));
            success.invokeAndKeepAlive(sss);
        }
    }
}
