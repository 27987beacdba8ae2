/*
 * These Robolectric tests drive the merchant app's Mine tab against the local backend that Backend
 * talks to. They cover changing the password, the settings page (version check, update download,
 * cache clearing, protocol links), deactivating the account and logging out. Each test registers a
 * fresh mobile number through mine(), which stores the session the way login does and waits for
 * the home tab to settle before switching to Mine. Assertions check both the UI (toasts, dialogs,
 * started intents, finishing activities) and the backend's own state through loginAnswer,
 * storedUser and raw calls. Tests that change shared backend settings restore them in finally
 * blocks so that later tests see the seeded values.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.loginAnswer;
import static com.lansazo.business.Backend.open;
import static com.lansazo.business.Backend.setProtocolChecked;
import static com.lansazo.business.Backend.text;
import static com.lansazo.business.Backend.toastAfterClick;
import static com.lansazo.business.Backend.type;
import static com.lansazo.business.Backend.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lansazo.business.activity.LoginActivity;
import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.activity.ProtocolActivity;
import com.lansazo.business.activity.SettingActivity;
import com.lansazo.business.activity.SplashActivity;
import com.lansazo.business.activity.UpdatePwdActivity;
import com.lansazo.business.fragment.HomeFragment;
import com.lansazo.business.utils.SPUtil;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Update password, settings and logout, reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountMineTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from whatever state Backend.startAfterSplash
        // prepares.
        Backend.startAfterSplash();
    }

    /** An approved merchant logged in (as LoginActivity stores it) with its Mine tab shown. */
    private static View mine(String mobile, String password) throws Exception {
        // Only the refresh_token from the returned session JSON is kept, together with the mobile,
        // in SPUtil. The deactivation test later relies on that stored mobile to prefill the login
        // form.
        JSONObject session = Backend.registerAndLogin(mobile, password, 1);
        SPUtil.put("refresh_token", session.getString("refresh_token"));
        SPUtil.put("mobile", mobile);
        // setup() takes MainActivity through create, start and resume, so its fragments and their
        // first requests are already under way.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home tab's first news load is answered before the test goes on, so it can't answer a later step
        View home = Backend.fragmentView(main, HomeFragment.class);
        RecyclerView news = home.findViewById(R.id.recycleView);
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // Both parts are needed: the adapter has items and the refresh layout is back to idle. If
        // the news response were empty, this condition would stay false.
        Backend.waitUntil(() -> news.getAdapter().getItemCount() > 0 && refresh.getState() == RefreshState.None);
        // Returns the root view of the Mine tab. Its context is this MainActivity, which the
        // logout test checks is finishing.
        return Backend.mineTab(main);
    }

    /**
     * Fills the original, new and confirm fields in that order. The validation test calls it
     * repeatedly on one page, once for each form row.
     */
    private static void passwords(Activity page, String original, String next, String confirm) {
        type(page, R.id.etOriginalPwd, original);
        type(page, R.id.etNewPwd, next);
        type(page, R.id.etConfirmPwd, confirm);
    }

    /**
     * Reads the backend's session count for the user. The logout test expects it to drop by
     * exactly one.
     */
    private static int sessions(String mobile) throws Exception {
        return Backend.storedUser(mobile).getInt("sessions");
    }

    /** Where restartApp sends the app: Login, opened from the application. */
    private static Intent restarted() throws Exception {
        // Both restarts start LoginActivity from the application rather than from an activity, so
        // the wait watches the application's queue. peekNextStartedActivity leaves the intent
        // queued, and getNextStartedActivity then removes it.
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the app the way it always starts, so that the stand-in's settings are read. */
    private static void readSettings(String canDisableUser) throws Exception {
        Backend.call("POST", "admin/setting", "{\"key\":\"app_can_disable_user\",\"value\":\"" + canDisableUser + "\"}");
        SPUtil.remove("app_can_disable_user");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Backend.waitUntil(() -> canDisableUser.equals(SPUtil.get("app_can_disable_user", "")));
    }

    @Test
    public void updatePasswordChangesItOnTheStandIn() throws Exception {
        View mine = mine("13100000011", "old11111");
        UpdatePwdActivity page = open(mine, R.id.layoutMotifyPwd, UpdatePwdActivity.class);
        passwords(page, "old11111", "new11111", "new11111");
        // toastAfterClick returns the toast text shown after the click. The page finishing means a
        // successful change closes it.
        assertEquals("修改成功", toastAfterClick(page, R.id.btnUpdatePwd));
        assertTrue(page.isFinishing());
        // Checks the change on the backend itself: the old password is now refused, and the new
        // one returns a result.
        assertEquals("账号或密码错误", loginAnswer("13100000011", "old11111").getString("message"));
        assertTrue(loginAnswer("13100000011", "new11111").has("result"));
    }

    @Test
    public void updatePasswordChecksTheFormAndTheStandInChecksTheOriginal() throws Exception {
        View mine = mine("13100000012", "old12121");
        UpdatePwdActivity page = open(mine, R.id.layoutMotifyPwd, UpdatePwdActivity.class);
        // Each row holds the original, new and confirm values plus the expected toast. The first
        // four rows fail the form's own checks. The last row fills every field with a wrong
        // original, so it is the original-password check that refuses it.
        String[][] forms = {{"", "new12121", "new12121", "请输入原密码"}, {"old12121", "", "new12121", "请输入新密码"},
                {"old12121", "new12121", "", "密码不能为空"}, {"old12121", "new12121", "new21212", "两次密码输入不一致，请重新输入"},
                {"wrong1212", "new12121", "new12121", "原密码错误"}};
        for (String[] f : forms) {
            passwords(page, f[0], f[1], f[2]);
            assertEquals(f[3], toastAfterClick(page, R.id.btnUpdatePwd));
        }
        // After all five attempts the original password still logs in, so none of them changed it.
        assertTrue(loginAnswer("13100000012", "old12121").has("result"));
    }

    @Test
    public void settingsShowTheVersionClearTheCacheAndLinkTheProtocols() throws Exception {
        View mine = mine("13100000013", "pass1313");
        SettingActivity page = open(mine, R.id.ivSetting, SettingActivity.class);
        // The version text is filled in only after an asynchronous version check, so the test
        // waits for it to be non-empty before comparing.
        Backend.waitUntil(() -> text(page, R.id.tvVersion).length() > 0);
        assertEquals("当前版本已经是最新版本V1.0.0", text(page, R.id.tvVersion));
        assertEquals("当前版本已是最新", toastAfterClick(page, R.id.tvVersion));

        try (FileOutputStream out = new FileOutputStream(new File(page.getCacheDir(), "cached.bin"))) {
            out.write(new byte[4096]);
        }
        // Raising the backend version to 1.2.0 makes a newly opened settings page report a newer
        // version. The finally block puts 1.0.0 back even if an assertion fails.
        Backend.call("POST", "admin/app-version", "{\"version\":\"1.2.0\"}");
        try {
            // A second page is opened because the first one has already read the version and the
            // cache size.
            SettingActivity newer = open(mine, R.id.ivSetting, SettingActivity.class);
            assertTrue(text(newer, R.id.tvCacheSize).startsWith("4."));
            Backend.waitUntil(() -> text(newer, R.id.tvVersion).equals("发现新版本应用V1.2.0"));
            // When a newer version exists, tapping the version shows the download dialog, then
            // starts an install intent of APK type. The file is named after the version and saved
            // in the external cache dir.
            newer.findViewById(R.id.tvVersion).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(Backend.texts(dialog.getWindow().getDecorView()).contains("正在下载新版本"));
            Intent install = waitForStartedActivity(newer);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(new File(newer.getExternalCacheDir(), "lansazo_business_1.2.0.apk").length() > 0);

            // The first clear reports success and resets the size to 0KB. A second clear finds
            // nothing and shows the no-cache toast.
            assertEquals("清理缓存成功！", toastAfterClick(newer, R.id.layoutClearMemory));
            assertEquals("0KB", text(newer, R.id.tvCacheSize));
            assertEquals("没有缓存，无需清理", toastAfterClick(newer, R.id.layoutClearMemory));
        } finally {
            Backend.call("POST", "admin/app-version", "{\"version\":\"1.0.0\"}");
        }

        // Back on the first page, both links open ProtocolActivity, and the "key" extra selects
        // which document it shows.
        page.findViewById(R.id.registerUIPactText).performClick();
        Intent protocol = shadowOf(page).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("user-agreement", protocol.getStringExtra("key"));
        page.findViewById(R.id.tvPrivacyPolicy).performClick();
        assertEquals("privacy-policy", shadowOf(page).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void deactivatingIsOfferedOnlyWhenTheStandInAllowsItAndLocksTheAccount() throws Exception {
        View mine = mine("13100000014", "pass1414");
        try {
            // With the setting at "0", a settings page opened afterwards hides
            // layoutPhoneContainer. The finally block restores "1" before the rest of the test
            // runs.
            readSettings("0");
            assertEquals(View.GONE, open(mine, R.id.ivSetting, SettingActivity.class).findViewById(R.id.layoutPhoneContainer).getVisibility());
        } finally {
            readSettings("1");
        }
        // Opened after the setting is back at "1", so the deactivate row is shown.
        SettingActivity page = open(mine, R.id.ivSetting, SettingActivity.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutOff).getVisibility());
        page.findViewById(R.id.layoutOff).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("注销账号后\n该账号将不能再登录使用", text(dialog, R.id.message));
        // Confirming in the dialog sends the deactivation and shows the success toast.
        assertEquals("操作成功！", toastAfterClick(dialog.findViewById(R.id.positiveButton)));

        // A successful deactivation restarts into LoginActivity, finishes Settings and clears
        // appToken.
        Intent intent = restarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertEquals("", SPUtil.get("appToken", ""));
        // Login is built from the restart intent. The account field comes prefilled with the
        // mobile stored by mine(), so only the password is typed, and the backend answers with the
        // deactivated-account toast.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        setProtocolChecked(login, true);
        type(login, R.id.etPwd, "pass1414");
        assertEquals("13100000014", text(login, R.id.etAccount));
        assertEquals("账号已注销", toastAfterClick(login, R.id.btnLogin));
    }

    @Test
    public void logoutRevokesTheTokenAndReturnsToLogin() throws Exception {
        View mine = mine("13100000015", "pass1515");
        // The token is captured before logout so the test can prove afterwards that the backend
        // rejects it with a 401.
        String token = (String) SPUtil.get("appToken", "");
        int sessions = sessions("13100000015");
        mine.findViewById(R.id.layoutLogout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出？", text(dialog, R.id.message));
        dialog.findViewById(R.id.positiveButton).performClick();

        assertEquals(LoginActivity.class.getName(), restarted().getComponent().getClassName());
        // mine.getContext() is the MainActivity that mine() built.
        assertTrue(((Activity) mine.getContext()).isFinishing());
        assertEquals("", SPUtil.get("appToken", ""));
        assertEquals("", SPUtil.get("refresh_token", ""));
        assertEquals(401, Backend.call("GET", "business/v1/info", null, token).getInt("code"));
        assertEquals(sessions - 1, sessions("13100000015"));
    }
}
