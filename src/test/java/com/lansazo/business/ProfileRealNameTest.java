/*
 * Robolectric tests of merchant real-name verification against the in-process Backend test helper.
 * The first test walks the whole path. The mine tab shows the unverified status, and
 * VerifiedActivity routes each card to RealAuthActivity with a cerType extra. Three picked photos
 * let OCR fill the form, and the submission is stored. An admin call approves it, and a fresh main
 * screen then opens the success page and its image viewer. The second test checks the order in
 * which the enterprise form reports missing fields, and that a submission without an ID number
 * leaves the stored cert_status at 0.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.immediateToastAfterClick;
import static com.lansazo.business.Backend.mineTab;
import static com.lansazo.business.Backend.open;
import static com.lansazo.business.Backend.openStarted;
import static com.lansazo.business.Backend.storedUser;
import static com.lansazo.business.Backend.text;
import static com.lansazo.business.Backend.toastAfterClick;
import static com.lansazo.business.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lansazo.business.activity.AuditActivity;
import com.lansazo.business.activity.ImageActivity;
import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.activity.RealAuthActivity;
import com.lansazo.business.activity.RealSuccessActivity;
import com.lansazo.business.activity.VerifiedActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProfileRealNameTest {

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
        // Camera and storage permissions are granted before each test, since pickPhoto expects a
        // tap on a photo slot to start the picker activity at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** An approved merchant, logged in. */
    private static void signIn(String phone) throws Exception {
        // The password is built from the tail of the phone number: for 13200000011, substring(7)
        // gives 0011, so the password is pass0011.
        Backend.registerAndLogin(phone, "pass" + phone.substring(7), 1);
    }

    /** Taps a photo slot and hands back a picture the way PictureSelector does (request 188), then lets the OCR answer. */
    private static void pickPhoto(RealAuthActivity page, int slot, int deleteButton) throws Exception {
        Thread.sleep(850); // PictureSelector ignores a second tap within 800 ms (wall clock)
        page.findViewById(slot).performClick();
        // The started picker intent is answered with RESULT_OK and a result wrapped around a small
        // temporary image file, in the shape the picker returns.
        Intent picker = shadowOf(page).getNextStartedActivity();
        File file = File.createTempFile("card", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Backend.pictureSelectorResult(file));
        // The slot's own delete button becoming visible is the sign that the slot now holds a
        // photo, so pickPhoto returns only after that.
        Backend.waitUntil(() -> page.findViewById(deleteButton).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aMerchantGetsRealNameVerifiedThroughOcrAndTheOperator() throws Exception {
        signIn("13200000011");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        // Waits for the mine tab to load the stored status, which starts as unverified for this
        // merchant.
        Backend.waitUntil(() -> "未认证".equals(text(mine, R.id.tvAuthStatus2)));
        VerifiedActivity verified = open(mine, R.id.layoutAuthContainer2, VerifiedActivity.class);
        // Each pair is a clickable view and the cerType it must put on the next started intent.
        // The two non-individual intents are consumed here, while the individual one (cerType 1)
        // stays queued for openStarted below.
        for (int[] choice : new int[][]{{R.id.layout2, 2}, {R.id.layout3, 3}, {R.id.tvTypeIndividual, 1}}) {
            verified.findViewById(choice[0]).performClick();
            assertEquals(choice[1], shadowOf(verified).peekNextStartedActivity().getIntExtra("cerType", 0));
            if (choice[1] != 1) shadowOf(verified).getNextStartedActivity();
        }
        RealAuthActivity auth = openStarted(verified, RealAuthActivity.class);

        // Each photo slot is paired with the delete button whose visibility shows that the slot
        // was filled.
        pickPhoto(auth, R.id.ivCompanyImg, R.id.ivDelete1);
        pickPhoto(auth, R.id.ivFrontCard, R.id.ivDelete2);
        pickPhoto(auth, R.id.ivBackCard, R.id.ivDelete3);
        String company = "十一号回收有限公司";
        type(auth, R.id.et_company_name, company);
        // The credit code and ID number are never typed. They are read back from what OCR filled
        // in, and reused later to check the stored record and the success page.
        String creditCode = text(auth, R.id.et_company_code);
        String idNumber = text(auth, R.id.etIdCardNo);
        assertEquals("张三", text(auth, R.id.etUsername));
        assertEquals(18, idNumber.length());
        assertEquals(18, creditCode.length());

        // Submitting finishes both RealAuthActivity and the VerifiedActivity that launched it.
        auth.findViewById(R.id.btn_commit_company_info).performClick();
        Backend.waitUntil(() -> auth.isFinishing());
        assertEquals("提交成功", Backend.latestToast());
        assertTrue(verified.isFinishing());
        JSONObject stored = storedUser("13200000011");
        assertEquals(3, stored.getInt("cert_status"));
        assertEquals(1, stored.getInt("auth_type"));
        assertEquals(idNumber, stored.getString("cert_no"));
        // The upload is stored as a server path, not the local temp file, and the same path later
        // comes back in the image viewer intent.
        assertTrue(stored.getJSONObject("cert_images").getString("business").startsWith("uploads/license-"));

        // The already open mine tab picks up the pending state, and tapping the status block now
        // opens AuditActivity rather than VerifiedActivity.
        Backend.waitUntil(() -> "待审核".equals(text(mine, R.id.tvAuthStatus2)));
        assertEquals("审核中", text(open(mine, R.id.layoutAuthContainer2, AuditActivity.class), R.id.tvTitle));

        // The operator approval is posted straight to the backend admin endpoint. A new
        // MainActivity is then built, and its mine tab is read for the approved state.
        Backend.call("POST", "admin/merchant/cert", "{\"mobile\":\"13200000011\",\"cert_status\":1}");
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mineAgain = mineTab(next);
        Backend.waitUntil(() -> "已认证".equals(text(mineAgain, R.id.tvAuthStatus2)));
        RealSuccessActivity success = open(mineAgain, R.id.layoutAuthContainer2, RealSuccessActivity.class);
        // The title reflects the individual type chosen earlier with cerType 1.
        Backend.waitUntil(() -> "个体认证".equals(text(success, R.id.tvTitle)));
        assertEquals(company, text(success, R.id.et_company_name));
        assertEquals(creditCode, text(success, R.id.et_company_code));
        assertEquals("张三", text(success, R.id.etUsername));
        assertEquals(idNumber, text(success, R.id.etIdCardNo));

        // Tapping the stored image starts ImageActivity with an images list holding exactly the
        // one stored path, so its pager has a single page.
        success.findViewById(R.id.ivCompanyImg).performClick();
        Intent image = shadowOf(success).getNextStartedActivity();
        assertEquals(Collections.singletonList(stored.getJSONObject("cert_images").getString("business")),
                image.getStringArrayListExtra("images"));
        ImageActivity viewer = open(ImageActivity.class, image);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        // Tapping the only page closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theEnterpriseFormIsCheckedInOrderAndTheBackendRefusesAMissingIdNumber() throws Exception {
        signIn("13200000012");
        // VerifiedActivity is built directly here, and layout3 is the entry that sent cerType 3 in
        // the first test.
        VerifiedActivity verified = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        RealAuthActivity auth = open(verified, R.id.layout3, RealAuthActivity.class);

        // Each click reports only the first missing field, so filling fields one at a time walks
        // the validation order: company name, legal person name, credit code, then the licence
        // photo.
        assertEquals("企业名称不能为空", immediateToastAfterClick(auth, R.id.btn_commit_company_info));
        type(auth, R.id.et_company_name, "十二号回收有限公司");
        assertEquals("法人姓名不能为空", immediateToastAfterClick(auth, R.id.btn_commit_company_info));
        type(auth, R.id.etUsername, "赵六");
        assertEquals("统一代码不能为空", immediateToastAfterClick(auth, R.id.btn_commit_company_info));
        type(auth, R.id.et_company_code, "91440101MA5CLSZ12X");
        assertEquals("营业执照正面照片不能为空", immediateToastAfterClick(auth, R.id.btn_commit_company_info));
        pickPhoto(auth, R.id.ivCompanyImg, R.id.ivDelete1);
        // With every field present, the typed name 赵六 is refused as inconsistent. Retyping it as
        // 张三, the name OCR filled in the first test, gets past this check.
        assertEquals("身份证信息和营业执照信息不一致", immediateToastAfterClick(auth, R.id.btn_commit_company_info));

        type(auth, R.id.etUsername, "张三");
        // No ID card photo was picked, so the ID number is empty. This refusal comes through
        // toastAfterClick after the request, and the stored cert_status stays 0.
        assertEquals("请输入正确的身份证号", toastAfterClick(auth, R.id.btn_commit_company_info));
        assertEquals(0, storedUser("13200000012").getInt("cert_status"));
    }
}
