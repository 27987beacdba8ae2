/*
 * Turns any Throwable from a network call into a ResponeThrowable holding an integer code and a
 * user-facing message, and shows most messages as a long toast. HTTP failures get code HTTP_ERROR
 * and first take the message field of a JSON error body, which the status-code switch may then
 * replace. A ServerException keeps its own code and message. Parse, connection, timeout and SSL
 * failures map to fixed ERROR codes, and anything else becomes UNKNOWN.
 */
package com.lansazo.business.net;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.lansazo.business.application.MyApplication;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class ExceptionHandle {

    /**
     * Standard HTTP status codes, matched against HttpException.code() below.
     */
    private static final int  UNAUTHORIZED          = 401;
    private static final int  AUTH_FAILED_CODE      = 422;
    private static final int  AUTH_PARAMS_FAILED_CODE  = 400;
    private static final int  FORBIDDEN             = 403;
    private static final int  NOT_FOUND             = 404;
    private static final int  REQUEST_TIMEOUT       = 408;
    private static final int  INTERNAL_SERVER_ERROR = 500;
    private static final int  BAD_GATEWAY           = 502;
    private static final int  SERVICE_UNAVAILABLE   = 503;
    private static final int  GATEWAY_TIMEOUT       = 504;



    public static ResponeThrowable handleException(Throwable e){
        Log.e("Lumo","e.toString = "+e.toString());
        ResponeThrowable ex;
        if(e instanceof HttpException){
            HttpException httpException = (HttpException) e;
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            try {
                // Reads the error body as a JSON object. If the body cannot be read or parsed, the
                // catches below leave message null, and only the status switch decides it.
                String error = httpException.response().errorBody().string();
                JSONObject obj = new JSONObject(error);

                if (obj.has("message")) {
                    String message = obj.getString("message");
                    ex.message = message;
                    if (!TextUtils.isEmpty(message))
                        ToastUtils.showLong(message);
                }

            } catch (IOException e2) {
                // 错误体不可读，按状态码处理
            } catch (JSONException e2) {
                // 错误体不是 JSON，按状态码处理
            }
            // Runs after body parsing, so it can overwrite the server text. Example: status 404
            // with body {"message":"x"} toasts x, and the fall-through cases keep x. Status 418
            // with the same body also toasts x but ends with the default network-error text.
            switch (httpException.code()){
                case UNAUTHORIZED:
                    ex.message = "登录已过期，请重新登录";
                    // Besides setting the message, a 401 asks the application to restart through
                    // MyApplication.
                    MyApplication.getInstance().restartApp();
                    break;
                case INTERNAL_SERVER_ERROR:
                    // For 500 the message becomes the HttpException's own message, replacing any
                    // body text.
                    ex.message = e.getMessage();
                    //内部服务器错误
                    break;
                case AUTH_PARAMS_FAILED_CODE:
                case FORBIDDEN:
                case NOT_FOUND:
                    //服务器地址未找到
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                case GATEWAY_TIMEOUT:
                case REQUEST_TIMEOUT:
                case AUTH_FAILED_CODE:
                    //服务器开小差

                    break;
                default:
                    ex.message = "网络错误";  //均视为网络错误
                    break;
            }
        } else if(e instanceof ServerException){    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // The server's own code passes through unchanged, and no toast is shown on this path.
            ex = new ResponeThrowable(resultException,resultException.code);
            ex.message = resultException.message;
        }else if(e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException){
            ex = new ResponeThrowable(e,ERROR.PARSE_ERROR);  //解析错误
            ex.message = "解析错误";
            ToastUtils.showLong(ex.message);
        }else if(e instanceof ConnectException){
            ex = new ResponeThrowable(e,ERROR.NETWORD_ERROR); //连接错误
            ex.message = "连接失败";
            ToastUtils.showLong(ex.message);
        }else if(e instanceof SocketTimeoutException){
            ex = new ResponeThrowable(e,ERROR.TIMEOUT_ERROR); //连接超时
            ex.message = "连接超时";
            ToastUtils.showLong(ex.message);
        }else if(e instanceof SSLHandshakeException){
            ex = new ResponeThrowable(e,ERROR.SSL_ERROR);   //证书错误
            ex.message = "证书验证失败";
            ToastUtils.showLong(ex.message);
        }else{
            // Fallback for every other Throwable, including IOException subclasses other than
            // ConnectException, SocketTimeoutException and SSLHandshakeException.
            ex = new ResponeThrowable(e,ERROR.UNKNOWN);
            ex.message = "网络错误";   //未知错误视为网络错误
            ToastUtils.showLong(ex.message);
        }
        return ex ;
    }


    //约定异常
    public class ERROR{
        /**
         * 未知错误
         */
        public static final int UNKNOWN        = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR    = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR  = 1002;
        /**
         * 协议错误
         */
        public static final int HTTP_ERROR     = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR      = 1005;
        /**
         * The timeout code 1004 sits between HTTP_ERROR 1003 and SSL_ERROR 1005, although it is
         * declared last.
         */
        public static final int TIMEOUT_ERROR  = 1004;
    }


    /**
     * 约定异常
     */
    public static class ResponeThrowable extends Exception {
        /**
         * Either an ERROR constant or, for a ServerException, the server's own code.
         */
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

        /**
         * Returns the assigned field rather than the cause's message, so it is null until
         * handleException or setMessage fills it.
         */
        @Override
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * 服务器异常
     */
    class ServerException extends RuntimeException{
        /**
         * handleException copies these two package-private fields straight into the
         * ResponeThrowable.
         */
        int code;
        String message;
    }
}
