/*
 * Copies server configuration entries into SPUtil preferences when the settings request succeeds;
 * SplashActivity subscribes it, and SettingActivity later reads the app_can_disable_user value
 * stored here. Only six known keys are copied. Two are stored under other names: oss_domain
 * becomes image_http_url and visitor_mode_business becomes visitor_mode.
 */
package com.lansazo.business.activity

import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.bean.SettingBean
import com.lansazo.business.utils.SPUtil
import io.reactivex.disposables.Disposable

class QuerySettingSubscriber : ApiSubscriber<SettingBean>() {
    override fun onSuccess(bean: SettingBean?) {
        // A null bean or null result list stores nothing, and unrecognised keys are skipped.
        bean?.result?.forEach {
            if (it.key == "oss_domain") { /* 图片http地址 */
                SPUtil.put("image_http_url", it.value)
            } else if (it.key == "withdraw_amount_day") {
                SPUtil.put("withdraw_amount_day", it.value)
            } else if (it.key == "withdraw_amount_max") {
                SPUtil.put("withdraw_amount_max", it.value)
            } else if (it.key == "pdf_preview_url_prefix") { /* pdf预览前缀 */
                SPUtil.put("pdf_preview_url_prefix", it.value)
            } else if (it.key == "app_can_disable_user") {
                SPUtil.put("app_can_disable_user", it.value)
            } else if (it.key == "visitor_mode_business") {
                SPUtil.put("visitor_mode", it.value)
            }
        }
    }

    override fun onStart() {
    }

    override fun onFailure(ex: Throwable?) {
    }

    override fun onDisposable(d: Disposable?) {
    }
}
