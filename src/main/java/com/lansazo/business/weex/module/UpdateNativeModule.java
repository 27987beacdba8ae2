/*
 * Lets Weex scripts ask native screens to refresh: sendMessage maps one of three type names to an
 * EventBus tag and posts the message string under that tag for subscribers registered with it.
 */
package com.lansazo.business.weex.module;

import com.feiyu.library.util.KLoger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import org.simple.eventbus.EventBus;

/**
 * weex扩展新模块
 */

public class UpdateNativeModule extends WXModule {


    private final String USERORDER = "userOrder";
    private final String USERSALEORDERLIST = "userSaleOrderList";
    private final String USERRECYCLEORDERLIST = "userRecycleOrderList";


    /**
     * 通知原生页面刷新数据
     *
     * @param type      要更新的数据类型
     * @param message   更新参数
     */
    @JSMethod()
    public void sendMessage(String type, String message) {
        KLoger.d("=====>?更新><>" + type + "---" + message);
        // A type other than the three constants posts nothing, and a null type throws
        // NullPointerException, since switching on a null String does.
        switch (type) {

            case USERORDER:

                KLoger.d("====更新订单>>>");
                EventBus.getDefault().post(message, "mRefreshUserFragment");

                break;
            case USERSALEORDERLIST:

                KLoger.d("====更新卖出列表>>>");
                EventBus.getDefault().post(message, "mRefreshSaleList");

                break;
            case USERRECYCLEORDERLIST:
                KLoger.d("====更新销售列表>>>");
                EventBus.getDefault().post(message, "mRefreshRecycleList");

                break;
        }
    }


}
