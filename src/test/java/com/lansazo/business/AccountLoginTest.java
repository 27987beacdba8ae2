/*
 * Robolectric tests that walk through registration, code login and password reset using the real
 * activities, checked against a Backend helper. Each test starts from a freshly built
 * LoginActivity. It opens screens by clicking their buttons, types into fields, and checks toast
 * texts, countdown labels and the next started activity. verifyCode reads the code issued for a
 * phone and purpose, so the tests can enter right or wrong codes. Success is confirmed against the
 * backend itself: either the stored appToken fetches business/v1/info, or loginAnswer reports
 * which passwords are accepted.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.loginAnswer;
import static com.lansazo.business.Backend.open;
import static com.lansazo.business.Backend.setProtocolChecked;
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
import android.os.Looper;
import android.widget.EditText;

import com.lansazo.business.activity.CertificationActivity;
import com.lansazo.business.activity.CodeLoginActivity;
import com.lansazo.business.activity.InputCodeActivity;
import com.lansazo.business.activity.LoginActivity;
import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.activity.RegisterActivity;
import com.lansazo.business.activity.ResetPwdActivity;
import com.lansazo.business.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Register, code login and forgotten password, from the Login screen on. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Backend.startAfterSplash runs before the LoginActivity is built, so every test begins on
        // a newly created login screen.
        Backend.startAfterSplash();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets every field of the register form in one call, so each table row below overwrites all
     * values left by the row before it.
     */
    private static void fillRegister(RegisterActivity page, boolean protocol, String mobile, String pwd, String pwd2, String code) {
        setProtocolChecked(page, protocol);
        type(page, R.id.etMobile, mobile);
        type(page, R.id.etPassword, pwd);
        type(page, R.id.etConfirmPwd, pwd2);
        type(page, R.id.etVerifyCode, code);
    }

    @Test
    public void registerGetsACodeThenRegistersAndOpensCertification() throws Exception {
        RegisterActivity page = open(login, R.id.tvRegister, RegisterActivity.class);
        type(page, R.id.etMobile, "13100000001");
        // The expected toast means "code sent successfully".
        assertEquals("验证码发送成功~", toastAfterClick(page, R.id.btnGetCode));
        // The countdown may already have ticked once, so both 60s and 59s are accepted.
        assertTrue(text(page, R.id.btnGetCode).matches("(60|59)s"));
        assertFalse(page.findViewById(R.id.btnGetCode).isEnabled());
        // Advancing the main looper by 60 seconds runs the whole countdown. Afterwards the button
        // reads "获取验证码" again and is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(page, R.id.btnGetCode));
        assertTrue(page.findViewById(R.id.btnGetCode).isEnabled());

        // The code read back for phone and purpose "register" is the one just sent, so this
        // registration is expected to go through.
        fillRegister(page, true, "13100000001", "pass1234", "pass1234", verifyCode("13100000001", "register"));
        page.findViewById(R.id.btnRegister).performClick();
        assertEquals(CertificationActivity.class.getName(), waitForStartedActivity(page).getComponent().getClassName());
        // The token saved by registration is used to ask the backend which phone is logged in,
        // proving the account was created for this number.
        String token = (String) SPUtil.get("appToken", "");
        assertEquals("13100000001", Backend.call("GET", "business/v1/info", null, token).getJSONObject("result").getString("mobile"));
    }

    @Test
    public void registerChecksTheFormAndTheStandInRefusesBadCodesAndKnownPhones() throws Exception {
        RegisterActivity page = open(login, R.id.tvRegister, RegisterActivity.class);
        type(page, R.id.etMobile, "1310000");
        assertEquals("请输入正确的手机号！", toastAfterClick(page, R.id.btnGetCode));
        // Each row holds the agreement flag, mobile, password, confirmation, code and expected
        // toast. Each row breaks exactly one rule: unticked agreement, short phone, empty
        // password, mismatched confirmation, empty code.
        String[][] forms = {{"0", "13100000002", "pass1234", "pass1234", "1234", "请勾选并阅读用户协议"},
                {"1", "1310000", "pass1234", "pass1234", "1234", "请输入正确的手机号~"},
                {"1", "13100000002", "", "pass1234", "1234", "密码不能为空~"},
                {"1", "13100000002", "pass1234", "pass4321", "1234", "两次输入的密码不一致~"},
                {"1", "13100000002", "pass1234", "pass1234", "", "验证码不能为空~"}};
        for (String[] f : forms) {
            fillRegister(page, "1".equals(f[0]), f[1], f[2], f[3], f[4]);
            assertEquals(f[5], toastAfterClick(page, R.id.btnRegister));
        }
        // Sends a code first, so the wrong-code case below is checked against a code that was
        // actually issued.
        toastAfterClick(page, R.id.btnGetCode);
        // Picks a value certain to differ from the issued code: "1111" when the code is "0000",
        // otherwise "0000".
        String wrong = verifyCode("13100000002", "register").equals("0000") ? "1111" : "0000";
        fillRegister(page, true, "13100000002", "pass1234", "pass1234", wrong);
        assertEquals("验证码错误", toastAfterClick(page, R.id.btnRegister));

        // 13800000001 is expected to be registered already. Both sending a code and registering
        // report "该手机号已注册", and no token is stored.
        fillRegister(page, true, "13800000001", "pass1234", "pass1234", "1234");
        assertEquals("该手机号已注册", toastAfterClick(page, R.id.btnGetCode));
        assertEquals("该手机号已注册", toastAfterClick(page, R.id.btnRegister));
        assertEquals("", SPUtil.get("appToken", ""));
    }

    @Test
    public void codeLoginSendsTheCodeResendsAfterTheCountdownAndLogsIn() throws Exception {
        // Creates the merchant for this phone first, so the code login has an account to sign
        // into.
        Backend.merchant("13100000003", "pass3333", 1);
        CodeLoginActivity phone = open(login, R.id.tvCodeLogin, CodeLoginActivity.class);
        setProtocolChecked(phone, true);
        type(phone, R.id.etAccount, "13100000003");
        // Toasts are cleared before opening the code screen, so latestToast can only see the one
        // from sending the code.
        ShadowToast.reset();
        InputCodeActivity page = open(phone, R.id.btnGetCode, InputCodeActivity.class);
        assertEquals("验证码登录", text(page, R.id.tvTitle));
        // The code is sent asynchronously, so the test waits until a toast appears before checking
        // its text.
        Backend.waitUntil(() -> Backend.latestToast() != null);
        assertEquals("发送成功", Backend.latestToast());
        assertTrue(text(page, R.id.tvCountDown).matches("(60|59)s"));
        assertFalse(page.findViewById(R.id.tvSendSMS).isEnabled());
        String first = verifyCode("13100000003", "login");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(page.findViewById(R.id.tvSendSMS).isEnabled());
        // Once the countdown ends, the resend link is enabled and sends a new code, read below as
        // second.
        assertEquals("发送成功", toastAfterClick(page, R.id.tvSendSMS));
        String second = verifyCode("13100000003", "login");

        EditText digits = page.findViewById(R.id.et_code);
        // The appended 9 checks the length cap: the field keeps only the code itself.
        digits.setText(second + "9");
        assertEquals(second, digits.getText().toString());
        page.findViewById(R.id.btnCodeLogin).performClick();
        assertEquals(MainActivity.class.getName(), waitForStartedActivity(page).getComponent().getClassName());
        // A successful login starts MainActivity and finishes the code screen.
        assertTrue(page.isFinishing());
        String token = (String) SPUtil.get("appToken", "");
        assertEquals("13100000003", Backend.call("GET", "business/v1/info", null, token).getJSONObject("result").getString("mobile"));
    }

    @Test
    public void codeLoginChecksThePhoneTheCodeAndTheStandInRefusesAWrongCode() throws Exception {
        Backend.merchant("13100000004", "pass4444", 1);
        CodeLoginActivity phone = open(login, R.id.tvCodeLogin, CodeLoginActivity.class);
        type(phone, R.id.etAccount, "13100000004");
        // With the agreement unticked, sending is refused first. The empty phone is then checked
        // with the agreement ticked, so it gets its own message.
        assertEquals("请勾选并阅读用户协议", toastAfterClick(phone, R.id.btnGetCode));
        setProtocolChecked(phone, true);
        type(phone, R.id.etAccount, "");
        assertEquals("手机号不能为空！", toastAfterClick(phone, R.id.btnGetCode));

        type(phone, R.id.etAccount, "13100000004");
        InputCodeActivity page = open(phone, R.id.btnGetCode, InputCodeActivity.class);
        Backend.waitUntil(() -> "发送成功".equals(Backend.latestToast()));
        assertEquals("请输入正确的验证码", toastAfterClick(page, R.id.btnCodeLogin));
        String wrong = verifyCode("13100000004", "login").equals("0000") ? "1111" : "0000";
        type(page, R.id.et_code, wrong);
        assertEquals("验证码错误", toastAfterClick(page, R.id.btnCodeLogin));
        // A refused code starts no activity.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheStandInValidatesTheCode() throws Exception {
        Backend.merchant("13100000005", "old55555", 1);
        // Forgotten password reuses CodeLoginActivity and InputCodeActivity. The "重置密码" title and
        // the "forget_password" purpose mark this flow.
        CodeLoginActivity phone = open(login, R.id.tvForgetPwd, CodeLoginActivity.class);
        setProtocolChecked(phone, true);
        type(phone, R.id.etAccount, "13100000005");
        InputCodeActivity page = open(phone, R.id.btnGetCode, InputCodeActivity.class);
        assertEquals("重置密码", text(page, R.id.tvTitle));
        Backend.waitUntil(() -> "发送成功".equals(Backend.latestToast()));
        type(page, R.id.et_code, verifyCode("13100000005", "forget_password"));
        page.findViewById(R.id.btnCodeLogin).performClick();
        // The reset screen is built from the intent the code screen started after the code was
        // accepted.
        ResetPwdActivity reset = open(ResetPwdActivity.class, waitForStartedActivity(page));
        type(reset, R.id.etNewPwd, "new55555");
        type(reset, R.id.etConfirmPwd, "new55555");
        assertEquals("重置成功", toastAfterClick(reset, R.id.btnResetPwd));
        assertTrue(reset.isFinishing());
        // After the reset the old password is refused with "账号或密码错误", and the new one gets a
        // result.
        assertEquals("账号或密码错误", loginAnswer("13100000005", "old55555").getString("message"));
        assertTrue(loginAnswer("13100000005", "new55555").has("result"));
    }

    @Test
    public void resetChecksBothPasswordsAndTheStandInRefusesAnUnknownResetCode() throws Exception {
        // The screen is started directly with a code extra that was never issued. The last row
        // below passes every local check and is refused by the backend.
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class,
                new Intent(login, ResetPwdActivity.class).putExtra("code", "not-issued")).setup().get();
        // Each row holds the new password, the confirmation and the expected toast. Only the last
        // row passes both local checks.
        String[][] forms = {{"", "new66666", "请输入新密码"}, {"new66666", "", "密码不能为空"},
                {"new66666", "new77777", "两次密码输入不一致，请重新输入"}, {"new66666", "new66666", "验证码错误"}};
        for (String[] f : forms) {
            type(reset, R.id.etNewPwd, f[0]);
            type(reset, R.id.etConfirmPwd, f[1]);
            assertEquals(f[2], toastAfterClick(reset, R.id.btnResetPwd));
        }
        // No row closes the screen, because every attempt ends with an error toast.
        assertFalse(reset.isFinishing());
    }
}
