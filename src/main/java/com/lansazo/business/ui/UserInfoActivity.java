/*
 * Shows and edits a store account's profile: avatar, store name, contact, business scope, address,
 * scene photos, certification status and password. onCreate binds the view model from
 * UserViewModel.getInstance() to the layout, fills it from the cached UserModel data, registers
 * with EventBus and wires each row to onClick. onClick opens the editing screens through
 * IntentHelper. The avatar path runs imgSheetDialog to the camera or gallery, then
 * onActivityResult to a crop screen, then uploadFile, which compresses the image, uploads it, sets
 * it as the avatar and reloads the user data. Certification status is queried at startup and again
 * on each "refreshCertification" event, until onDestroy unregisters.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.feiyu.library.Common;
import com.feiyu.library.util.KFileUitl;
import com.feiyu.library.view.RoundImageView;
import com.feiyu.library.witget.dialog.ActionSheetDialog;
import com.feiyu.library.witget.dialog.listener.OnOperItemClickL;
import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.bean.ScopeEntity;
import com.lansazo.business.databinding.ActivityUserInfoBinding;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.model.UploadImageModel;
import com.lansazo.business.model.UserCertificationModel;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.utils.CommonSubUtil;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.viewModel.UserViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 功能：用户资料修改
 */

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so the anonymous subscribers and listeners below can pass the activity
     * without qualifying this.
     */
    private Context context = this;
    private ImageView backImg;//返回
    /**
     * Keeps identityType to one certification request at a time; it is set before the request and
     * cleared on the empty-data return, at the end of onNext and in onError.
     */
    private boolean isLoading;
    private LinearLayout headLayout;//头像
    private LinearLayout shopNameLayout;//店铺名称
    private LinearLayout contactLayout;//联系人
    private LinearLayout scopeLayout;//经营范围
    private LinearLayout addressLayout;//店铺地址
    private LinearLayout photoLayout;//实景照
    private LinearLayout certificationLayout;//资质认证
    private LinearLayout changePassLayout;//修改密码
    private RoundImageView headImg;//头像显示
    private TextView shopNameTx;//店铺名称显示
    private TextView contactTx;//联系人显示
    private TextView scopeTx;//经营范围显示
    private TextView addressTx;//地址显示
    private TextView photoNumTx;//实景照片数量显示
    private TextView certificationTx;//资质审核显示
    /**
     * Refilled from the cached user data each time the scope row is tapped.
     */
    private ArrayList<ScopeEntity> scopeList;//经营范围
    /**
     * Address, latitude and longitude from the address picker result (request 1000, result 1001),
     * assigned in onActivityResult.
     */
    private String result_value;
    private String latitude;
    private String longitude;
    /**
     * Parsed certification status; 0, 1 and -1 each map to a label in identityType.
     */
    private int status;

    /**改变参数类型*/
    public static int CHANGE_SHOPNAME_CODE=101;
    /**
     * Request codes handed to IntentHelper to tell each editing screen which field it changes.
     */
    public static int CHANGE_CONTACT_CODE=102;
    public static int CHANGE_SCOPE_CODE=103;
    public static int CHANGE_ADDRESS_CODE=104;
    public static int CHANGE_PHOTO_CODE=105;
    public static int CHANGE_CERTIFICATION_CODE=106;

    /** 头像变量*/
    private Uri urlImg;
    public static int CLIP_PHOTO_CODE=201;
    public static int CLIP_GALLERY_CODE=202;



    private UserViewModel mineViewmodel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil inflates the layout here, so it must run before initView looks up views
        // by id.
        ActivityUserInfoBinding inflate= DataBindingUtil.setContentView(this, R.layout.activity_user_info);
        mineViewmodel = UserViewModel.getInstance();
        // The user data is set on the view model before it is bound, so the layout shows it on the
        // first draw.
        mineViewmodel.setUserData(UserModel.getInstance().read().getSuccess().getData());
        inflate.setUser(mineViewmodel);
        // Registered so refreshCertification receives events; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        backImg = findViewById(R.id.userInfoUI_backImg);
        headLayout = findViewById(R.id.userInfoUI_headLayout);
        shopNameLayout = findViewById(R.id.userInfoUI_shopNameLayout);
        contactLayout = findViewById(R.id.userInfoUI_contactLayout);
        scopeLayout = findViewById(R.id.userInfoUI_scopeLayout);
        addressLayout = findViewById(R.id.userInfoUI_addressLayout);
        photoLayout = findViewById(R.id.userInfoUI_photoLayout);
        certificationLayout = findViewById(R.id.userInfoUI_certificationLayout);
        changePassLayout = findViewById(R.id.userInfoUI_changePassLayout);
        headImg = findViewById(R.id.userInfoUI_headImg);
        shopNameTx = findViewById(R.id.userInfoUI_shopNameTx);
        contactTx = findViewById(R.id.userInfoUI_contactTx);
        scopeTx = findViewById(R.id.userInfoUI_scopeTx);
        addressTx = findViewById(R.id.userInfoUI_addressTx);
        photoNumTx = findViewById(R.id.userInfoUI_photoNumTx);
        certificationTx = findViewById(R.id.userInfoUI_certificationTx);

        backImg.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        // The avatar image has its own listener: tapping it opens the image viewer, while the rest
        // of the head row opens the upload sheet.
        headImg.setOnClickListener(this);
        shopNameLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        scopeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        certificationLayout.setOnClickListener(this);
        changePassLayout.setOnClickListener(this);

        //状态查询
        identityType();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**地址选择*/
        if (resultCode == 1001&&requestCode==1000) {
            // data is read without a null check, so the address picker must return an intent with
            // this result code.
            result_value = data.getStringExtra("resultAddress");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");

        }
        /**头像相关*/
        else {
            // Avatar flow: camera 1601 goes to crop request 1120, gallery 1617 goes to crop
            // request 1130, and both crop results carry "clipPath" for uploadFile.
            switch (requestCode) {
                //点击拍照，回调裁剪
                case 1120:
                    if (resultCode == RESULT_OK) {
                        String clipPath = data.getStringExtra("clipPath");
                        uploadFile(clipPath);
                    }
                    break;
                //点击打开系统相册，回调裁剪
                case 1130:
                    if (resultCode == RESULT_OK) {
                        String clipImgPath = data.getStringExtra("clipPath");
                        uploadFile(clipImgPath);
                    }
                    break;
                // 相机选择头像返回
                case 1601:
                    if (resultCode == RESULT_OK) {
                        // The camera result is resolved from urlImg, saved when the capture was
                        // launched; a null path falls back to asking the user to pick from the
                        // gallery.
                        String filepath = KFileUitl.getRealFilePath(this, this.urlImg);//获取该图片路径
                        if (filepath!=null) {
                            IntentHelper.gotoClipImageAct(this, filepath, 1120);
                        }else{
                            showToast("获取图片失败,请使用选择相册方式上传!");
                            // Leaves onActivityResult; nothing follows the switch, so this acts
                            // like break.
                            return;
                        }
                    }
                    break;
                // 相册选择头像返回
                case 1617:
                    if (resultCode == RESULT_OK) {
                        Uri originalUri = data.getData();
                        String path = KFileUitl.getRealFilePath(this,originalUri);//获取该图片路径
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("itemImage", path);
                        // The real path of the picked Uri is resolved again and sent to the crop
                        // screen under 1130.
                        IntentHelper.gotoClipImageAct(this, KFileUitl.getRealFilePath(this, originalUri), 1130);

                    }else {
                        // Reached when the gallery pick is cancelled or fails.
                        showToast("获取图片失败!");
                    }

                    break;
            }
        }

    }

    /**上传更改后头像*/
    private void uploadFile(String clipImgPath) {
        File file = new File(clipImgPath);
        // The cropped file is compressed first, and the upload starts only in onSuccess with the
        // compressed file.
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        RxRequestApi.getInstance().authUpload(file)
                                .flatMap(new Func1<UploadImageModel, Observable<BaseSuccessModel>>() {
                                    @Override
                                    public Observable<BaseSuccessModel> call(UploadImageModel uploadImageModel) {
                                        return RxRequestApi.getInstance().userAvatar(uploadImageModel.getSuccess().getData().getImage());
                                    }
                                })
                                .subscribe(new ProgressSubscriber<BaseSuccessModel>(context) {
                                    @Override
                                    public void onNext(BaseSuccessModel baseSuccess) {
                                        // Reloads user info so the new avatar reaches the stored
                                        // user data.
                                        UserModel.readUserNewInfo();//刷新用户资料
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // After the base subscriber's handling, the error is shown
                                        // through ErrorUils.
                                        ErrorUils.httpError(e,context,null);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩出现问题时调用

                    }
                }).launch();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.userInfoUI_backImg:
                finishMine();
                break;

            case R.id.userInfoUI_headLayout:
                imgSheetDialog();

                break;
            //查看头像大图
            case R.id.userInfoUI_headImg:
                ArrayList<String> listBanner=new ArrayList<>();
                // The avatar URL is wrapped in a one-element list and the viewer opens at index 0.
                listBanner.add(UserModel.getInstance().getSuccess().getData().getAvatar());
                IntentHelper.skipLookImgAty(context,listBanner,0);
                break;

            case R.id.userInfoUI_shopNameLayout:
                String shopName = UserModel.getInstance().read().getSuccess().getData().getStore_name();
                // The second argument tells the edit screen which field it edits (0 for store
                // name, 1 for contact); the current value is passed as a prefill.
                IntentHelper.gotoChangeParamsAct(this,CHANGE_SHOPNAME_CODE,0,shopName);
                break;

            case R.id.userInfoUI_contactLayout:
                String contactName = UserModel.getInstance().read().getSuccess().getData().getOwner_name();
                IntentHelper.gotoChangeParamsAct(this,CHANGE_CONTACT_CODE,1,contactName);

                break;
            case R.id.userInfoUI_scopeLayout:
                // The cast requires getScope to return an ArrayList; a null scope is replaced by
                // an empty list, so the scope screen always gets a list.
                scopeList = (ArrayList<ScopeEntity>) UserModel.getInstance().read().getSuccess().getData().getScope();
                if (scopeList==null) {
                    IntentHelper.gotoScopeListAct(this, new ArrayList<ScopeEntity>(), true, CHANGE_SCOPE_CODE);
                }else{
                    IntentHelper.gotoScopeListAct(this,scopeList,true,CHANGE_SCOPE_CODE);
                }
                break;
            case R.id.userInfoUI_addressLayout:
                // Started with the context, unlike the photo and scope screens, which pass this
                // and a request code.
                IntentHelper.gotoUploadUserAddressAct(context);
                break;

            case R.id.userInfoUI_photoLayout:
                //上传图片
                IntentHelper.gotoUploadPhotoAct(this,CHANGE_PHOTO_CODE);
                break;

            case R.id.userInfoUI_certificationLayout:
                IntentHelper.gotoVerifiedAct(context);
                break;

            case R.id.userInfoUI_changePassLayout:
                IntentHelper.gotoPasswordManageAct(context);
                break;


        }
    }

    /**
     * 查询用户认证状态
     */
    private void identityType() {
        // A tap or event while a request is pending is dropped, not queued.
        if (isLoading) {
            return;
        }
        isLoading = true;
        RxRequestApi.getInstance().getUserCertification()
                    .subscribe(new ProgressSubscriber<UserCertificationModel>(context) {
                        @Override
                        public void onNext(UserCertificationModel certification) {
                            // No data means the account has never applied, so the label reads
                            // "未认证" and the method returns early.
                            if(certification.getSuccess().getData()==null){
                                certificationTx.setText("未认证");
                                isLoading = false;
                                return;
                            }
                            if(certification.getSuccess().getData()!=null){
                                // The status arrives as a string and is parsed: "0" shows 认证中, "1"
                                // shows 已审核, "-1" shows 认证失败; any other value leaves the label
                                // unchanged.
                                status = Integer.valueOf(certification.getSuccess().getData().getStatus());
                                switch (status){
                                    case 0:
                                        certificationTx.setText("认证中");
                                        break;
                                    case 1:
                                        certificationTx.setText("已审核");
                                        break;
                                    case -1:
                                        certificationTx.setText("认证失败");
                                        break;
                                }
                            }
                            isLoading = false;
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            isLoading = false;
                            ErrorUils.httpError(e, context, null);
                        }
                    });
    }

    //刷新审核状态 EventBus
    @Subscriber(mode = ThreadMode.POST, tag = "refreshCertification")
    private void refreshCertification(String str) {
        identityType();
    }

    /**
     * img点击弹出框
     */
    private void imgSheetDialog() {
        // Item positions match the switch below: 0 is the camera, 1 is the gallery.
        String[] stringItems = new String[]{"拍照", "从相册选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);

        dialog.title("上传头像").titleTextSize_SP(14.5f).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {


            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is dismissed before the camera or gallery is launched.
                dialog.dismiss();

                switch (position) {
                    case 0:
                        //拍照
                        urlImg = CommonSubUtil.captureImage(UserInfoActivity.this, 1601, "Back");
                        break;
                    case 1:
                        //相册
                        Common.pickImage(context, 1617);
                        break;

                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no refresh event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
