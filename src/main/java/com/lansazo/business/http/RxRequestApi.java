/*
 * Exposes the backend's form-post endpoints as RxJava 1 Observables through one lazily built
 * singleton. The constructor builds a Retrofit implementation of the private Service interface,
 * whose methods carry the paths and form fields. Each public method forwards its arguments to the
 * matching Service method and passes the result through call, which sets the threads. Nothing is
 * sent when a method returns: each subscription runs the HTTP request once, so subscribing twice
 * posts twice, and unsubscribing cancels it. Callers get a Gson-decoded model, or the raw
 * ResponseBody for updateJsBundle and imConfig.
 */
package com.lansazo.business.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lansazo.business.exception.ErrorHandlerInterceptor;
import com.lansazo.business.model.AddressInfoModel;
import com.lansazo.business.model.AreaListModel;
import com.lansazo.business.model.BalanceListModel;
import com.lansazo.business.model.BankAccountListModel;
import com.lansazo.business.model.BankListModel;
import com.lansazo.business.model.BaseModel;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.model.CheckoutPaymentEntity;
import com.lansazo.business.model.CouponListModel;
import com.lansazo.business.model.ImageListModel;
import com.lansazo.business.model.OrderNumModel;
import com.lansazo.business.model.RechargeStoreEntity;
import com.lansazo.business.model.RecycleOrderListModel;
import com.lansazo.business.model.SaleOrderListModel;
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
import okhttp3.ResponseBody;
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
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees either null or a
     * fully constructed client, never a half-initialised one.
     */
    private static volatile RxRequestApi instance;
    /**
     * Wraps the main looper's Handler.post as an Executor, so every action scheduled on this
     * scheduler runs on the main thread. It is built once when the class loads and shared by all
     * calls.
     */
    private static final Scheduler MAIN = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    /**
     * Created once in the constructor and never replaced, so its base URL, timeouts and
     * interceptor stay fixed for the life of this instance.
     */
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

        /**
         * Every map entry becomes one form field named by its key. Retrofit throws if the map, a
         * key or a value is null, so the caller has to leave out null entries.
         */
        @FormUrlEncoded
        @POST("old/userCertificationStore")
        Observable<BaseSuccessModel> userCertificationStore(@FieldMap Map<String, String> params);

        @Multipart
        @POST("old/authUpload")
        Observable<UploadImageModel> authUpload(@Part MultipartBody.Part file);

        @FormUrlEncoded
        @POST("old/userAvatar")
        Observable<BaseSuccessModel> userAvatar(@Field("image") String image);

        /**
         * Decoded as BaseModel, whose success has the same message and data shape as
         * BaseSuccessModel's.
         */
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

        @FormUrlEncoded
        @POST("old/addressShow")
        Observable<AddressInfoModel> addressShow(@Field("id") String id);

        @FormUrlEncoded
        @POST("old/addressStore")
        Observable<BaseSuccessModel> addressStore(@FieldMap Map<String, String> fields);

        /**
         * id goes out as its own field beside the map's entries; if fields also holds an "id" key,
         * the form carries id twice.
         */
        @FormUrlEncoded
        @POST("old/addressUpdate")
        Observable<BaseSuccessModel> addressUpdate(@Field("id") String id, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("old/areaChildren")
        Observable<AreaListModel> areaChildren(@Field("parent_id") String parentId);

        @FormUrlEncoded
        @POST("old/areaPayChildren")
        Observable<AreaListModel> areaPayChildren(@Field("parent_id") String parentId);

        @POST("old/bankList")
        Observable<BankListModel> bankList();

        @FormUrlEncoded
        @POST("old/bankStore")
        Observable<BaseSuccessModel> bankStore(@FieldMap Map<String, String> fields);

        @POST("old/userBankcard")
        Observable<BankAccountListModel> userBankcard();

        @FormUrlEncoded
        @POST("old/bankDestroy")
        Observable<BaseSuccessModel> bankDestroy(@Field("id") String id);

        /**
         * page is sent as its decimal text, e.g. 3 becomes page=3; couponUsable below uses the
         * same paging field.
         */
        @FormUrlEncoded
        @POST("old/couponList")
        Observable<CouponListModel> couponList(@Field("page") int page);

        @FormUrlEncoded
        @POST("old/couponUsable")
        Observable<CouponListModel> couponUsable(@Field("page") int page);

        @FormUrlEncoded
        @POST("old/checkoutPayment")
        Observable<CheckoutPaymentEntity> checkoutPayment(@Field("type") String type);

        /**
         * amount is sent as text exactly as given, so its formatting, such as decimal places, is
         * up to the caller.
         */
        @FormUrlEncoded
        @POST("old/getRechargeStore")
        Observable<RechargeStoreEntity> getRechargeStore(@Field("amount") String amount);

        @FormUrlEncoded
        @POST("old/pay")
        Observable<BaseSuccessModel> pay(@Field("order_no") String orderNo, @Field("pay_type") String payType,
                                         @Field("pay_method_id") int payMethodId);

        /**
         * All three go out as form fields, e.g. action "income", page 2 and type 0 become
         * action=income&page=2&type=0.
         */
        @FormUrlEncoded
        @POST("old/getBalanceRecord")
        Observable<BalanceListModel> getBalanceRecord(@Field("action") String action, @Field("page") int page, @Field("type") int type);

        /**
         * Returned as ResponseBody, so Gson does not convert it; the subscriber reads the bytes
         * itself and should close the body.
         */
        @POST("old/updateJsBundle")
        Observable<ResponseBody> updateJsBundle();

        @FormUrlEncoded
        @POST("old/recycleIndex")
        Observable<RecycleOrderListModel> recycleIndex(@Field("page") int page, @Field("order_status") String orderStatus);

        @FormUrlEncoded
        @POST("old/saleOrderIndex")
        Observable<SaleOrderListModel> saleOrderIndex(@Field("page") int page, @Field("order_status") int orderStatus);

        @POST("old/userOrder")
        Observable<OrderNumModel> userOrder();

        @POST("old/imConfig")
        Observable<ResponseBody> imConfig();

        @POST("old/launchImageIndex")
        Observable<ImageListModel> launchImageIndex();

        @FormUrlEncoded
        @POST("old/getWeightRecord")
        Observable<BalanceListModel> getWeightRecord(@Field("action") String action, @Field("page") int page);
    }

    private RxRequestApi() {
        // Both timeouts are 60 seconds, and the write timeout keeps OkHttp's default.
        // ErrorHandlerInterceptor is added as an application interceptor, so it runs once per
        // call.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ErrorHandlerInterceptor())
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .build();
        // The base URL is read here, once, from the system property named by
        // HttpManager.BASE_URL_PROPERTY, falling back to NetUrl.COMURL when the property is unset.
        // Setting the property after the first getInstance does not change this client.
        service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .baseUrl(System.getProperty(HttpManager.BASE_URL_PROPERTY, NetUrl.COMURL))
                .build()
                .create(Service.class);
    }

    /**
     * Double-checked locking: the first check without the lock keeps later calls lock-free, and
     * the second check inside the lock stops two threads that both saw null from building two
     * clients.
     */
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

    /**
     * subscribeOn moves the subscription, and with it the blocking HTTP call, onto the io pool.
     * observeOn then delivers onNext, onError and onCompleted on MAIN so subscribers can touch
     * views; without it they would run on an io thread.
     */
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
        // The media type is image/jpeg whatever the file holds. OkHttp reads the file only when
        // the request body is written, so the file must still exist when the Observable is
        // subscribed, not just when this method returns.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // getName keeps only the last path segment, e.g. /cache/a.jpg is sent under the form field
        // "file" with filename a.jpg.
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

    public Observable<AddressInfoModel> addressShow(String id) {
        return call(service.addressShow(id));
    }

    public Observable<BaseSuccessModel> addressStore(Map<String, String> fields) {
        return call(service.addressStore(fields));
    }

    public Observable<BaseSuccessModel> addressUpdate(String id, Map<String, String> fields) {
        return call(service.addressUpdate(id, fields));
    }

    /** parentId "0": the provinces; then the cities, counties and towns under a region. */
    public Observable<AreaListModel> areaChildren(String parentId) {
        return call(service.areaChildren(parentId));
    }

    /** Like areaChildren, provinces and cities only (a card's bank region). */
    public Observable<AreaListModel> areaPayChildren(String parentId) {
        return call(service.areaPayChildren(parentId));
    }

    public Observable<BankListModel> bankList() {
        return call(service.bankList());
    }

    public Observable<BaseSuccessModel> bankStore(Map<String, String> fields) {
        return call(service.bankStore(fields));
    }

    public Observable<BankAccountListModel> userBankcard() {
        return call(service.userBankcard());
    }

    public Observable<BaseSuccessModel> bankDestroy(String id) {
        return call(service.bankDestroy(id));
    }

    public Observable<CouponListModel> couponList(int page) {
        return call(service.couponList(page));
    }

    public Observable<CouponListModel> couponUsable(int page) {
        return call(service.couponUsable(page));
    }

    public Observable<CheckoutPaymentEntity> checkoutPayment(String type) {
        return call(service.checkoutPayment(type));
    }

    public Observable<RechargeStoreEntity> getRechargeStore(String amount) {
        return call(service.getRechargeStore(amount));
    }

    /** Pays an order through the payment provider: the answer's data.status is "paid" or "unpaid". */
    public Observable<BaseSuccessModel> pay(String orderNo, String payType, int payMethodId) {
        return call(service.pay(orderNo, payType, payMethodId));
    }

    /** action "income" or "expend"; type 0 balance, 1 special fund. */
    public Observable<BalanceListModel> getBalanceRecord(String action, int page, int type) {
        return call(service.getBalanceRecord(action, page, type));
    }

    public Observable<BalanceListModel> getWeightRecord(String action, int page) {
        return call(service.getWeightRecord(action, page));
    }

    /** The catalog of the Weex bundles: each bundle URL's md5 to its content's md5. */
    public Observable<ResponseBody> updateJsBundle() {
        return call(service.updateJsBundle());
    }

    /** orderStatus: the tab's status group ("" all). */
    public Observable<RecycleOrderListModel> recycleIndex(int page, String orderStatus) {
        return call(service.recycleIndex(page, orderStatus));
    }

    /** orderStatus: the tab (0 all). */
    public Observable<SaleOrderListModel> saleOrderIndex(int page, int orderStatus) {
        return call(service.saleOrderIndex(page, orderStatus));
    }

    public Observable<OrderNumModel> userOrder() {
        return call(service.userOrder());
    }

    /** The IM settings (the answer as it is, kept by the caller). */
    public Observable<ResponseBody> imConfig() {
        return call(service.imConfig());
    }

    public Observable<ImageListModel> launchImageIndex() {
        return call(service.launchImageIndex());
    }
}
