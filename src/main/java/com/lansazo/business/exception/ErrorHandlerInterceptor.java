/*
 * Adds client headers to every outgoing OkHttp request and turns some error responses into
 * ApiException. It sends version, os and udid on each request, plus access-token when a stored
 * user exists. After the call returns, it inspects only bodies that are not content-encoded,
 * decode in a supported charset, start with plain text and have a length other than zero. For
 * those, status 400, 404 and 500 become ApiException, with message and code parsed from the JSON
 * body for 400. Every other response, including compressed or binary ones, is returned unchanged.
 */
package com.lansazo.business.exception;

import android.util.Log;

import com.feiyu.library.util.KLoger;
import com.feiyu.library.util.KSystemUtil;
import com.lansazo.business.application.MyApplication;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.utils.DeviceIdFactory;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorHandlerInterceptor implements Interceptor {


    private final String TAG = "SERVICE_LOG";
    private final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Recomputed at the start of every intercept call and read only within that call.
     */
    private String udid;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Whether a stored user exists decides whether the access-token header is added; that
        // branch assumes getSuccess().getData() is present.
        UserModel userModel = UserModel.getInstance().read();
        udid = DeviceIdFactory.getInstance(MyApplication.getMyApplication()).getDeviceUuid();
        Request request;
        if (userModel != null) {
            request = chain.request().newBuilder()
                    .addHeader("version", String.valueOf(KSystemUtil.getVersionName(MyApplication.getMyApplication())))  //客户端版本号，非静态资源版本号
                    .addHeader("os", "android")
                    .addHeader("access-token", userModel.getSuccess().getData().getAccess_token())//access-token  -->登陆成功获取
                    .addHeader("udid", udid)
                    .build();
        } else {
            request = chain.request().newBuilder()
                    .addHeader("version", String.valueOf(KSystemUtil.getVersionName(MyApplication.getMyApplication()))) //客户端版本号，非静态资源版本号
                    .addHeader("os", "android")
                    .addHeader("udid", udid)
                    .build();
        }


        KLoger.e(TAG, "--请求url-->>" + request.url());


        // Sends the rebuilt request, not the original, down the chain.
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        // Read before buffering; it is -1 when the length is unknown, and -1 still passes the
        // nonzero check below.
        long contentLength = body.contentLength();
        // Encoded bodies such as "gzip" skip all inspection, including the status-to-exception
        // mapping, because their bytes cannot be checked as text.
        if (!bodyEncoded(response.headers())) {
            BufferedSource source = body.source();
            // Pulls the whole body into the source's buffer without consuming it, so the caller
            // can still read the body afterwards.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    // Falls back to UTF-8 when the content type names no charset; an unsupported
                    // charset returns the response untouched.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }

            if (!isPlaintext(buffer)) {
                return response;
            }

            if (contentLength != 0) {
                Log.e(TAG, "code--result->" + response.code());


                // string() consumes the body. The finally block closes the response whether
                // ApiException carries the server's message and code or the fixed fallback (code
                // 221133) used when the body is not JSON or lacks those fields.
                if (response.code() == 400) {   //异常
                    try {
                        String result = response.body().string();
                        Log.e(TAG, "code--result->" + result);

                        JSONObject jsonObject = new JSONObject(result);

                        String message = jsonObject.getString("message");
                        int code = jsonObject.getInt("code");

                        throw new ApiException(message, code);

                    } catch (JSONException e) {
                        throw new ApiException("服务返回不是json!", 221133);
                    } finally {
                        response.close();
                    }
                } else if (response.code() == 404) {
                    // The response is closed before throwing because the caller never receives it.
                    response.close();
                    throw new ApiException("接口不存在!", 404);
                } else if (response.code() == 500) {
                    response.close();
                    throw new ApiException("服务端出错!", 500);
                }

                // Statuses not mapped above, such as 200 outside debug builds, fall through and
                // are returned as they are.
                if (MyApplication.APPDEBUG && response.code() == 200) {
                    // Read a copy so the body stays readable for the caller.
                    Log.e(TAG, "--response->" + buffer.clone().readString(charset));
                }
            } else {
                Log.e(TAG, "===contentLength==没有返回数据1");
            }
        }
        return response;
    }

    /**
     * Decodes at most 16 code points from a copy of the first 64 bytes. Any control character
     * other than whitespace means binary. For example, "{\"a\":1}" returns true and a body
     * starting with byte 0 returns false. An empty buffer returns true.
     */
    boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or "identity" in any case means unencoded; "gzip" returns true.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
