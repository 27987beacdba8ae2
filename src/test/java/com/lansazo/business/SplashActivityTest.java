package com.lansazo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lansazo.business.activity.LoginActivity;
import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.activity.SplashActivity;
import com.lansazo.business.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Each test builds SplashActivity fresh; the SPUtil keys read here (isFirstLogin, appToken) decide
 * which path it takes.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void firstStartShowsTheAgreementWithItsTwoLinksAndAgreeingLeadsToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tvContent);
        // The agreement text must carry exactly two ClickableSpans. The asserts below depend on
        // their order.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second link opens the privacy policy. Its intent is consumed by the next assert, so
        // the click on the agree button is the next start.
        links[1].onClick(content);
        assertEquals("privacy-policy", shadowOf(splash).getNextStartedActivity().getStringExtra("key"));

        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Agreeing stores isFirstLogin as false, so later launches skip the dialog.
        assertFalse((Boolean) SPUtil.get("isFirstLogin", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Declining only finishes the splash and starts no other screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartsGoToLoginWithoutATokenAndToMainWithOne() {
        // Without this, the default of true would show the agreement dialog again.
        SPUtil.put("isFirstLogin", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles the main looper two seconds so a start posted with a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SPUtil.put("appToken", "token");
        // A new activity reads the token stored above, so this run leads to MainActivity.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
