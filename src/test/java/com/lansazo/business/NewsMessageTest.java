/*
 * Opens MessageActivity under Robolectric with MyApplication.flag reset to 0 in setUp, and checks
 * that its header reads the message title and that the back control finishes the screen.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansazo.business.activity.MessageActivity;
import com.lansazo.business.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsMessageTest {

    @Before
    public void setUp() {
        // The static flag can keep a value set elsewhere, so each test starts from 0.
        MyApplication.flag = 0;
    }

    @Test
    public void showsItsHeaderAndGoesBack() {
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals("消息", text(page, R.id.tvTitle));
        page.findViewById(R.id.fl_finish).performClick();
        assertTrue(page.isFinishing());
    }
}
