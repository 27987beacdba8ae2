/*
 * Connects Weex scripts to Android navigation and to the hosting page's title bar. goRemote opens
 * another Weex page in WeexPageActivity, and goLocal maps a fixed set of page names to native
 * activities, while back, destroy, quitApp and toLogin close activities through AppManager.
 * fireGlobalEvent, fireEvent and setData look up page instances by id in WeexManager and push
 * events or data into them, turning payloads into maps with toHashMap. setTitle, setRightItem and
 * removeRightItem edit views inside the weexPage_rootBar of the hosting activity and leave
 * MainActivity untouched.
 */
package com.lansazo.business.weex.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.feiyu.library.util.KLoger;
import com.lansazo.business.R;
import com.lansazo.business.manager.AppManager;
import com.lansazo.business.model.UserModel;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.lansazo.business.ui.LoginActivity;
import com.lansazo.business.ui.MainActivity;
import com.lansazo.business.ui.RecycleOrderListActivity;
import com.lansazo.business.ui.WeexPageActivity;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.view.ConfirmDialog;
import com.lansazo.business.weex.WeexManager;
import com.lansazo.business.weex.model.WeexPageParams;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.zzhoujay.richtext.RichText;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PageModule extends WXModule {


    public PageModule() {
    }

    /**
     * Intent extra key under which goRemote passes the calling page's instance id to the page it
     * opens.
     */
    private static final String INSTANCE_ID = "instanceId";
    private static final String TYPE_WEEX = "weex";
    private static final String TYPE_NATIVE = "native";

    private static String MSG_FAILED = "WX_FAILED";
    private static String MSG_SUCCESS = "WX_SUCCESS";


    /**
     * @param url          页面连接
     * @param query        参数
     * @param params       导航传递的自定义参数
     * @param errorCallback
     */
    @JSMethod
    public void goRemote(String url, JSONObject query, JSONObject params, JSCallback jsCallback,final JSCallback errorCallback) {
        KLoger.e("======goRemote" + url);


        // params must be non-null, since toJSONString is called on it before the url is checked.
        // Its fields are copied into a WeexPageParams by a JSON round trip, and type is then set
        // to remote whatever the caller sent.
        WeexPageParams weexPageParams = JSON.parseObject(params.toJSONString(), WeexPageParams.class);
        weexPageParams.setType("remote");

        // A null or empty url starts nothing and reports false through errorCallback.
        if (!TextUtils.isEmpty(url)) {
            // The instance context is cast to Activity, so a page hosted by any other kind of
            // context throws here.
            Activity activity = (Activity) mWXSDKInstance.getContext();
            Intent intent = new Intent(activity, WeexPageActivity.class);
            weexPageParams.setUrl(url);
            weexPageParams.setQuery(query);
            // The new page gets url, query and the copied params under the key params, plus the
            // opener's instance id under instanceId.
            intent.putExtra("params", weexPageParams);
            intent.putExtra(INSTANCE_ID, mWXSDKInstance.getInstanceId());

            activity.startActivity(intent);
            // getAnimate must return non-null here or equals throws; only a value equal to
            // WeexManager.ANIMATETYPE swaps the default transition for the platform slide
            // animations.
            if (weexPageParams.getAnimate().equals(WeexManager.ANIMATETYPE)) {
                activity.overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);

            }
            // True is reported as soon as the activity has been requested, not when the new page
            // has loaded.
            jsCallback.invoke(true);
        } else {
            errorCallback.invoke(false);
        }
    }

    /**
     * @param pageName      native name
     * @param query         跳转传入的参数
     * @param successCallback
     * @param errorCallback
     */
    @JSMethod()
    public void goLocal(String pageName, JSONObject query, JSCallback successCallback, JSCallback errorCallback) {
        // A null name fails at once, before the switch, which would otherwise throw on a null
        // String.
        if (pageName == null) {
            errorCallback.invoke(false);
            return;
        }


        Intent intent = null;
        // Only goodsPage and saleRecord are recognised; any other name leaves intent null and ends
        // in errorCallback with false.
        switch (pageName) {
            case "goodsPage":
                intent = new Intent(mWXSDKInstance.getContext(), MainActivity.class);
                break;
            case "saleRecord":
                intent = new Intent(mWXSDKInstance.getContext(), RecycleOrderListActivity.class);
                intent.putExtra("showItem", 1);
                break;
        }
        if (intent != null) {
            if (query != null) {
                intent.putExtra("data", query);
            }
            // The success callback runs before startActivity, so the script hears true even if
            // starting the activity then throws.
            successCallback.invoke(true);
            mWXSDKInstance.getContext().startActivity(intent);
        } else {
            errorCallback.invoke(false);
        }


    }

    @JSMethod()
    public void back(JSCallback callback) {
        AppManager.getInstance().finishActivity((Activity) mWXSDKInstance.getContext());
    }

    @JSMethod()
    public void destroy(String instanceId) {
        // The activity closed is the one hosting the instance with the given id, which can be a
        // page other than the caller; an id WeexManager does not know does nothing.
        WXSDKInstance myWXSDKInstance = WeexManager.getWeexManager().getWeexEntity(instanceId);
        if (myWXSDKInstance != null) {
            AppManager.getInstance().finishActivity((Activity) myWXSDKInstance.getContext());
        }
    }


    /**
     * @param instanceId 目标实例 id，all 表示全部页面
     * @param message    message 对象的 name 是事件名，data是传递的参数
     */
    @JSMethod
    public void fireGlobalEvent(String instanceId, JSONObject message) {
        KLoger.d("=======fireGlobalEvent=============name===:" + instanceId);

        // The value all sends the event to every page in WeexManager.getPages; any other value
        // targets one page by id, and an unknown id is ignored.
        if ("all".equals(instanceId)) {
            for (String id : WeexManager.getWeexManager().getPages().keySet()) {
                WXSDKInstance instance = WeexManager.getWeexManager().getPages().get(id);
                // message.name is the event name and message.data the payload, e.g.
                // {"name":"refresh","data":{"id":3}} fires refresh with the map {id=3} on each
                // page; without data the map is null.
                instance.fireGlobalEventCallback(message.getString("name"), toHashMap(message.getJSONObject("data")));
            }
        } else {
            WXSDKInstance myWXSDKInstance = WeexManager.getWeexManager().getWeexEntity(instanceId);
            if (myWXSDKInstance != null) {
                KLoger.d("=======fireGlobalEvent=============myWXSDKInstance != null===");
                myWXSDKInstance.fireGlobalEventCallback(message.getString("name"), toHashMap(message.getJSONObject("data")));
            }
        }

    }


    /**
     * jsExtendModule.fireEvent(this.dom.ref,'getMessage',{'message':'this message is fired by fireEvent instead of setAttr'});
     *
     * @param message    message 对象的 ref 是span的ref，name 是类型，data是传递的参数
     * @param instance
     */
    @JSMethod
    public void fireEvent(String instance, JSONObject message) {

        WXSDKInstance myWXSDKInstance = WeexManager.getWeexManager().getWeexEntity(instance);
        if (myWXSDKInstance != null) {
            // ref picks the component inside the target page, and name and data give the event
            // type and payload, as in the example above the method.
            myWXSDKInstance.fireEvent(message.getString("ref"), message.getString("name"), toHashMap(message.getJSONObject("data")));
        }

    }


    @JSMethod
    public void setData(String instance, JSONObject data) {
        WXSDKInstance myWXSDKInstance = WeexManager.getWeexManager().getWeexEntity(instance);
        if (myWXSDKInstance != null) {
            // The whole data object goes to refreshInstance of the matched page; an unknown id
            // does nothing.
            myWXSDKInstance.refreshInstance(data);
        }
    }


    /**
     * Makes a shallow copy: each key goes through String.valueOf and each value is kept as is, so
     * nested objects stay fastjson types. A null object gives null.
     */
    private HashMap<String, Object> toHashMap(JSONObject object) {
        if (object == null) {
            return null;
        }
        HashMap<String, Object> data = new HashMap<>();
        Iterator it = object.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = String.valueOf(entry.getKey());
            data.put(key, entry.getValue());
        }
        return data;
    }


    @JSMethod()
    public void setTitle(String title) {


        // Any exception, such as a non-Activity context or a host without the bar views, is
        // caught, and the title simply stays as it was.
        try {
            Activity activity = (Activity) mWXSDKInstance.getContext();
            // Pages hosted by MainActivity keep their title; nothing is reported back.
            if (activity instanceof MainActivity) {
               return;
            }
            View weexPageRootBar = activity.findViewById(R.id.weexPage_rootBar);
            TextView weexPageTitleTx = weexPageRootBar.findViewById(R.id.weexPage_titleTx);
            weexPageTitleTx.setText(title);


        } catch (Exception e) {
            
        }
    }

    @JSMethod()
    public void removeRightItem(JSCallback callback) {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity instanceof MainActivity) {
            // On MainActivity the script gets false and the callback is kept alive; elsewhere both
            // the right text and the right icon are hidden.
            callback.invokeAndKeepAlive(false);
            return;
        }
        View weexPageRootBar = activity.findViewById(R.id.weexPage_rootBar);
        weexPageRootBar.findViewById(R.id.weexPage_rightText).setVisibility(View.GONE);
        weexPageRootBar.findViewById(R.id.weexPage_rightIcon).setVisibility(View.GONE);


    }

    @JSMethod()
    public void setRightItem(JSONObject item, final JSCallback jsCallback) {


        try {
            Activity activity = (Activity) mWXSDKInstance.getContext();
            if (activity instanceof MainActivity) {
                jsCallback.invokeAndKeepAlive(false);
                return;
            }
            View weexPageRootBar = activity.findViewById(R.id.weexPage_rootBar);
            TextView weexPageTitleTx = null;
            // type text fills the right text view from item.text and type icon fills the right
            // icon view from item.icon. With any other type the view stays null, the next call on
            // it throws, and the catch ends the method with no listener set.
            if (TextUtils.equals(item.getString("type"), "text")) {
                weexPageTitleTx = weexPageRootBar.findViewById(R.id.weexPage_rightText);
                weexPageTitleTx.setText(item.getString("text"));
            } else if (TextUtils.equals(item.getString("type"), "icon")) {
                weexPageTitleTx = weexPageRootBar.findViewById(R.id.weexPage_rightIcon);
                weexPageTitleTx.setText(item.getString("icon"));
            }


            // Color.parseColor accepts forms such as #FF0000 or a colour name; an unparsable value
            // throws, and the catch then leaves the text set but no click listener attached.
            if (item.getString("color") != null) {
                weexPageTitleTx.setTextColor(Color.parseColor(item.getString("color")));
            }

            // Shows a view that removeRightItem hid earlier.
            if (weexPageTitleTx.getVisibility() == View.GONE) {
                weexPageTitleTx.setVisibility(View.VISIBLE);

            }
            // invokeAndKeepAlive keeps the callback usable, so every tap reports true, not just
            // the first; calling setRightItem again replaces the listener.
            weexPageTitleTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jsCallback.invokeAndKeepAlive(true);
                }
            });


        } catch (Exception e) {
            
        }

    }


    /*退出程序*/
    @JSMethod()
    public void quitApp(boolean flag) {
        // false quits at once: every activity is finished and RichText's cache recycled on the
        // calling thread. true first asks the user in a dialog that cannot be dismissed by
        // touching outside it.
        if (!flag) {
            AppManager.getInstance().finishAllActivity();
            RichText.recycle();
        } else {

            final ConfirmDialog confirmDialog = new ConfirmDialog(mWXSDKInstance.getContext(), "您确定要退出程序么？");
            confirmDialog.show();
            confirmDialog.setCanceledOnTouchOutside(false);

            confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    confirmDialog.dismiss();
                    AppManager.getInstance().finishAllActivity();
                    // After confirmation the recycle runs on a new background thread once the
                    // activities have been finished.
                    new Thread() {
                        @Override
                        public void run() {
                            RichText.recycle();
                            Log.e("TEST99", "recycle END");
                        }
                    }.start();

                }

                @Override
                public void doCancel() {
                    confirmDialog.dismiss();
                }
            });
        }
    }


    /*重新登录*/
    @JSMethod
    public void toLogin(boolean flag) {

        // The stored user is reset before the login screen is opened, and then every activity
        // other than LoginActivity is finished.
        UserModel.getInstance().reset();
        IntentHelper.gotoLoginAct(mWXSDKInstance.getContext(), false);
        AppManager.getInstance().finishOtherActivity(LoginActivity.class);
    }


    /*打印*/
    @JSMethod
    public void log(String content) {
        // Writes the script's text to the debug log under the tag ==module==.
        KLoger.d("==module==", content);
    }

    /*设置是否可以主页面手势返回*/
    @JSMethod
    public void setGesture(boolean enabled) {


    }

    /*打开扫描*/
    @JSMethod
    public void openScan(JSONObject callData, JSCallback successCallback, JSCallback errorCallback) {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        Intent intent = new Intent(activity, CaptureActivity.class);
        // callData must hold a scanrecord array, which is turned into a list of strings under
        // scanresult; apply_type is forwarded as given. A missing scanrecord throws before the
        // scanner starts.
        intent.putExtra("scanresult", (Serializable) JSONObject.parseArray(callData.getJSONArray("scanrecord").toJSONString(), String.class));
        intent.putExtra("apply_type", callData.getString("apply_type"));
        activity.startActivity(intent);
    }

}
