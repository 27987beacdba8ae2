/*
 * Drives the login screen against the backend that Backend starts. Each test gets a fresh
 * LoginActivity from setUp, fills and submits its form through submit, and then reads either the
 * toast or the screen the login started. The form checks (agreement box, phone, password) answer
 * at once, so their toasts are read straight away. Only a login that reaches the backend has to be
 * waited for.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.fillLogin;
import static com.lansazo.business.Backend.resetToastsAndClick;
import static com.lansazo.business.Backend.waitForStartedActivity;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lansazo.business.activity.CertificationActivity;
import com.lansazo.business.activity.LoginActivity;
import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
        // startAfterSplash has to come first: it points HttpManager at the backend and sets the
        // splash flag that the screen expects.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(boolean protocol, String phone, String password) {
        fillLogin(login, protocol, phone, password);
        // Resetting the toasts before the click means latestToast only sees what this submission
        // showed.
        resetToastsAndClick(login, R.id.btnLogin);
    }

    private Intent loginAs(String phone, String password) throws Exception {
        submit(true, phone, password);
        // Waits until the login request has come back and the screen has started its next screen,
        // and returns that intent so the route can be checked.
        return waitForStartedActivity(login);
    }

    @Test
    public void checksTheFormAndShowsTheBackendsRefusal() throws Exception {
        submit(false, "13800000001", "123456");
        assertEquals("请勾选并阅读用户协议", Backend.latestToast());
        submit(true, "", "123456");
        assertEquals("请输入手机号", Backend.latestToast());
        submit(true, "13800000001", "");
        assertEquals("请输入密码", Backend.latestToast());
        submit(true, "13800000001", "wrong");
        // Unlike the three form checks above, this refusal comes from the backend, so the toast
        // has to be waited for.
        Backend.waitUntil(() -> Backend.latestToast() != null);
        assertEquals("账号或密码错误", Backend.latestToast());
        assertEquals("", SPUtil.get("appToken", ""));
    }

    @Test
    public void routesAnApprovedMerchantToMainAndKeepsItsToken() throws Exception {
        // A password kept under "password" must be removed by a successful login, while the phone
        // is kept so that the next login screen can fill it in.
        SPUtil.put("password", "123456");   // as an earlier version kept it
        assertEquals(MainActivity.class.getName(), loginAs("13800000001", "123456").getComponent().getClassName());
        assertEquals("13800000001", SPUtil.get("mobile", ""));
        assertEquals(false, "".equals(SPUtil.get("appToken", "")));
        assertEquals(false, SPUtil.contains("password"));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", Backend.text(again, R.id.etAccount));
        assertEquals("", Backend.text(again, R.id.etPwd));
    }

    @Test
    public void routesAMerchantWithoutShopInfoToTheShopForm() throws Exception {
        // Audit status 3 leaves the shop info unsubmitted, so this login must lead to
        // CertificationActivity rather than MainActivity.
        Backend.merchant("13900000003", "pass3333", 3);
        assertEquals(CertificationActivity.class.getName(), loginAs("13900000003", "pass3333").getComponent().getClassName());
    }
}
