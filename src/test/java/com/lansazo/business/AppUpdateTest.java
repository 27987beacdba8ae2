/*
 * These Robolectric tests cover the version check that MainActivity runs on start and on resume.
 * They check the optional and forced update dialogs, the APK download with its progress,
 * comparison of version parts as numbers, and a refused download. setUp logs in an approved
 * merchant. Each test raises the backend's version through admin/app-version, and tearDown sets it
 * back to 1.0.0 and not forced so other tests see no update. base is the backend URL from
 * startAfterSplash; it is used to fetch the served APK or to build a URL the server refuses.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.activity.SettingActivity;
import com.lansazo.business.widget.MyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * The backend's base URL, used as a prefix for "apk/..." paths.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = Backend.startAfterSplash();
        Backend.loginApprovedMerchant("13600000004", "pass0004");
    }

    @After
    public void tearDown() throws Exception {
        Backend.call("POST", "admin/app-version", "{\"version\":\"1.0.0\",\"is_forced_update\":0}");   // as seeded
    }

    private static MyDialog updateDialog() throws InterruptedException {
        // The check runs asynchronously, so the test waits until the latest dialog is a showing
        // MyDialog before reading its message.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
        MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
        assertEquals("您有新的版本需要更新！", text(dialog, R.id.message));
        return dialog;
    }

    @Test
    public void aNewerVersionAsksToUpdateAndDownloadsTheApkWithItsProgress() throws Exception {
        Backend.call("POST", "admin/app-version", "{\"version\":\"1.0.1\",\"is_forced_update\":0}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MyDialog optional = updateDialog();
        // An optional update shows a cancel button, and pressing it dismisses the dialog.
        assertEquals(View.VISIBLE, optional.findViewById(R.id.negativeButton).getVisibility());
        optional.findViewById(R.id.negativeButton).performClick();
        assertFalse(optional.isShowing());

        // a forced update, found when the app comes back: no cancel, and "确定" downloads the stand-in's file
        Backend.call("POST", "admin/app-version", "{\"version\":\"1.0.2\",\"is_forced_update\":1}");
        // Pausing and resuming runs the version check again, which now finds 1.0.2.
        controller.pause().resume();
        MyDialog forced = updateDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.negativeButton).getVisibility());
        forced.findViewById(R.id.positiveButton).performClick();
        // Confirming replaces the prompt with a download dialog. It closes once the download ends,
        // leaving the bar and text at 100.
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals("正在下载新版本", shadowOf(download).getTitle().toString());
        Backend.waitUntil(() -> !download.isShowing());
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress());
        assertEquals("100%", text(download, R.id.update_progress_text));

        File apk = new File(main.getExternalCacheDir(), "lansazo_business_1.0.2.apk");
        // No url was set for 1.0.2, and the saved file must match the bytes the backend serves at
        // apk/app.apk.
        try (InputStream served = new URL(base + "apk/app.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        // After the download, MainActivity starts an ACTION_VIEW intent with the APK type to
        // install the file.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aTwoDigitPartOfTheServersVersionIsNewerThanAOneDigitPart() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // With 1.9.0 installed, 1.10.0 must count as newer. Compared part by part, 10 > 9, whereas
        // comparing the strings would put "1.10.0" before "1.9.0".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionName = "1.9.0";
        Backend.call("POST", "admin/app-version", "{\"version\":\"1.10.0\",\"is_forced_update\":0}");
        Robolectric.buildActivity(MainActivity.class).setup();
        updateDialog();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Backend.waitUntil(() -> text(setting, R.id.tvVersion).length() > 0);
        assertEquals("发现新版本应用V1.10.0", text(setting, R.id.tvVersion));
    }

    @Test
    public void aDownloadTheServerRefusesIsReportedAndNotInstalled() throws Exception {
        // The url points at a file the server refuses. The test expects the failure toast and no
        // install intent.
        Backend.call("POST", "admin/app-version", "{\"version\":\"1.0.1\",\"is_forced_update\":1,\"url\":\"" + base + "apk/gone.apk\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        updateDialog().findViewById(R.id.positiveButton).performClick();
        Backend.waitUntil(() -> "下载失败，请稍后重试".equals(Backend.latestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
