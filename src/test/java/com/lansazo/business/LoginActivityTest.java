package com.lansazo.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lansazo.business.activity.CertificationActivity;
import com.lansazo.business.activity.CertificationLoadingActivity;
import com.lansazo.business.activity.LoginActivity;
import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.application.MyApplication;
import com.lansazo.business.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        MyApplication.flag = 0;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(boolean protocol, String phone, String password) {
        ((CheckBox) login.findViewById(R.id.cbProtocol)).setChecked(protocol);
        ((EditText) login.findViewById(R.id.etAccount)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.btnLogin).performClick();
    }

    private Intent loginAs(String phone, String password) throws Exception {
        submit(true, phone, password);
        Backend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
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
        Backend.waitUntil(() -> Backend.latestToast() != null);
        assertEquals("账号或密码错误", Backend.latestToast());
        assertEquals("", SPUtil.get("appToken", ""));
    }

    @Test
    public void routesAnApprovedMerchantToMainAndKeepsItsToken() throws Exception {
        assertEquals(MainActivity.class.getName(), loginAs("13800000001", "123456").getComponent().getClassName());
        assertEquals("13800000001", SPUtil.get("mobile", ""));
        assertEquals(false, "".equals(SPUtil.get("appToken", "")));
    }

    @Test
    public void routesTheOtherAuditStatusesToTheirPages() throws Exception {
        Backend.merchant("13900000003", "pass3333", 3);
        assertEquals(CertificationActivity.class.getName(), loginAs("13900000003", "pass3333").getComponent().getClassName());

        for (int status : new int[]{2, 4}) {
            Backend.merchant("1390000000" + status, "pass333" + status, status);
            Intent intent = loginAs("1390000000" + status, "pass333" + status);
            assertEquals(CertificationLoadingActivity.class.getName(), intent.getComponent().getClassName());
            CertificationLoadingActivity page = Robolectric.buildActivity(CertificationLoadingActivity.class, intent).setup().get();
            assertEquals(status == 2 ? "资料填写不正确，请重新填写" : "商家资料审核中，预计1-3个工作日可以通过审核，请耐心等待~审核通过后即可登录使用APP",
                    ((TextView) page.findViewById(R.id.tvMsgInfo)).getText().toString());
        }
    }
}
