/*
 * Weex module that lets JS pick an address. select stores the two callbacks and opens the address
 * list for a result under request code 1212; onActivityResult, when that code returns with
 * RESULT_OK, copies every extra of the result intent into a map and passes it to success.
 */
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

    /**
     * Held in fields because the answer arrives later in onActivityResult; a second select
     * replaces the earlier pair.
     */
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
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        KLoger.d("===选择回调=>>"+resultCode);
        // Results for other request codes, and cancelled results, are ignored.
        if (requestCode == 1212 && resultCode ==Activity.RESULT_OK){
            // main's address list hands back the address's fields as extras (address, contact, phone, addressId)
            java.util.Map<String, Object> address = new java.util.HashMap<>();
            for (String key : data.getExtras().keySet()) address.put(key, data.getExtras().get(key));
            // invokeAndKeepAlive leaves the callback usable, so a later result can call it again.
            success.invokeAndKeepAlive(address);
        }
    }
}
