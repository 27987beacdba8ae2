/*
 * Exercises the old client's login, register and change-password screens under Robolectric, with
 * Backend creating merchants and reading sent codes and stored users through admin endpoints. A
 * successful login is judged by UserModel's stored session, the push_id saved for the user and the
 * absence of a kept password. sentCode polls the verify-code endpoint so a code is only typed
 * after the app's send request has reached the backend. changePass opens ChangePassActivity with a
 * paramsCode extra; the tests use 2, 1 and 0, which the asserted titles show as forgotten, pay and
 * login password.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.fillOldLogin;
import static com.lansazo.business.Backend.loginOld;
import static com.lansazo.business.Backend.openOldLogin;
import static com.lansazo.business.Backend.storedUser;
import static com.lansazo.business.Backend.text;
import static com.lansazo.business.Backend.toastAfterClick;
import static com.lansazo.business.Backend.type;
import static com.lansazo.business.Backend.verifyCode;
import static com.lansazo.business.Backend.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lansazo.business.model.UserModel;
import com.lansazo.business.ui.ChangePassActivity;
import com.lansazo.business.ui.LoginActivity;
import com.lansazo.business.ui.MainActivity;
import com.lansazo.business.ui.RegisterActivity;
import com.lansazo.business.ui.UserInfoActivity;
import com.lansazo.business.ui.WeexPageActivity;
import com.lansazo.business.weex.model.WeexPageParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** The older version's account screens: ui/LoginActivity, ui/RegisterActivity and ui/ChangePassActivity on the old client. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
    }


    /** Waits until the stand-in has sent the phone a code for the purpose; returns it. */
    private static String sentCode(String mobile, String type) throws Exception {
        // Polls the admin verify-code query until its answer has a result field, i.e. a code
        // exists for that phone and purpose.
        Backend.waitUntil(() -> {
            try {
                return Backend.call("GET", "admin/verify-code?mobile=" + mobile + "&type=" + type, null).has("result");
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so request failures are rethrown as
                // AssertionError.
                throw new AssertionError(e);
            }
        });
        // Only after the code exists does verifyCode read it.
        return verifyCode(mobile, type);
    }


    @Test
    public void loginKeepsTheMerchantBindsThePushIdAndOpensMain() throws Exception {
        Backend.merchant("13700000001", "pass0001", 1);
        LoginActivity login = loginOld("13700000001", "pass0001");
        // loginOld returns the login screen, whose next started activity is Main.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13700000001", UserModel.getInstance().read().getSuccess().getData().getMobile());
        // The push_id stored for the user must equal this device's JPush registration ID.
        assertEquals(JPushInterface.getRegistrationID(login), storedUser("13700000001").getString("push_id"));
        // kept across starts: the next login screen fills in the last account, but the password is not kept
        assertFalse(PreferenceManager.getDefaultSharedPreferences(login).contains("password"));
        // A fresh login screen shows the kept mobile and an empty password field.
        LoginActivity again = openOldLogin();
        assertEquals("13700000001", text(again, R.id.loginUI_usernameEdit));
        assertEquals("", text(again, R.id.loginUI_passwordEdit));
    }

    @Test
    public void loginFormEnablesItsButtonShowsThePasswordAndLinksOn() throws Exception {
        LoginActivity login = openOldLogin();
        fillOldLogin(login, "13700000002", "");
        // An empty password keeps the login button disabled.
        assertFalse(login.findViewById(R.id.loginUI_loginButton).isEnabled());
        fillOldLogin(login, "13700000002", "wrong-pass");
        // A wrong password only toasts; the login screen stays open.
        assertEquals("账号或密码错误", toastAfterClick(login, R.id.loginUI_loginButton));
        assertFalse(login.isFinishing());

        login.findViewById(R.id.loginUI_passwordEdit_visImg).performClick();
        // The visibility icon switches the password field to plain text.
        assertTrue(((EditText) login.findViewById(R.id.loginUI_passwordEdit)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.findViewById(R.id.loginUI_registerButton).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.loginUI_forgetPassButton).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(ChangePassActivity.class.getName(), forgot.getComponent().getClassName());
        // The forgot link opens ChangePassActivity with paramsCode 2, the same code changePass(2)
        // uses for the forgotten-password title.
        assertEquals(2, forgot.getIntExtra("paramsCode", -1));
    }

    @Test
    public void anExpiredSessionForgetsTheMerchantAndOpensTheLogin() throws Exception {
        Backend.merchant("13700000006", "pass0006", 1);
        loginOld("13700000006", "pass0006");
        String token = UserModel.getInstance().read().getSuccess().getData().getAccess_token();
        // Logging out through the API ends the token server-side while the app still holds it.
        Backend.call("POST", "business/v1/logout", "{}", token);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // UserInfoActivity's request with the ended token makes it finish, open the login screen
        // and drop the stored session.
        Backend.waitUntil(page::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, UserModel.getInstance().read());
    }

    @Test
    public void loginSaysSoWhenThereIsNoNetwork() throws Exception {
        // Going offline before the login screen starts makes its opening check raise the
        // no-network toast; the reset ensures that toast is the latest one.
        Backend.offline();
        ShadowToast.reset();
        openOldLogin();
        assertEquals("无网络连接，请检查您的网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerSendsSmsAndVoiceCodesChecksTheFormAndLogsStraightIn() throws Exception {
        // The login screen is opened first so the test can show registering finishes it too.
        LoginActivity login = openOldLogin();
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(page, R.id.registerUI_phoneEdit, "1370000");
        // Typed text reaches page.phoneStr later than type returns, so each field is awaited
        // before the next click.
        Backend.waitUntil(() -> "1370000".equals(page.phoneStr.get()));
        // A seven-digit number is rejected before any code is requested.
        assertEquals("请输入正确的手机号码!", toastAfterClick(page, R.id.registerUI_verifyCodeButton));
        type(page, R.id.registerUI_phoneEdit, "13700000003");
        Backend.waitUntil(() -> "13700000003".equals(page.phoneStr.get()));
        page.findViewById(R.id.registerUI_verifyVoiceButton).performClick();
        // The code button turns disabled once the voice-code request is sent, so sentCode is only
        // asked afterwards.
        Backend.waitUntil(() -> !page.findViewById(R.id.registerUI_verifyCodeButton).isEnabled());
        String code = sentCode("13700000003", "register");

        type(page, R.id.registerUI_passEdit, "12345");
        type(page, R.id.registerUI_confirmPassEdit, "12345");
        type(page, R.id.registerUI_verifyCodeEdit, code);
        Backend.waitUntil(() -> code.equals(page.verifyCodeStr.get()));
        // All fields filled is not enough: the commit button stays disabled until the agreement
        // box is ticked.
        assertFalse("the agreement is not ticked", page.findViewById(R.id.registerUI_commitButton).isEnabled());
        ((CheckBox) page.findViewById(R.id.registerUI_pactCheck)).setChecked(true);
        Backend.waitUntil(() -> page.findViewById(R.id.registerUI_commitButton).isEnabled());
        // A five-character password passes the enable check but is rejected on commit, since at
        // least six characters are required.
        assertEquals("请输入长度不小于6位的密码", toastAfterClick(page, R.id.registerUI_commitButton));

        type(page, R.id.registerUI_passEdit, "pass0003");
        type(page, R.id.registerUI_confirmPassEdit, "pass0003");
        Backend.waitUntil(() -> "pass0003".equals(page.confirmPassStr.get()));
        page.findViewById(R.id.registerUI_commitButton).performClick();
        // A valid form registers and logs straight in, so the screen finishes and opens Main.
        Backend.waitUntil(page::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("13700000003", UserModel.getInstance().read().getSuccess().getData().getMobile());
        assertEquals(JPushInterface.getRegistrationID(page), storedUser("13700000003").getString("push_id"));
        // As with a login, the new account's password is not kept in preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(page).contains("password"));

        // The agreement text opens the register protocol as a Weex page.
        page.findViewById(R.id.registerUI_pactText).performClick();
        Intent protocol = waitForStartedActivity(page);
        assertEquals(WeexPageActivity.class.getName(), protocol.getComponent().getClassName());
        assertTrue(((WeexPageParams) protocol.getSerializableExtra("params")).getUrl().endsWith("/business/v1/old/weex/app/protocol/register.weex"));
    }

    /**
     * Builds ChangePassActivity with paramsCode, which selects the mode the titles below show.
     */
    private static ChangePassActivity changePass(int paramsCode) {
        return Robolectric.buildActivity(ChangePassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePassActivity.class).putExtra("paramsCode", paramsCode)).setup().get();
    }

    /**
     * Types the new password, its confirmation and the verify code, in that order.
     */
    private static void fillPasswords(ChangePassActivity page, String pass, String confirm, String code) {
        type(page, R.id.changePassUI_passEdit, pass);
        type(page, R.id.changePassUI_confirmPassEdit, confirm);
        type(page, R.id.changePassUI_verifyCodeEdit, code);
    }

    @Test
    public void forgottenPasswordChecksEachFieldResetsItAndTheNewOneLogsIn() throws Exception {
        Backend.merchant("13700000004", "pass0004", 1);
        ChangePassActivity page = changePass(2);
        assertEquals("忘记密码", text(page, R.id.changePassUI_titleName));
        page.findViewById(R.id.changePassUI_verifyCodeButton).performClick();
        // Asking for a code with no phone sets an error on the phone field instead of a toast.
        assertEquals("请输入手机号码", ((EditText) page.findViewById(R.id.changePassUI_phoneEdit)).getError().toString());

        // A ten-digit phone lets the button enable but is rejected on commit.
        type(page, R.id.changePassUI_phoneEdit, "1370000000");
        fillPasswords(page, "new0004", "new0004", "0000");
        assertTrue(page.findViewById(R.id.changePassUI_commitButton).isEnabled());
        assertEquals("请输入正确的手机号码", toastAfterClick(page, R.id.changePassUI_commitButton));
        type(page, R.id.changePassUI_phoneEdit, "13700000004");
        fillPasswords(page, "new04", "new04", "0000");
        assertEquals("请输入长度不小于6位的密码", toastAfterClick(page, R.id.changePassUI_commitButton));
        fillPasswords(page, "new0004", "new0005", "0000");
        // Differing passwords keep the commit button disabled.
        assertFalse("the passwords differ", page.findViewById(R.id.changePassUI_commitButton).isEnabled());

        page.findViewById(R.id.changePassUI_verifyCodeButton).performClick();
        // The code sent by the click just before is awaited and typed with matching passwords.
        fillPasswords(page, "new0004", "new0004", sentCode("13700000004", "forget_password"));
        assertEquals("密码重置成功", toastAfterClick(page, R.id.changePassUI_commitButton));
        assertTrue(page.isFinishing());

        // The reset password now logs in.
        loginOld("13700000004", "new0004");
        assertEquals("13700000004", UserModel.getInstance().read().getSuccess().getData().getMobile());
    }

    @Test
    public void loggedInMerchantChangesItsLoginAndPayPasswordsByCode() throws Exception {
        Backend.merchant("13700000005", "pass0005", 1);
        loginOld("13700000005", "pass0005");

        ChangePassActivity pay = changePass(1);
        assertEquals("修改支付密码", text(pay, R.id.changePassUI_titleName));
        // In pay mode the logged-in merchant's phone is prefilled and the field is locked.
        assertEquals("13700000005", text(pay, R.id.changePassUI_phoneEdit));
        assertFalse(pay.findViewById(R.id.changePassUI_phoneEdit).isEnabled());
        pay.findViewById(R.id.changePassUI_verifyVoiceButton).performClick();
        String payCode = sentCode("13700000005", "pay_password");
        fillPasswords(pay, "1234567", "1234567", payCode);
        // Seven digits are rejected because a pay password must be exactly six.
        assertEquals("请输入长度6位的支付密码", toastAfterClick(pay, R.id.changePassUI_commitButton));
        // The same code is reused; the failed commit did not need a new one.
        fillPasswords(pay, "246810", "246810", payCode);
        assertEquals("支付密码设置成功", toastAfterClick(pay, R.id.changePassUI_commitButton));
        assertTrue(pay.isFinishing());

        ChangePassActivity login = changePass(0);
        assertEquals("修改登录密码", text(login, R.id.changePassUI_titleName));
        login.findViewById(R.id.changePassUI_verifyCodeButton).performClick();
        fillPasswords(login, "next0005", "next0005", sentCode("13700000005", "update_password"));
        assertEquals("密码修改成功", toastAfterClick(login, R.id.changePassUI_commitButton));
        // Changing the login password ends in the login screen and closes this one; the next line
        // logs in with the new password.
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        loginOld("13700000005", "next0005");
    }
}
