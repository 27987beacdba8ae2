/*
 * Robolectric tests of the merchant shop profile and its audit cycle, driven through the real
 * login screen against the Backend helper. login returns the intent that LoginActivity starts, and
 * the target depends on the merchant's stored auth_status: the shop form, the audit waiting page,
 * or MainActivity. The first test walks the form's validation order, the region dialog, the map
 * result and the photo grid before submitting. The second follows an operator's refusal and
 * approval across logins and a resubmission, and the third reads the stored profile on
 * PersonalDataActivity. pickPhoto relies on photos and taps the grid's last item to add a picture.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.immediateToastAfterClick;
import static com.lansazo.business.Backend.layout;
import static com.lansazo.business.Backend.open;
import static com.lansazo.business.Backend.openStarted;
import static com.lansazo.business.Backend.storedUser;
import static com.lansazo.business.Backend.text;
import static com.lansazo.business.Backend.type;
import static com.lansazo.business.Backend.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lansazo.business.activity.AddressSelectActivity;
import com.lansazo.business.activity.CertificationActivity;
import com.lansazo.business.activity.CertificationLoadingActivity;
import com.lansazo.business.activity.LoginActivity;
import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.activity.PersonalDataActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileShopTest {

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
        // Camera, storage and location permissions are all granted before each test, since the
        // shop form uses both the photo picker and a map location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Logs in through LoginActivity and returns the screen it opens. */
    private static Intent login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.fillLogin(login, true, phone, password);
        login.findViewById(R.id.btnLogin).performClick();
        // Returns the intent LoginActivity started after the login request, which tells the caller
        // which screen the merchant's status leads to.
        return waitForStartedActivity(login);
    }

    private static RecyclerView photos(Activity page) {
        // On CertificationActivity the item count is one more than the photo count: the first test
        // ends with two items and one stored photo.
        return layout(page.findViewById(R.id.recycleView));
    }

    /** Picks a photo the way PictureSelector hands it back (request 188, its result list). */
    private static void pickPhoto(CertificationActivity page) throws Exception {
        Thread.sleep(850); // PictureSelector ignores a second tap within 800 ms (wall clock)
        RecyclerView grid = photos(page);
        // The last child is the item that opens the picker. The count is taken before the tap, and
        // the grid must grow by exactly one.
        int count = grid.getAdapter().getItemCount();
        grid.getChildAt(count - 1).performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        File file = File.createTempFile("shop", ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Backend.pictureSelectorResult(file));
        // Idling the main looper lets the upload start and show loadingDailog before its text is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上传中...", text(page.loadingDailog, R.id.tipTextView));
        // Waits for the upload to finish; for example, a grid of 1 item must reach 2.
        Backend.waitUntil(() -> grid.getAdapter().getItemCount() == count + 1);
    }

    @Test
    public void aNewMerchantFillsInTheShopProfileAndGoesUnderAudit() throws Exception {
        Backend.merchant("13200000001", "pass0001", 3);
        CertificationActivity page = open(CertificationActivity.class, login("13200000001", "pass0001"));
        // The test waits until loadingDailog is null before the first click on the form.
        Backend.waitUntil(() -> page.loadingDailog == null);

        // Each click reports only the first empty field, in this order: shop name, contact name,
        // region, street address, map location, then storefront photo.
        assertEquals("店铺名称不能为空~", immediateToastAfterClick(page, R.id.btnCommit));
        type(page, R.id.etShopName, "一号回收站");
        assertEquals("联系人姓名不能为空", immediateToastAfterClick(page, R.id.btnCommit));
        type(page, R.id.etUsername, "王一");
        assertEquals("省市区地址不能为空", immediateToastAfterClick(page, R.id.btnCommit));

        page.findViewById(R.id.tvSelectAddress).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Confirming the dialog without scrolling keeps its first choices, shown by the next
        // assertion as 北京市/北京市/东城区.
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("北京市/北京市/东城区", text(page, R.id.tvSelectAddress));
        assertEquals("详细地址不能为空", immediateToastAfterClick(page, R.id.btnCommit));
        type(page, R.id.etAddress, "长安街1号");
        assertEquals("请选择定位地址", immediateToastAfterClick(page, R.id.btnCommit));

        page.findViewById(R.id.tvSelectMapLocation).performClick();
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(AddressSelectActivity.class.getName(), map.getComponent().getClassName());
        // The map screen's answer is supplied directly as a RESULT_OK intent with resultAddress,
        // latitude and longitude extras, and the address then shows on the form.
        shadowOf(page).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("resultAddress", "天安门广场")
                .putExtra("latitude", 39.9087).putExtra("longitude", 116.3975));
        assertEquals("天安门广场", text(page, R.id.tvSelectMapLocation));
        assertEquals("请上传门头照片", immediateToastAfterClick(page, R.id.btnCommit));

        pickPhoto(page);
        // Two photos are added and the first is deleted, so the grid grows from 1 item to 3 and
        // falls back to 2, and the stored record holds one photo.
        pickPhoto(page);
        photos(page).getChildAt(0).findViewById(R.id.img_delete).performClick();
        assertEquals(2, photos(page).getAdapter().getItemCount());

        page.findViewById(R.id.btnCommit).performClick();
        // Submitting starts the waiting page rather than finishing the form, so the test waits for
        // a started intent.
        Backend.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("提交成功", Backend.latestToast());
        CertificationLoadingActivity audit = openStarted(page, CertificationLoadingActivity.class);
        assertTrue(text(audit, R.id.tvMsgInfo).contains("审核中"));
        JSONObject stored = storedUser("13200000001");
        // The expected auth_status 4 is the same value the second test seeds to land straight on
        // the waiting page.
        assertEquals(4, stored.getInt("auth_status"));
        assertEquals("一号回收站", stored.getString("store_name"));
        assertEquals("北京市", stored.getString("province_name"));
        assertEquals("东城区", stored.getString("district_name"));
        assertEquals("天安门广场", stored.getString("location_address"));
        assertEquals(1, stored.getJSONArray("store_photos").length());
    }

    @Test
    public void theAuditPagesFollowTheOperatorsDecisionAtTheNextLogin() throws Exception {
        // Seeding auth_status 4 makes the first login open the waiting page, whose only button
        // goes back.
        Backend.merchant("13200000002", "pass0002", 4);
        CertificationLoadingActivity waiting = open(CertificationLoadingActivity.class, login("13200000002", "pass0002"));
        assertTrue(text(waiting, R.id.tvMsgInfo).startsWith("商家资料审核中"));
        assertEquals("点击返回", text(waiting, R.id.btnEditShopInfo));
        waiting.findViewById(R.id.btnEditShopInfo).performClick();
        assertTrue(waiting.isFinishing());

        // The operator's refusal is posted straight to the admin endpoint. It shows at the next
        // login, which opens the same page with the refusal text and a button to continue editing.
        Backend.call("POST", "admin/merchant/audit", "{\"mobile\":\"13200000002\",\"auth_status\":2,\"audit_message\":\"门头照不清晰\"}");
        CertificationLoadingActivity refused = open(CertificationLoadingActivity.class, login("13200000002", "pass0002"));
        assertEquals("资料填写不正确，请重新填写", text(refused, R.id.tvMsgInfo));
        assertEquals("继续完善", text(refused, R.id.btnEditShopInfo));
        refused.findViewById(R.id.btnEditShopInfo).performClick();
        assertTrue(refused.isFinishing());

        // Continuing opens CertificationActivity filled from the stored profile, including two
        // grid items.
        CertificationActivity page = openStarted(refused, CertificationActivity.class);
        Backend.waitUntil(() -> text(page, R.id.etShopName).length() > 0);
        assertEquals("四号回收站", text(page, R.id.etShopName));
        assertEquals("李四", text(page, R.id.etUsername));
        assertEquals("广东省/广州市", text(page, R.id.tvSelectAddress));
        assertEquals("一号路", text(page, R.id.tvSelectMapLocation));
        assertEquals(2, photos(page).getAdapter().getItemCount());
        type(page, R.id.etShopName, "四号回收站(新)");
        // Resubmitting with a changed shop name goes back to the waiting page and sets auth_status
        // to 4 again.
        page.findViewById(R.id.btnCommit).performClick();
        assertTrue(text(open(CertificationLoadingActivity.class, waitForStartedActivity(page)), R.id.tvMsgInfo).contains("审核中"));
        assertEquals(4, storedUser("13200000002").getInt("auth_status"));
        assertEquals("四号回收站(新)", storedUser("13200000002").getString("store_name"));

        // After approval with auth_status 1, the next login leads to MainActivity.
        Backend.call("POST", "admin/merchant/audit", "{\"mobile\":\"13200000002\",\"auth_status\":1}");
        assertEquals(MainActivity.class.getName(), login("13200000002", "pass0002").getComponent().getClassName());
    }

    @Test
    public void personalDataShowsTheStoredProfile() throws Exception {
        // The merchant is registered and logged in here without LoginActivity, and
        // PersonalDataActivity is built directly.
        Backend.registerAndLogin("13200000003", "pass0003", 4);
        PersonalDataActivity page = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        Backend.waitUntil(() -> text(page, R.id.etShopName).length() > 0);
        assertEquals("四号回收站", text(page, R.id.etShopName));
        assertEquals("李四", text(page, R.id.etUsername));
        // Unlike the form, this page shows 一号路 in etAddress, and its grid holds a single item.
        assertEquals("一号路", text(page, R.id.etAddress));
        assertTrue(text(page, R.id.tvSelectAddress).startsWith("广东省/广州市"));
        assertEquals(1, photos(page).getAdapter().getItemCount());
    }
}
