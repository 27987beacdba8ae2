/*
 * Checks that ProtocolActivity takes its title from the key extra and shows, in its WebView, the
 * protocol text the backend serves for that key.
 */
package com.lansazo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;


import com.lansazo.business.activity.ProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
    }

    /**
     * Opens ProtocolActivity for one key and waits for the title to arrive. It then compares the
     * WebView's last loadDataWithBaseURL data with a direct GET of business/v1/protocol for the
     * same key.
     */
    private void assertShows(String key, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolActivity.class).putExtra("key", key);
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        TextView tvTitle = activity.findViewById(R.id.tvTitle);
        Backend.waitUntil(() -> tvTitle.getText().length() > 0);
        assertEquals(title, tvTitle.getText().toString());
        String loaded = shadowOf(activity.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // The loaded data need only contain the backend content, so surrounding markup is allowed,
        // and the full data becomes the failure message.
        assertTrue(loaded, loaded.contains(Backend.call("GET", "business/v1/protocol?key=" + key, null)
                .getJSONObject("result").getString("content")));
    }

    @Test
    public void showsTheUserAgreementAndThePrivacyPolicyFromTheBackend() throws Exception {
        // Each call builds a fresh activity, so the two keys are checked independently.
        assertShows("user-agreement", "用户协议");
        assertShows("privacy-policy", "隐私政策");
    }
}
