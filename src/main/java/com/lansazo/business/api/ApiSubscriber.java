/*
 * Adapts an RxJava Observer to four callbacks. On subscribe it hands over the Disposable and then
 * calls onStart; each emitted item goes to onSuccess; an error is converted by
 * ExceptionHandle.handleException before reaching onFailure. Completion does nothing.
 */
package com.lansazo.business.api;

import com.lansazo.business.net.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiSubscriber<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);

    public abstract void onStart();

    public abstract void onDisposable(Disposable d);

    @Override
    public void onSubscribe(Disposable d) {
        onDisposable(d);
        onStart();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(ExceptionHandle.handleException(e));
    }

    @Override
    public void onComplete() {
    }
}
