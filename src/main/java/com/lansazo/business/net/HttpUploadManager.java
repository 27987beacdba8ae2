/*
 * Builds the Retrofit ApiService used for uploads, with an OkHttp client that adds common headers
 * and reports upload progress to a FileLoadListener. getInstance rebuilds the whole client and
 * service whenever a different listener is passed, so each upload's progress goes to the listener
 * it supplied. The service is returned through the static apiService field.
 */
package com.lansazo.business.net;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lansazo.business.api.ApiService;
import com.lansazo.business.net.body.ResponseConverterFactory;
import com.lansazo.business.net.listener.FileLoadListener;
import com.lansazo.business.utils.SPUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpUploadManager {
    /**
     * Holds the last manager built; getInstance compares it by listener identity.
     */
    private volatile static HttpUploadManager INSTANCE;
    public static ApiService apiService;
    private final Retrofit retrofit;
    private final FileLoadListener loadListener;

    String baseUrl = NetUrl.COMURL;


    private HttpUploadManager(FileLoadListener loadListener, RequestBody body) {
        this.loadListener = loadListener;
        // The header interceptor runs before the progress interceptor. Reads time out after 60
        // seconds, while writes and connects allow 600 seconds (10 * 60).
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(getInstanceInterceptor())
                .addInterceptor(new UpLoadProgressInterceptor(loadListener))
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(10 * 60L, TimeUnit.SECONDS)
                .connectTimeout(10 * 60L, TimeUnit.SECONDS)
                .build();
        // Retrofit asks converter factories in registration order, so ResponseConverterFactory
        // gets first chance at each type, then Gson, with scalars last.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(ResponseConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .build();
        apiService = retrofit.create(ApiService.class);
    }


    public Interceptor getInstanceInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                HttpUrl originalUrl = originalRequest.url();
                // The URL is rebuilt with its own scheme and host, so the request still goes to
                // the same address.
                HttpUrl newHttpUrl = originalUrl.newBuilder()
                        .scheme(originalUrl.scheme())
                        .host(originalUrl.host())
                        .build();
                Request.Builder builder = originalRequest.newBuilder()
                        .method(originalRequest.method(), originalRequest.body())
                        .url(newHttpUrl);

                //这里添加公共参数
                if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                    builder.addHeader("Connection", "close");
                }
                String appToken = (String) SPUtil.get("appToken", "");
                if (!TextUtils.isEmpty(appToken)) {
                    builder.addHeader("Authorization", appToken);
                }
                return chain.proceed(builder.build());
            }

        };
    }

    public static ApiService getInstance(FileLoadListener loadListener, RequestBody body) {
        // A new listener reference, even one that compares equal, replaces the instance and
        // rewrites apiService.
        if (INSTANCE == null || INSTANCE.loadListener != loadListener) {
            synchronized (HttpUploadManager.class) {
                INSTANCE = new HttpUploadManager(loadListener, body);
            }
        }
        return apiService;
    }

}
