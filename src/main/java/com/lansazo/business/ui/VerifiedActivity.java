/*
 * Runs the identity-verification screen: it fetches the user's certification status and shows one
 * of three panels, which are an editable form, an under-review message, or a masked summary of the
 * submitted name and ID number. In the form, tapping an empty card slot offers camera or gallery,
 * and the chosen image comes back through onActivityResult. It is then compressed and uploaded,
 * and the returned URL is stored in cardPicture or cardPictureBottom according to cardType.
 * Submitting checks the name, the ID number and both URLs, sends them once behind the isLoading
 * guard, and closes the screen on success.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.feiyu.library.Common;
import com.feiyu.library.util.KFileUitl;
import com.feiyu.library.witget.dialog.ActionSheetDialog;
import com.feiyu.library.witget.dialog.listener.OnOperItemClickL;
import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.model.UploadImageModel;
import com.lansazo.business.model.UserCertificationModel;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.utils.CommonSubUtil;
import com.lansazo.business.utils.InputFormatUtils;
import com.lansazo.business.utils.IntentHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class VerifiedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept so the anonymous callbacks below can reach the activity, since inside them "this" is
     * the callback object.
     */
    private Context context = this;

    private ImageView backImg;

    private LinearLayout newLayout;
    private EditText nameEdit;
    private EditText cardNumberEdit;
    private RelativeLayout cardTopLayout;
    private LinearLayout cartTopMsg;
    private ImageView cardTopImg;
    private RelativeLayout cardBottomLayout;
    private LinearLayout cartBottomMsg;
    private ImageView cardBottomImg;
    private ImageView cardTopClose;
    private ImageView cardBottomClose;
    private TextView commitButton;

    private LinearLayout endLayout;
    private TextView nameText;
    private TextView cardNumberText;
    private TextView photoStatusText;

    private LinearLayout loadingLayout;
    private TextView messageText;

    /**
     * Server URLs of the front and back card images; an empty or null value means the slot is
     * empty, which decides both what the slot shows and whether tapping it picks or previews.
     */
    private String cardPicture;
    private String cardPictureBottom;

    /**
     * Set before the submit request and reset only on error, so repeated taps on the commit button
     * send at most one request at a time; on success the screen closes with it still set.
     */
    private boolean isLoading;
    /**
     * Which slot an incoming upload belongs to: 0 means front, and any other value is treated as
     * back when the upload response arrives.
     */
    private int cardType;

    /**
     * Uri handed to the camera capture; the request-code-100 result reads the photo from here
     * rather than from the returned intent.
     */
    private Uri urlImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verified_old);

        backImg = findViewById(R.id.verifiedUI_backImg);

        newLayout = findViewById(R.id.verifiedUI_newLayout);
        nameEdit = findViewById(R.id.verifiedNewUI_nameEdit);
        cardNumberEdit = findViewById(R.id.verifiedNewUI_cardNumberEdit);
        cardTopLayout = findViewById(R.id.verifiedNewUI_cardTopLayout);
        cartTopMsg = findViewById(R.id.verifiedNewUI_cardTopMsg);
        cardTopImg = findViewById(R.id.verifiedNewUI_cardTopImg);
        cardBottomLayout = findViewById(R.id.verifiedNewUI_cardBottomLayout);
        cartBottomMsg = findViewById(R.id.verifiedNewUI_cardBottomMsg);
        cardBottomImg = findViewById(R.id.verifiedNewUI_cardBottomImg);
        cardTopClose = findViewById(R.id.verifiedNewUI_cardTopImg_close);
        cardBottomClose = findViewById(R.id.verifiedNewUI_cardBottomImg_close);
        commitButton = findViewById(R.id.verifiedNewUI_commitButton);

        endLayout = findViewById(R.id.verifiedUI_endLayout);
        nameText = findViewById(R.id.verifiedEndUI_nameTx);
        cardNumberText = findViewById(R.id.verifiedEndUI_cardNumberTx);
        photoStatusText = findViewById(R.id.verifiedEndUI_photoStatusTx);

        loadingLayout = findViewById(R.id.verifiedUI_loadingLayout);
        messageText = findViewById(R.id.verifiedLoadingUI_msgTx);
        // This text is only visible when the status is "0" and the loading panel is shown.
        messageText.setText("实名认证正在审核中");

        // The status request is asynchronous, so until it answers the panels keep whatever
        // visibility the layout declares.
        initCertification();

        backImg.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        cardTopLayout.setOnClickListener(this);
        cardBottomLayout.setOnClickListener(this);
        cardTopClose.setOnClickListener(this);
        cardBottomClose.setOnClickListener(this);

    }

    /**
     * Chooses the panel from the status string: "-1" refills the form, "0" shows the review
     * message, any other value (null included) shows the masked summary, and a missing model,
     * success or data shows an empty form.
     */
    private void initCertification() {
        RxRequestApi.getInstance().getUserCertification().subscribe(new ProgressSubscriber<UserCertificationModel>(this) {
            @Override
            public void onNext(UserCertificationModel model) {
                if (null != model && null != model.getSuccess() && null != model.getSuccess().getData()) {
                    UserCertificationModel.Success.DataBean dataBean = model.getSuccess().getData();
                    if ("-1".equals(dataBean.getStatus())) {
                        newLayout.setVisibility(View.VISIBLE);
                        endLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                        // Prefills the form with the stored values, so the user only needs to
                        // change what is wrong before resubmitting.
                        nameEdit.setText(dataBean.getName());
                        cardNumberEdit.setText(dataBean.getId_card());
                        cardPicture = dataBean.getPicture();
                        cardPictureBottom = dataBean.getPicture_back();
                        // Each slot shows either its upload prompt or its close button, never
                        // both, based on whether its URL is empty.
                        if (InputFormatUtils.isEmpty(cardPicture)) {
                            cartTopMsg.setVisibility(View.VISIBLE);
                            cardTopClose.setVisibility(View.GONE);
                        } else {
                            cartTopMsg.setVisibility(View.GONE);
                            cardTopClose.setVisibility(View.VISIBLE);
                        }
                        if (InputFormatUtils.isEmpty(cardPictureBottom)) {
                            cartBottomMsg.setVisibility(View.VISIBLE);
                            cardBottomClose.setVisibility(View.GONE);
                        } else {
                            cartBottomMsg.setVisibility(View.GONE);
                            cardBottomClose.setVisibility(View.VISIBLE);
                        }
                        // setImageRes hides the image view when the URL is empty, so an empty slot
                        // shows only the prompt.
                        setImageRes(cardPicture, cardTopImg);
                        setImageRes(cardPictureBottom, cardBottomImg);
                    } else if ("0".equals(dataBean.getStatus())) {
                        newLayout.setVisibility(View.GONE);
                        endLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                    } else {
                        newLayout.setVisibility(View.GONE);
                        endLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        // Mask all but the first and last character of the name, and all but the first and last four digits of the ID number
                        Pattern p_name = Pattern.compile("(?<=.{1}).(?=.{1})");
                        // Each lookaround keeps one or four characters at each end. For example
                        // "张三丰" becomes "张*丰", while a two-character name has no middle character
                        // and stays unchanged. An 18-digit number such as 110101199003071234
                        // becomes 1101**********1234. With a trailing X only digits followed by
                        // four digits are masked, so the last five characters stay visible.
                        Pattern p_id = Pattern.compile("(?<=\\d{4})\\d(?=\\d{4})");
                        Matcher m_name = p_name.matcher(dataBean.getName());
                        Matcher m_id = p_id.matcher(dataBean.getId_card());

                        nameText.setText(m_name.replaceAll("*"));
                        cardNumberText.setText(m_id.replaceAll("*"));
                    }
                } else {
                    newLayout.setVisibility(View.VISIBLE);
                    endLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    // With no data there is nothing to prefill; the commit button is made visible
                    // explicitly here.
                    commitButton.setVisibility(View.VISIBLE);
                }
            }


        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verifiedUI_backImg:
                finishMine();
                break;
            case R.id.verifiedNewUI_cardTopLayout:
                // An empty front slot records cardType 0 before opening the picker, so the later
                // upload lands in the front slot.
                if (InputFormatUtils.isEmpty(cardPicture)) {
                    cardType = 0;
                    imgSheetDialog();
                } else {
                    // The viewer gets every image present, with the front first, so starting at
                    // index 0 opens on the front.
                    ArrayList<String> imgList = new ArrayList<>();
                    if (!InputFormatUtils.isEmpty(cardPicture)) {
                        imgList.add(cardPicture);
                    }
                    if (!InputFormatUtils.isEmpty(cardPictureBottom)) {
                        imgList.add(cardPictureBottom);
                    }
                    IntentHelper.skipLookImgAty(context, imgList, 0);
                }
                break;
            case R.id.verifiedNewUI_cardBottomLayout:
                if (InputFormatUtils.isEmpty(cardPictureBottom)) {
                    cardType = 1;
                    imgSheetDialog();
                } else {
                    ArrayList<String> imgList = new ArrayList<>();
                    if (!InputFormatUtils.isEmpty(cardPicture)) {
                        imgList.add(cardPicture);
                    }
                    if (!InputFormatUtils.isEmpty(cardPictureBottom)) {
                        imgList.add(cardPictureBottom);
                    }
                    // Opens on the back image, which is last in the list: with both images the
                    // size is 2, so the index is 1; with only the back present the size is 1, so
                    // the index is 0.
                    IntentHelper.skipLookImgAty(context, imgList, imgList.size() - 1);
                }
                break;
            case R.id.verifiedNewUI_cardTopImg_close:
                // Clearing to "" makes the next tap open the picker again and makes submission
                // fail until a new image is uploaded.
                cardPicture = "";
                setImageRes(cardPicture, cardTopImg);
                cardTopClose.setVisibility(View.GONE);
                cartTopMsg.setVisibility(View.VISIBLE);
                break;
            case R.id.verifiedNewUI_cardBottomImg_close:
                cardPictureBottom = "";
                setImageRes(cardPictureBottom, cardBottomImg);
                cardBottomClose.setVisibility(View.GONE);
                cartBottomMsg.setVisibility(View.VISIBLE);
                break;
            case R.id.verifiedNewUI_commitButton:
                // Checks run in order (name, ID number, then both pictures), and the first failure
                // returns without any request; InputFormatUtils.isEmpty decides emptiness, and no
                // format check is done here.
                Map<String, String> params = new HashMap<>();
                String name = nameEdit.getText().toString();
                String id_card = cardNumberEdit.getText().toString();
                if (InputFormatUtils.isEmpty(name)) {
                    nameEdit.setError("请输入您的真实姓名");
                    return;
                }
                if (InputFormatUtils.isEmpty(id_card)) {
                    cardNumberEdit.setError("请输入您的身份证号码");
                    return;
                }
                if (InputFormatUtils.isEmpty(cardPicture) || InputFormatUtils.isEmpty(cardPictureBottom)) {
                    showToast("请上传您的身份证的正反面");
                    return;
                }
                params.put("name", name);
                params.put("id_card", id_card);
                params.put("picture", cardPicture);
                params.put("picture_back", cardPictureBottom);
                initUploadCertification(params);
                break;
        }
    }

    private void initUploadCertification(Map<String, String> params) {
        // A second call while a request is outstanding does nothing.
        if (!isLoading) {
            isLoading = true;
            RxRequestApi.getInstance().userCertificationStore(params).subscribe(new ProgressSubscriber<BaseSuccessModel>(context) {
                @Override
                public void onNext(BaseSuccessModel model) {
                    // Shows the server's message, posts an empty event tagged
                    // "refreshCertification" for subscribers elsewhere, reloads the user's info,
                    // then closes the screen.
                    showToast(model.getSuccess().getMessage());

                    EventBus.getDefault().post("", "refreshCertification");
                    UserModel.readUserNewInfo();

                    finishMine();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Clearing the flag on failure lets the user tap commit again.
                    isLoading = false;
                    ErrorUils.httpError(e, context, null);
                }
            });
        }
    }

    /**
     * Offers two sources whose request codes (100 for camera, 123 for gallery) must match the
     * cases in onActivityResult.
     */
    private void imgSheetDialog() {
        final String[] strings = {
                "拍照",
                "从相册选择"
        };
        final ActionSheetDialog dialog = new ActionSheetDialog(this, strings, null);
        dialog.title("上传证件").titleTextSize_SP(14.5f).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        // The returned Uri is saved because the camera result is resolved through
                        // urlImg, not through the result intent.
                        urlImg = CommonSubUtil.captureImage(context, 100, "Back");
                        break;
                    case 1:
                        Common.pickImage(context, 123);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 is ignored for every request; RESULT_OK (-1) is handled below.
        if (resultCode == 1) {
            return;
        }
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // Converts the capture Uri to a file path; if that fails the user is pointed
                    // to the gallery option instead, and a cancelled camera gives no message.
                    String filePath = KFileUitl.getRealFilePath(this, urlImg);
                    if (filePath == null){
                        showToast("获取图片失败,请使用选择相册方式上传!");
                        return;
                    }
                    uploadFile(filePath);
                }
                break;
            case 123:
                if (resultCode == RESULT_OK) {
                    // The gallery result carries the picked image's Uri in the intent; it is
                    // resolved to a file path, and no upload happens when that path is null.
                    Uri uri = data.getData();
                    Map<String, String> map = new HashMap<>();
                    map.put("itemImage", KFileUitl.getRealFilePath(this, uri));
                    if (KFileUitl.getRealFilePath(this, uri) == null) {
                        showToast("获取图片失败!");
                        return;
                    }
                    uploadFile(KFileUitl.getRealFilePath(this, uri));
                } else {
                    // Unlike the camera branch, a cancelled or failed gallery pick shows a toast.
                    showToast("获取图片失败!");
                }
                break;
        }
    }

    /**
     * Compresses the file with Luban, uploads the compressed copy, then writes the returned URL
     * into the slot chosen by cardType at the moment the response arrives, so it reflects the last
     * slot tapped.
     */
    private void uploadFile(String path) {
        File file = new File(path);
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        RxRequestApi.getInstance().authUpload(file).subscribe(new ProgressSubscriber<UploadImageModel>(context) {
                            @Override
                            public void onNext(UploadImageModel model) {
                                // If any step of reading the response throws, the exception is
                                // swallowed and the slot keeps its previous value and appearance.
                                try {
                                    if (cardType == 0) {
                                        cardPicture = model.getSuccess().getData().getImage();
                                        setImageRes(cardPicture, cardTopImg);
                                        cardTopClose.setVisibility(View.VISIBLE);
                                        cartTopMsg.setVisibility(View.GONE);
                                    } else {
                                        cardPictureBottom = model.getSuccess().getData().getImage();
                                        setImageRes(cardPictureBottom, cardBottomImg);
                                        cardBottomClose.setVisibility(View.VISIBLE);
                                        cartBottomMsg.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Upload failures go to the shared HTTP error handler; the slot is
                                // left unchanged.
                                ErrorUils.httpError(e, context, null);
                            }
                        });
                    }

                    // A compression failure stops the flow silently: no upload is made and nothing
                    // is shown.
                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * An empty URL hides the view. Otherwise Glide loads the URL into it, caches the decoded
     * resource on disk, and uses no animation or placeholder.
     */
    private void setImageRes(String url, final ImageView imageView) {
        if (InputFormatUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .placeholder(null)
                    .into(imageView);
        }
    }
}
