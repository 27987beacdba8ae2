/*
 * Robolectric tests that drive the merchant profile screens of the old client against the test
 * backend: each test registers its own merchant through Backend, logs in with loginOld, then
 * builds activities, clicks their views and hands the results of started activities back by hand
 * with receiveResult, because Robolectric does not run a started activity by itself. Requests for
 * a picture are answered by writing a small JPEG into the app's files folder and returning its
 * file URI, and the crop screen's result is relayed to the profile the same way. Each check reads
 * either the screen (texts, toasts, field errors, visibility) or the backend's stored user record.
 * Each test uses a different mobile number and starts from Backend.startAfterSplash in setUp.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.loadedList;
import static com.lansazo.business.Backend.loginOld;
import static com.lansazo.business.Backend.row;
import static com.lansazo.business.Backend.storedUser;
import static com.lansazo.business.Backend.text;
import static com.lansazo.business.Backend.toastAfterClick;
import static com.lansazo.business.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansazo.business.adapter.BusinessScopeAdapter;
import com.lansazo.business.bean.ScopeEntity;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.ui.BusinessScopeActivity;
import com.lansazo.business.ui.ChangeParamsActivity;
import com.lansazo.business.ui.ClipImageActivity;
import com.lansazo.business.ui.ScopeListActivity;
import com.lansazo.business.ui.UserInfoActivity;
import com.lansazo.business.ui.VerifiedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The older version's profile screens: ui/UserInfoActivity and the screens it opens, on the old client. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileTest {

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
    }

    /**
     * Builds the profile screen through its full lifecycle, then blocks in Backend.waitUntil until
     * the certification text is non-empty, which the tests treat as the sign that the profile data
     * has arrived.
     */
    private static UserInfoActivity profile() throws InterruptedException {
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Backend.waitUntil(() -> text(page, R.id.userInfoUI_certificationTx).length() > 0);
        return page;
    }

    /** Picks the sheet's item ("拍照" 0, "从相册选择" 1) of the action sheet the screen shows. */
    private static void pickSheetItem(int position) {
        // Clicks the row at position in the first ListView found inside the latest dialog's
        // window, passing the position as the row id too; if no dialog was shown, getLatestDialog
        // gives null, and if the dialog holds no ListView, findList gives null, and either way the
        // click throws a NullPointerException.
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, position, position);
    }

    /**
     * Depth-first search that returns the view itself when it is a ListView, otherwise the first
     * ListView among its descendants in child order, or null for a leaf or a subtree without one.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the gallery the screen opened with a picture of the phone's. */
    private static void answerGallery(Activity page) throws Exception {
        // The screen must have started a pick intent for a result; anything else fails this
        // assertion.
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The request code is part of the file name, so pictures for different request codes go to
        // different files and a repeated code overwrites the same file; the content is a blank
        // 120x80 bitmap compressed as JPEG at quality 90.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture-" + gallery.requestCode + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The answer is sent against the original request intent, so the screen's onActivityResult
        // sees the request code it asked with, RESULT_OK and the file URI as data.
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void profileShowsTheMerchantAndChangesItsAvatarThroughTheCrop() throws Exception {
        // The assertions below expect this merchant to have a shop name, contact and address, one
        // photo and no certification yet.
        Backend.merchant("13700001001", "pass1001", 4);
        loginOld("13700001001", "pass1001");
        UserInfoActivity page = profile();
        assertEquals("四号回收站", text(page, R.id.userInfoUI_shopNameTx));
        assertEquals("李四", text(page, R.id.userInfoUI_contactTx));
        assertEquals("一号路", text(page, R.id.userInfoUI_addressTx));
        assertEquals("1张", text(page, R.id.userInfoUI_photoNumTx));
        assertEquals("未认证", text(page, R.id.userInfoUI_certificationTx));

        // The head row opens the action sheet; item 1 is the gallery, which is answered with a
        // generated picture.
        page.findViewById(R.id.userInfoUI_headLayout).performClick();
        pickSheetItem(1);
        answerGallery(page);
        // Once the picture arrives, the profile starts the crop screen for a result with request
        // code 1130.
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1130, crop.requestCode);
        // The crop screen is built from the exact intent the profile sent, so it gets the same
        // extras.
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
        File blocked = new File(clip.getFilesDir(), "koodFile");   // a file where the photo folder goes: the clip can't be saved
        assertTrue(blocked.createNewFile());
        // With the path blocked, the commit's dialog comes and goes while the crop screen stays
        // open, since nothing was saved.
        clip.findViewById(R.id.clipImageUI_commitButton).performClick();
        Backend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!clip.isFinishing());
        // With the blocking file removed, the second commit saves the clip and finishes with a
        // clipPath extra that names a non-empty file.
        assertTrue(blocked.delete());
        clip.findViewById(R.id.clipImageUI_commitButton).performClick();
        Backend.waitUntil(clip::isFinishing);
        assertTrue(new File(shadowOf(clip).getResultIntent().getStringExtra("clipPath")).length() > 0);
        // The crop's result code and intent go back to the profile, which then gets an avatar both
        // in UserModel's stored user and in the backend record checked below.
        shadowOf(page).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        Backend.waitUntil(() -> {
            String avatar = UserModel.getInstance().read().getSuccess().getData().getAvatar();
            return avatar != null && !avatar.isEmpty();
        });
        // The avatar must be a jpg under /uploads on the local backend, on any port, named img-
        // followed by word characters.
        assertTrue(storedUser("13700001001").getString("avatar").matches("http://127.0.0.1:\\d+/uploads/img-\\w+\\.jpg"));
    }

    @Test
    public void profileEditsTheStoreAndOwnerNamesAndTheScopes() throws Exception {
        Backend.merchant("13700001002", "pass1002", 4);
        loginOld("13700001002", "pass1002");
        UserInfoActivity page = profile();
        // Each pair is a clickable row and the text view it fills; names[i] is the value typed for
        // rows[i].
        int[][] rows = {{R.id.userInfoUI_shopNameLayout, R.id.userInfoUI_shopNameTx}, {R.id.userInfoUI_contactLayout, R.id.userInfoUI_contactTx}};
        String[] names = {"二号回收站", "王二"};
        for (int i = 0; i < 2; i++) {
            int tx = rows[i][1];
            page.findViewById(rows[i][0]).performClick();
            Intent request = shadowOf(page).getNextStartedActivity();
            // The edit form is opened with the row's current text in its resultStr extra.
            assertEquals(text(page, tx), request.getStringExtra("resultStr"));
            ChangeParamsActivity form = Robolectric.buildActivity(ChangeParamsActivity.class, request).setup().get();
            // An empty name keeps the commit button disabled; the click below depends on typing a
            // name.
            type(form, R.id.changeParamsUI_editName, "");
            assertTrue(!form.findViewById(R.id.changeParamsUI_commitButton).isEnabled());
            type(form, R.id.changeParamsUI_editName, names[i]);
            form.findViewById(R.id.changeParamsUI_commitButton).performClick();
            Backend.waitUntil(form::isFinishing);
            // Copied to an effectively final local because the lambda below cannot capture the
            // loop variable i.
            String name = names[i];
            // The profile's text is awaited, not asserted at once, as it changes only after the
            // form finishes.
            Backend.waitUntil(() -> name.equals(text(page, tx)));
        }
        assertEquals("二号回收站", storedUser("13700001002").getString("store_name"));
        assertEquals("王二", storedUser("13700001002").getString("name"));

        // The scope row starts ScopeListActivity; the screen is built from that intent.
        page.findViewById(R.id.userInfoUI_scopeLayout).performClick();
        ScopeListActivity scopes = Robolectric.buildActivity(ScopeListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView list = loadedList(scopes.getWindow().getDecorView(), R.id.fragmentChildUI_recyclerView, 5);
        // Committing with nothing ticked gives a toast and leaves the screen open.
        assertEquals("请选择经营范围", toastAfterClick(scopes, R.id.businessScopeUI_commitButton));
        // Rows 0 and 2 are ticked; the profile then shows both scope names joined with '、'.
        row(list, 0).performClick();
        row(list, 2).performClick();
        assertEquals("经营范围修改成功", toastAfterClick(scopes, R.id.businessScopeUI_commitButton));
        assertTrue(scopes.isFinishing());
        Backend.waitUntil(() -> "废旧铅酸电池、废旧镍氢电池".equals(text(page, R.id.userInfoUI_scopeTx)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scopeListsTickTheChosenOnesAndHandTheChoiceBack() throws Exception {
        Backend.merchant("13700001003", "pass1003", 1);
        loginOld("13700001003", "pass1003");
        // Clicking a row of the catalogue sets its check flag in the adapter's data, which the
        // assertion reads.
        BusinessScopeActivity catalogue = Robolectric.buildActivity(BusinessScopeActivity.class).setup().get();
        RecyclerView all = loadedList(catalogue.getWindow().getDecorView(), R.id.fragmentChildUI_recyclerView, 5);
        assertEquals("废旧锂电池", text(row(all, 1), R.id.businessScopeItem_nameTx));
        row(all, 1).performClick();
        assertTrue(((BusinessScopeAdapter) all.getAdapter()).getDatas().get(1).isCheck());

        // Backend.offline returns the Runnable that restores the connection; the screen's first
        // load happens while offline, so its rows come only from the onRefresh call made after
        // online.run().
        Runnable online = Backend.offline();   // opened offline, pulled once online
        // With an empty scopeList and isCommit false, the commit button finishes the screen at
        // once and returns the ticked scopes in the result under scopeList.
        ScopeListActivity choose = Robolectric.buildActivity(ScopeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScopeListActivity.class).putExtra("scopeList", new ArrayList<ScopeEntity>())
                        .putExtra("isCommit", false)).setup().get();
        online.run();
        choose.onRefresh();
        RecyclerView list = loadedList(choose.getWindow().getDecorView(), R.id.fragmentChildUI_recyclerView, 5);
        row(list, 3).performClick();
        choose.findViewById(R.id.businessScopeUI_commitButton).performClick();
        assertTrue(choose.isFinishing());
        // The result list holds exactly one entry, row 3, the only row ticked.
        List<ScopeEntity> chosen = (List<ScopeEntity>) shadowOf(choose).getResultIntent().getSerializableExtra("scopeList");
        assertEquals(1, chosen.size());
        assertEquals("废旧干电池", chosen.get(0).getName());
    }

    @Test
    public void couponCodeRedeemsOnceAndAnUnknownOneIsRefused() throws Exception {
        Backend.merchant("13700001004", "pass1004", 1);
        loginOld("13700001004", "pass1004");
        // The admin call creates a coupon code with amount 10 and condition 100 and returns it
        // under result.code.
        String code = Backend.call("POST", "admin/coupon-code", "{\"name\":\"满100减10\",\"amount\":10,\"condition\":100}")
                .getJSONObject("result").getString("code");
        // The unknown code is tried first, then the real one; each attempt builds a fresh form
        // with paramsCode 2, which titles it as the coupon-code form.
        for (String[] attempt : new String[][]{{"NOSUCHCODE", "优惠码无效或已使用"}, {code, "兑换成功"}}) {
            ChangeParamsActivity form = Robolectric.buildActivity(ChangeParamsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ChangeParamsActivity.class).putExtra("paramsCode", 2)).setup().get();
            assertEquals("优惠码", text(form, R.id.changeParamsUI_titleName));
            type(form, R.id.changeParamsUI_editName, attempt[0]);
            assertEquals(attempt[1], toastAfterClick(form, R.id.changeParamsUI_commitButton));
        }
    }

    @Test
    public void verificationUploadsBothPhotosChecksTheFormAndShowsTheStoredStatus() throws Exception {
        Backend.merchant("13700001005", "pass1005", 1);
        loginOld("13700001005", "pass1005");
        VerifiedActivity page = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        // The new-verification layout becomes visible once the screen has loaded a merchant
        // without certification.
        Backend.waitUntil(() -> page.findViewById(R.id.verifiedUI_newLayout).getVisibility() == View.VISIBLE);

        // The commit checks the name, then the card number, then both photos, and stops at the
        // first gap: the first two report as EditText errors, the photos as a toast.
        page.findViewById(R.id.verifiedNewUI_commitButton).performClick();
        assertEquals("请输入您的真实姓名", ((EditText) page.findViewById(R.id.verifiedNewUI_nameEdit)).getError().toString());
        type(page, R.id.verifiedNewUI_nameEdit, "王小明");
        page.findViewById(R.id.verifiedNewUI_commitButton).performClick();
        assertEquals("请输入您的身份证号码", ((EditText) page.findViewById(R.id.verifiedNewUI_cardNumberEdit)).getError().toString());
        type(page, R.id.verifiedNewUI_cardNumberEdit, "44010619900101123X");
        assertEquals("请上传您的身份证的正反面", toastAfterClick(page, R.id.verifiedNewUI_commitButton));
        page.findViewById(R.id.verifiedNewUI_cardTopLayout).performClick();
        pickSheetItem(1);
        ShadowActivity.IntentForResult unknown = shadowOf(page).getNextStartedActivityForResult();   // a picture whose file can't be found
        shadowOf(page).receiveResult(unknown.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("获取图片失败!", Backend.latestToast());

        // Each side pairs its tap area with the close icon that turns visible once that side's
        // picture is loaded.
        int[][] sides = {{R.id.verifiedNewUI_cardTopLayout, R.id.verifiedNewUI_cardTopImg_close},
                {R.id.verifiedNewUI_cardBottomLayout, R.id.verifiedNewUI_cardBottomImg_close}};
        for (int[] side : sides) {
            page.findViewById(side[0]).performClick();
            pickSheetItem(1);
            answerGallery(page);
            Backend.waitUntil(() -> page.findViewById(side[1]).getVisibility() == View.VISIBLE);
        }
        // With both photos the commit succeeds, finishes the screen and stores cert_status 3.
        assertEquals("提交成功，请等待审核", toastAfterClick(page, R.id.verifiedNewUI_commitButton));
        assertTrue(page.isFinishing());
        assertEquals(3, storedUser("13700001005").getInt("cert_status"));

        // A fresh screen for the same merchant now shows the loading layout with the under-review
        // message.
        VerifiedActivity pending = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        Backend.waitUntil(() -> pending.findViewById(R.id.verifiedUI_loadingLayout).getVisibility() == View.VISIBLE);
        assertEquals("实名认证正在审核中", text(pending, R.id.verifiedLoadingUI_msgTx));

        // After the admin sets cert_status 1, the screen shows the end layout with masking: the
        // name keeps its first and last characters, and the 18-character number keeps its first 4
        // and last 5 with 9 stars between.
        Backend.call("POST", "admin/merchant/cert", "{\"mobile\":\"13700001005\",\"cert_status\":1}");
        VerifiedActivity done = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        Backend.waitUntil(() -> done.findViewById(R.id.verifiedUI_endLayout).getVisibility() == View.VISIBLE);
        assertEquals("王*明", text(done, R.id.verifiedEndUI_nameTx));
        assertEquals("4401*********1123X", text(done, R.id.verifiedEndUI_cardNumberTx));
    }
}
