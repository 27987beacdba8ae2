/*
 * Handles the account-deactivation response sent from SettingActivity: on success it shows a
 * confirmation toast and restarts the app through MyApplication, while the start, failure and
 * disposal callbacks do nothing.
 */
package com.lansazo.business.activity

import com.blankj.utilcode.util.ToastUtils
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.application.MyApplication
import com.lansazo.business.bean.DisableUserBean
import io.reactivex.disposables.Disposable

class RequestDisableUserSubscriber : ApiSubscriber<DisableUserBean>(){

    override fun onSuccess(bean: DisableUserBean?) {
        ToastUtils.showLong("操作成功！")
        MyApplication.getInstance().restartApp()
    }

    override fun onFailure(ex: Throwable?) {
    }

    override fun onStart() {
    }

    override fun onDisposable(d: Disposable?) {
    }
}
