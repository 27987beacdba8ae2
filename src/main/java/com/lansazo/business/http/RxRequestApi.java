package com.lansazo.business.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lansazo.business.exception.ErrorHandlerInterceptor;
import com.lansazo.business.model.BaseModel;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.model.ScopeListModel;
import com.lansazo.business.model.UploadImageModel;
import com.lansazo.business.model.UserCertificationModel;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.net.HttpManager;
import com.lansazo.business.net.NetUrl;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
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

        @POST("old/userInfo")
        Observable<UserModel> userInfo();

        @POST("old/getUserCertification")
        Observable<UserCertificationModel> getUserCertification();

        @FormUrlEncoded
        @POST("old/userCertificationStore")
        Observable<BaseSuccessModel> userCertificationStore(@FieldMap Map<String, String> params);

        @Multipart
        @POST("old/authUpload")
        Observable<UploadImageModel> authUpload(@Part MultipartBody.Part file);

        @FormUrlEncoded
        @POST("old/userAvatar")
        Observable<BaseSuccessModel> userAvatar(@Field("image") String image);

        @FormUrlEncoded
        @POST("old/updateUserStore")
        Observable<BaseModel> updateUserStore(@Field("store_name") String storeName);

        @FormUrlEncoded
        @POST("old/updateOwnerName")
        Observable<BaseModel> updateOwnerName(@Field("owner_name") String ownerName);

        @FormUrlEncoded
        @POST("old/couponRecharge")
        Observable<BaseSuccessModel> couponRecharge(@Field("code") String code);

        @POST("old/getLookupScope")
        Observable<ScopeListModel> getLookupScope();

        @FormUrlEncoded
        @POST("old/updateUserScope")
        Observable<BaseSuccessModel> updateUserScope(@FieldMap Map<String, String> scopes);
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

    public Observable<UserModel> userInfo() {
        return call(service.userInfo());
    }

    public Observable<UserCertificationModel> getUserCertification() {
        return call(service.getUserCertification());
    }

    public Observable<BaseSuccessModel> userCertificationStore(Map<String, String> params) {
        return call(service.userCertificationStore(params));
    }

    public Observable<UploadImageModel> authUpload(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return call(service.authUpload(MultipartBody.Part.createFormData("file", file.getName(), body)));
    }

    public Observable<BaseSuccessModel> userAvatar(String image) {
        return call(service.userAvatar(image));
    }

    public Observable<BaseModel> updateUserStore(String storeName) {
        return call(service.updateUserStore(storeName));
    }

    public Observable<BaseModel> updateOwnerName(String ownerName) {
        return call(service.updateOwnerName(ownerName));
    }

    public Observable<BaseSuccessModel> couponRecharge(String code) {
        return call(service.couponRecharge(code));
    }

    public Observable<ScopeListModel> getLookupScope() {
        return call(service.getLookupScope());
    }

    /** scopes: {@code scope[i]} to the i-th chosen scope's id. */
    public Observable<BaseSuccessModel> updateUserScope(Map<String, String> scopes) {
        return call(service.updateUserScope(scopes));
    }
}
