/*
 * Restarts the application when a logout request succeeds; start, disposal and failure are all
 * ignored, so a failed logout leaves the app running as it was.
 */
package com.lansazo.business.fragment

import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.application.MyApplication
import com.lansazo.business.bean.LogoutBean

import io.reactivex.disposables.Disposable

class LogoutSubscriber internal constructor() : ApiSubscriber<LogoutBean>() {
    override fun onDisposable(d: Disposable?) {}
    override fun onStart() {}
    override fun onFailure(e: Throwable?) {}
    override fun onSuccess(bean: LogoutBean?) {
        //重启app
        MyApplication.getInstance().restartApp()
    }
}
