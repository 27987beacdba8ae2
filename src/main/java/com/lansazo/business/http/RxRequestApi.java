package com.lansazo.business.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lansazo.business.exception.ErrorHandlerInterceptor;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.net.HttpManager;
import com.lansazo.business.net.NetUrl;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The older version's backend client (RxJava 1 over Retrofit): each call is {@code POST old/<method>} on the same
 * backend as HttpManager, answered on the main thread.
 */
public class RxRequestApi {
    private static volatile RxRequestApi instance;
    private static final Scheduler MAIN = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final Service service;

    private interface Service {
        @FormUrlEncoded
        @POST("old/login")
        Observable<UserModel> login(@Field("mobile") String mobile, @Field("password") String password);

        @FormUrlEncoded
        @POST("old/register")
        Observable<UserModel> register(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code);

        @FormUrlEncoded
        @POST("old/registerSms")
        Observable<BaseSuccessModel> registerSms(@Field("mobile") String mobile);

        @FormUrlEncoded
        @POST("old/registerVoice")
        Observable<BaseSuccessModel> registerVoice(@Field("mobile") String mobile);

        @FormUrlEncoded
        @POST("old/setUserPusher")
        Observable<BaseSuccessModel> setUserPusher(@Field("push_id") String pushId);

        @FormUrlEncoded
        @POST("old/updateUserPassword")
        Observable<BaseSuccessModel> updateUserPassword(@Field("password") String password, @Field("code") String code);

        @FormUrlEncoded
        @POST("old/updateUserPayPassword")
        Observable<BaseSuccessModel> updateUserPayPassword(@Field("code") String code, @Field("pay_password") String payPassword,
                                                           @Field("confirm_pay_password") String confirmPayPassword);

        @FormUrlEncoded
        @POST("old/resetUserPassword")
        Observable<BaseSuccessModel> resetUserPassword(@Field("mobile") String mobile, @Field("password") String password,
                                                       @Field("confirm_password") String confirmPassword, @Field("code") String code);

        @FormUrlEncoded
        @POST("old/userPasswordSms")
        Observable<BaseSuccessModel> userPasswordSms(@Field("mobile") String mobile, @Field("verify_type") String verifyType,
                                                     @Field("type") int type);
    }

    private RxRequestApi() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ErrorHandlerInterceptor())
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .build();
        service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .baseUrl(System.getProperty(HttpManager.BASE_URL_PROPERTY, NetUrl.COMURL))
                .build()
                .create(Service.class);
    }

    public static RxRequestApi getInstance() {
        if (instance == null) {
            synchronized (RxRequestApi.class) {
                if (instance == null) {
                    instance = new RxRequestApi();
                }
            }
        }
        return instance;
    }

    private static <T> Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(MAIN);
    }

    public Observable<UserModel> login(String mobile, String password) {
        return call(service.login(mobile, password));
    }

    public Observable<UserModel> register(String mobile, String password, String code) {
        return call(service.register(mobile, password, code));
    }

    public Observable<BaseSuccessModel> registerSms(String mobile) {
        return call(service.registerSms(mobile));
    }

    public Observable<BaseSuccessModel> registerVoice(String mobile) {
        return call(service.registerVoice(mobile));
    }

    public Observable<BaseSuccessModel> setUserPusher(String pushId) {
        return call(service.setUserPusher(pushId));
    }

    public Observable<BaseSuccessModel> updateUserPassword(String password, String code) {
        return call(service.updateUserPassword(password, code));
    }

    public Observable<BaseSuccessModel> updateUserPayPassword(String code, String payPassword, String confirmPayPassword) {
        return call(service.updateUserPayPassword(code, payPassword, confirmPayPassword));
    }

    public Observable<BaseSuccessModel> resetUserPassword(String mobile, String password, String confirmPassword, String code) {
        return call(service.resetUserPassword(mobile, password, confirmPassword, code));
    }

    /** verifyType "0" SMS, "1" voice; type as ChangePassActivity's paramsCode. */
    public Observable<BaseSuccessModel> userPasswordSms(String mobile, String verifyType, int type) {
        return call(service.userPasswordSms(mobile, verifyType, type));
    }
}
