/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation at
 * runtime: each method maps to one request whose path is resolved against the client's base URL,
 * and the response is converted into the named bean and delivered through an RxJava Observable.
 * Most calls take a RequestBody built by the caller, so the body's fields and media type are
 * decided at the call site, not here. Image uploads go as multipart parts. The methods share no
 * state, and the interface imposes no order of calls.
 */
package com.lansazo.business.api;

import com.lansazo.business.bean.AccountListBean;
import com.lansazo.business.bean.AddressAddBean;
import com.lansazo.business.bean.AddressListBean;
import com.lansazo.business.bean.AddressSetDefaultBean;
import com.lansazo.business.bean.AuthInfoBean;
import com.lansazo.business.bean.BankListBean;
import com.lansazo.business.bean.BannerListBean;
import com.lansazo.business.bean.CancelOrderBean;
import com.lansazo.business.bean.CardSetDefaultBean;
import com.lansazo.business.bean.ConfirmOrderBean;
import com.lansazo.business.bean.CreateCardBean;
import com.lansazo.business.bean.DeleteAddressBean;
import com.lansazo.business.bean.DeleteCardBean;
import com.lansazo.business.bean.DictionaryBean;
import com.lansazo.business.bean.DisableUserBean;
import com.lansazo.business.bean.GetCodeBean;
import com.lansazo.business.bean.IncomeDisbursementBean;
import com.lansazo.business.bean.InvoiceOCRBean;
import com.lansazo.business.bean.LoginBean;
import com.lansazo.business.bean.LogoutBean;
import com.lansazo.business.bean.NewsCategoryBean;
import com.lansazo.business.bean.NewsDetailBean;
import com.lansazo.business.bean.NewsListBean;
import com.lansazo.business.bean.OCRBankCardBean;
import com.lansazo.business.bean.OcrBusinessLicenseBean;
import com.lansazo.business.bean.OcrIdCardBackBean;
import com.lansazo.business.bean.OcrIdCardFrontBean;
import com.lansazo.business.bean.OrderDetailBean;
import com.lansazo.business.bean.OrderListBean;
import com.lansazo.business.bean.QueryAppVersionBean;
import com.lansazo.business.bean.QueryAreaTreeBean;
import com.lansazo.business.bean.QueryContractListBean;
import com.lansazo.business.bean.QueryContractStatusBean;
import com.lansazo.business.bean.QueryOrderSignBean;
import com.lansazo.business.bean.QueryPayOrderListBean;
import com.lansazo.business.bean.QueryPayOrderTabBean;
import com.lansazo.business.bean.QueryProtocolBean;
import com.lansazo.business.bean.QueryQuestionDetailBean;
import com.lansazo.business.bean.QueryQuestionList;
import com.lansazo.business.bean.RecycleImageBean;
import com.lansazo.business.bean.RecycleOrderPriceBean;
import com.lansazo.business.bean.ResetPwdBean;
import com.lansazo.business.bean.SettingBean;
import com.lansazo.business.bean.ShopInfoBean;
import com.lansazo.business.bean.SubscribeRecycleOrder;
import com.lansazo.business.bean.UpdatePwdBean;
import com.lansazo.business.bean.UploadBean;
import com.lansazo.business.bean.UserInfoBean;
import com.lansazo.business.bean.ValidateVerifyCodeBean;
import com.lansazo.business.bean.WalletBean;
import com.lansazo.business.bean.WithdrawBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {


    /**
     * 登录
     */
    @POST("login")
    Observable<LoginBean> login(@Body RequestBody body);


    /**
     * Returns its own GetCodeBean rather than the LoginBean shared by the login calls. Whatever
     * fields the server needs for sending a code come only from the caller's RequestBody.
     */
    @POST("verify-code")
    Observable<GetCodeBean> getCode(@Body RequestBody body);


    /**
     * Shares the LoginBean result with login and register, so the same handling can parse the
     * response of any of the three. Only the path and the caller-built body differ from password
     * login.
     */
    @POST("login/verify-code")
    Observable<LoginBean> loginByCode(@Body RequestBody body);


    /**
     * Checks a code without logging in. Its path is a sibling of verify-code rather than under
     * login/, and it returns its own ValidateVerifyCodeBean instead of a LoginBean.
     */
    @POST("validate-verify-code")
    Observable<ValidateVerifyCodeBean> validateVerifyCode(@Body RequestBody body);

    /**
     * 注册
     */
    @POST("register")
    Observable<LoginBean> register(@Body RequestBody body);

    /**
     * 忘记密码
     */
    @PUT("forget-password")
    Observable<ResetPwdBean> resetPwd(@Body RequestBody body);

    /**
     * 修改密码
     */
    @PUT("update-password")
    Observable<UpdatePwdBean> updatePwd(@Body RequestBody body);


    /**
     * 提交图片到服务器上
     */
    @Multipart
    @POST("upload-image")
    Observable<UploadBean> uploadImage(@Part MultipartBody.Part file);


    /**
     * 个人资料
     */
    @GET("info")
    Observable<UserInfoBean> queryUserInfo();


    /**
     * 设置
     */
    @GET("setting")
    Observable<SettingBean> querySetting();

    /**
     * 首页轮播图
     */
    @POST("home/sliders")
    Observable<BannerListBean> queryBannerList();


    /**
     * 地址列表
     */
    @POST("addresses")
    Observable<AddressListBean> queryAddressList();

    /**
     * 获取地址树
     */
    @POST("area-tree")
    Observable<QueryAreaTreeBean> queryAreaTree();

    /**
     * 获取回收订单价格
     */
    @GET("recycle-order/create")
    Observable<RecycleOrderPriceBean> queryRecycleOrderPrice();

    /**
     * 获取订单列表
     */
    @POST("recycle-orders")
    Observable<OrderListBean> queryOrderList(@Body RequestBody body);

    /**
     * 获取订单明细
     */
    @GET("recycle-order")
    Observable<OrderDetailBean> queryOrderDetail(@Query("id")int id);

    /**
     * 添加地址
     */
    @POST("address")
    Observable<AddressAddBean> addAddress(@Body RequestBody body);


    /**
     * 编辑地址
     */
    @PUT("address")
    Observable<AddressAddBean> editAddress(@Body RequestBody body);

    /**
     * 设置默认地址
     */
    @PUT("address/set-default")
    Observable<AddressSetDefaultBean> setDefaultAddress(@Body RequestBody body);

    /**
     * 删除地址
     */
    @HTTP(hasBody = true, method = "DELETE", path = "address")
    Observable<DeleteAddressBean> deleteAddress(@Body RequestBody body);


    /**
     * 提交订单
     */
    @POST("recycle-order")
    Observable<SubscribeRecycleOrder> subscribeRecycleOrder(@Body RequestBody body);


    /**
     * 取消订单
     */
    @PUT("recycle-order/cancel")
    Observable<CancelOrderBean> cancelOrder(@Body RequestBody body);
    /**
     * 确认订单
     */
    @PUT("recycle-order/confirm")
    Observable<ConfirmOrderBean> confirmOrder(@Body RequestBody body);

    /**
     * idCard_front 身份证正面
     */
    @Multipart
    @POST("business/ocr-idcard-front")
    Observable<OcrIdCardFrontBean> ocrIdCardFront(@Part MultipartBody.Part part);

    /**
     * idCard_back 身份证反面
     */
    @Multipart
    @POST("business/ocr-idcard-back")
    Observable<OcrIdCardBackBean> ocrIdCardBack(@Part MultipartBody.Part part);


    /**
     * business_licence 营业执照信息识别
     */
    @Multipart
    @POST("business/ocr-business-license")
    Observable<OcrBusinessLicenseBean> ocrBusinessLicense(@Part MultipartBody.Part file);

    /**
     *  银行卡信息识别
     */
    @Multipart
    @POST("business/ocr-bank-card")
    Observable<OCRBankCardBean> ocrBankCard(@Part MultipartBody.Part file);



    /**
     * 创建店铺信息
     */
    @POST("business/create-info")
    Observable<ShopInfoBean> addShopInfo(@Body RequestBody body);


    /**
     * 编辑店铺信息
     */
    @PUT("business/update-info")
    Observable<ShopInfoBean> editShopInfo(@Body RequestBody body);


    /**
     * 发票ocr信息识别
     */
    @Multipart
    @POST("recycle-order/invoice-ocr")
    Observable<InvoiceOCRBean> ocrInvoice(@Part MultipartBody.Part file,@QueryMap Map<String, Object> map);

    /**
     * 上传发票识别图片url
     */
    @PUT("recycle-order/invoice-images")
    Observable<RecycleImageBean> uploadInvoiceImage(@Body RequestBody body);

    /**
     * 提交认证信息
     */
    @POST("business/create-authentic")
    Observable<AuthInfoBean> commitAuthInfo(@Body RequestBody body);


    /**
     * 添加卡
     */
    @POST("business/create-card")
    Observable<CreateCardBean> createCard(@Body RequestBody body);

    /**
     * 修改卡
     */
    @PUT("business/card")
    Observable<CreateCardBean> updateBusinessCard(@Body RequestBody body);


    /**
     * 查询银行列表
     */
    @POST("banks")
    Observable<BankListBean> queryBankList(@Body RequestBody body);

    /**
     * 查询提现收支明细
     */
    @POST("business/wallet-records")
    Observable<IncomeDisbursementBean> queryIncomeDisbursementInfo(@Body RequestBody body);

    /**
     * Only sends the request; nothing here clears local credentials. MyApplication.restartApp is
     * where the stored appToken, userId, refresh_token and password entries are removed.
     */
    @POST("logout")
    Observable<LogoutBean> logout(@Body RequestBody body);

    /**
     * A GET with no query parameters, so every call requests the same URL and the answer can
     * differ only by server state or request headers.
     */
    @GET("dictionary")
    Observable<DictionaryBean> queryDictionary();

    /**
     * 提现
     */
    @POST("business/withdraw")
    Observable<WithdrawBean> withdraw(@Body RequestBody body);

    /**
     * 卡列表
     */
    @POST("business/cards")
    Observable<AccountListBean> queryAccountList();

    /**
     * 钱包信息
     */
    @GET("business/wallet")
    Observable<WalletBean> queryWalletInfo();


    /**
     * 设置默认卡
     */
    @PUT("business/set-default-card")
    Observable<CardSetDefaultBean> setDefaultCard(@Body RequestBody body);

    /**
     * 删除卡
     */
    @HTTP(hasBody = true, method = "DELETE", path = "business/delete-card")
    Observable<DeleteCardBean> deleteCard(@Body RequestBody body);


    /**
     * 首页文章列表
     */
    @POST("home/articles")
    Observable<NewsListBean> queryNewsList(@Body RequestBody body);

    /**
     * 文章列表
     */
    @POST("articles")
    Observable<NewsListBean> queryNewsListById(@Body RequestBody body);

    /**
     * 问题列表
     */
    @POST("questions")
    Observable<QueryQuestionList> queryQuestionList();

    /***
     * 协议
     **/
    @GET("protocol")
    Observable<QueryProtocolBean> queryProtocol(@Query("key")String key);

    /**
     * 问题详情
     */
    @GET("question")
    Observable<QueryQuestionDetailBean> queryQuestionDetail(@Query("id")int id);


    /**
     * 文章分类
     */
    @POST("article/categories")
    Observable<NewsCategoryBean> queryNewsCategory();

    /**
     * 文章详情
     */
    @GET("article")
    Observable<NewsDetailBean> queryNewsDetail(@Query("id")int id);


    /**
     * 禁用用户
     */
    @POST("disable-user")
    Observable<DisableUserBean> disableUser();


    /**
     * 协议列表
     */
    @POST("contracts")
    Observable<QueryContractListBean> queryContractList(@Body RequestBody body);

    /**
     * 协议状态查询
     */
    @POST("contract-status")
    Observable<QueryContractStatusBean> queryContractStatus(@Body RequestBody body);

    /**
     * 协议签署
     */
    @POST("order-signed")
    Observable<QueryOrderSignBean> queryOrderSign(@Body RequestBody body);

    /**
     * 版本更新检查
     */
    @POST("app-version/latest")
    Observable<QueryAppVersionBean> queryAppVersion(@Body RequestBody body);


    /**
     * 应付款列表
     */
    @POST("pay-orders")
    Observable<QueryPayOrderListBean> queryPayOrderList(@Body RequestBody body);

    /**
     * 查询我的应付款tab
     */
    @POST("pay-order/count")
    Observable<QueryPayOrderTabBean> queryPayOrderTab();

}
