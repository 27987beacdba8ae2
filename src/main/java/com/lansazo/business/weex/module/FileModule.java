/*
 * Weex module that hands file contents back to JS in three forms: text from the raw bytes, Base64
 * text, or Base64 text of an image after Luban compresses it. Each method reads the whole file
 * into one buffer and calls success with the result. On any exception, or if compression fails,
 * error receives an object with code 9999 and a fixed message.
 */
package com.lansazo.business.weex.module;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FileModule extends WXModule {

    @JSMethod()
    public void read(String path, JSCallback success, JSCallback error) {
        JSONObject object = new JSONObject();
        // Built up front so every failure path sends the same payload, whatever the actual
        // exception was.
        object.put("code", 9999);
        object.put("message", "文件不存在");
        try {
            /*读取文件内容*/
            File file = new File(path);
            //打开输入流
            InputStream inputStream = new FileInputStream(file);
            //读取文件内容
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            //转为string类型
            success.invoke( new String(buffer));
        } catch (Exception e){
            // Reached for a missing path, a directory or any read failure; all report the same
            // code.
            error.invoke(object);
        }
    }

    /**
     * Same as read, except the bytes go out as Base64.DEFAULT, which breaks the output into lines
     * with newlines.
     */
    @JSMethod()
    public void readByData(String path, JSCallback success, JSCallback error) {
        JSONObject object = new JSONObject();
        object.put("code", 9999);
        object.put("message", "文件不存在");
        try {
            /*读取文件内容*/
            File file = new File(path);
            //打开输入流
            InputStream inputStream = new FileInputStream(file);
            //读取文件内容
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            //转为Base64字符串
            success.invoke( Base64.encodeToString(buffer,Base64.DEFAULT));
        } catch (Exception e){
            error.invoke(object);
        }
    }

    @JSMethod()
    public void readImage(String path, final JSCallback success, final JSCallback error) {
        File file = new File(path);
        // Luban writes a compressed copy and reports it through the listener, which can fire after
        // readImage returns; the callbacks are final so the anonymous listener can use them.
        Luban.with(mWXSDKInstance.getContext())
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {

                        // Same fixed error payload as the direct read methods.
                        JSONObject object = new JSONObject();
                        object.put("code", 9999);
                        object.put("message", "文件不存在");
                        try {
                            //打开输入流
                            InputStream inputStream = new FileInputStream(file);
                            //读取文件内容
                            byte[] buffer = new byte[inputStream.available()];
                            inputStream.read(buffer);
                            inputStream.close();
                            //转为Base64字符串
                            String encoded =Base64.encodeToString(buffer,Base64.DEFAULT);
                            // Sends the compressed file's bytes, not those of the file at path.
                            success.invoke(encoded);
                        } catch (Exception e){
                            error.invoke(object);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        JSONObject object = new JSONObject();
                        object.put("code", 9999);
                        object.put("message", "文件不存在");
                        // Compression failure reports the same code and message as a read failure,
                        // so JS cannot tell them apart.
                        error.invoke(object);
                    }
                }).launch();//启动压缩

    }
}
