/*
 * Builds one Retrofit ApiService on first use and returns that same instance afterwards. Every
 * request passes through an OkHttp interceptor that reads the appToken preference when the request
 * is sent, so a token saved or removed later takes effect without rebuilding the client. The base
 * URL is fixed when the service is built: the lansazo.baseUrl system property if it is set,
 * otherwise NetUrl.COMURL.
 */
package com.lansazo.business.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lansazo.business.api.ApiService;
import com.lansazo.business.utils.SPUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpManager {
    /**
     * 系统属性，指向另一个后台地址（如本机的后台替身）
     */
    public static final String BASE_URL_PROPERTY = "lansazo.baseUrl";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built service to
     * other threads.
     */
    private volatile static ApiService apiService;

    public static ApiService getInstance() {
        if (apiService == null) {
            synchronized (HttpManager.class) {
                // The second check, inside the lock, stops two threads that both saw null from
                // building two services.
                if (apiService == null) {
                    // Read and connect timeouts are both 60 seconds; the interceptor runs on every
                    // call made through this client.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(chain -> {
                                Request.Builder builder = chain.request().newBuilder();
                                String appToken = (String) SPUtil.get("appToken", "");
                                if (!TextUtils.isEmpty(appToken)) {
                                    // addHeader appends rather than replaces, so a request that
                                    // already carries Authorization ends up with two such headers.
                                    builder.addHeader("Authorization", appToken);
                                }
                                return chain.proceed(builder.build());
                            })
                            .readTimeout(60L, TimeUnit.SECONDS)
                            .connectTimeout(60L, TimeUnit.SECONDS)
                            .build();
                    // Retrofit asks converters in the order they were added, so Scalars handles
                    // String and primitive types as raw text and everything else goes to Gson. The
                    // base URL is read only at this point, so later changes to the property have
                    // no effect, and Retrofit rejects a base URL whose path does not end in '/'.
                    apiService = new Retrofit.Builder()
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(new Gson()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(okHttpClient)
                            .baseUrl(System.getProperty(BASE_URL_PROPERTY, NetUrl.COMURL))
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }
}
