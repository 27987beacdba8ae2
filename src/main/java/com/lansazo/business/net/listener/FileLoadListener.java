/*
 * UpLoadProgressInterceptor calls onProgressUpdate once per written chunk, with bytes so far, the
 * body's total length and whether they are equal.
 */
package com.lansazo.business.net.listener;

/**
 * 文件上传监听器，子类重写需要的回调即可
 */
public abstract class FileLoadListener {

    public void onStart() {
    }

    public void onProgressUpdate(long currentBytes, long totalBytes, boolean done) {
    }

    public void onFail() {
    }

    public void onImgOrFileSuccess(String url) {
    }
}
