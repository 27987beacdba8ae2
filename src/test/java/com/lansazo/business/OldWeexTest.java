/*
 * Robolectric tests that open Weex pages through the same intent helper the app uses, wait until
 * each bundle either renders or fails, and then drive the page's WXSDKInstance directly. They call
 * its native modules and create an html component, then check the dialogs, started activities,
 * callback values and backend state that follow. setUp runs Backend.startAfterSplash before every
 * test. instanceOf finds an instance by page name in WeexManager's page map, so a test opens a
 * page with page(...) before asking for its instance under the same name. Asynchronous callbacks
 * land in Backend.Received objects, whose values list the tests wait on.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.loginOld;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.lansazo.business.activity.AddressListActivity;
import com.lansazo.business.activity.ImageActivity;
import com.lansazo.business.http.WeexPageUrl;
import com.lansazo.business.ui.WeexPageActivity;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.view.PayTypeDialog;
import com.lansazo.business.weex.WeexManager;
import com.lansazo.business.weex.model.WeexPageParams;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The older version's Weex pages and the native modules and components their JS calls. */
@RunWith(RobolectricTestRunner.class)
public class OldWeexTest {

    /**
     * Runs before every test, so each one starts from the state Backend.startAfterSplash leaves.
     */
    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
    }

    /** Opens a Weex page as IntentHelper.gotoWeexAty does and waits until its bundle rendered; returns the page. */
    private static WeexPageActivity page(String name, String path) throws InterruptedException {
        // A bare Activity only acts as the caller: Robolectric records the intent gotoWeexAty
        // starts, and the test reads it back from the shadow instead of launching anything.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WeexPageParams params = new WeexPageParams();
        params.setName(name);
        // The same name is later passed to instanceOf, so the page must register its instance
        // under this name for the lookups to work.
        params.setUrl(WeexPageUrl.getFullUrl(path));
        IntentHelper.gotoWeexAty(caller, params);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Checks that the helper targets WeexPageActivity before building that activity from the
        // captured intent with the full create/start/resume setup.
        assertEquals(WeexPageActivity.class.getName(), intent.getComponent().getClassName());
        WeexPageActivity page = Robolectric.buildActivity(WeexPageActivity.class, intent).setup().get();
        // Either outcome ends the wait: a child in frame_layout means the bundle rendered, and a
        // visible exception_layout means it failed, so the missing-bundle case returns too.
        Backend.waitUntil(() -> ((ViewGroup) page.findViewById(R.id.frame_layout)).getChildCount() > 0
                || page.findViewById(R.id.exception_layout).getVisibility() == View.VISIBLE);
        return page;
    }

    /**
     * Only meaningful after page(...) has opened the named page; the lookup goes straight to
     * WeexManager's page map.
     */
    private static WXSDKInstance instanceOf(String name) {
        return WeexManager.getWeexManager().getPages().get(name);
    }

    @Test
    public void weexPageRendersItsBundleHandsBackToJsAndReportsAMissingOne() throws Exception {
        // A bundle that exists leaves the frame visible and the error layout hidden.
        WeexPageActivity about = page("about.index", "app/about/index.weex");
        assertEquals(View.VISIBLE, about.findViewById(R.id.frame_layout).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.exception_layout).getVisibility());
        // On a rendered page the back button goes to JS as a pageBack event instead of closing the
        // activity.
        about.findViewById(R.id.weexPage_backImg).performClick();
        assertEquals("pageBack", instanceOf("about.index").getFiredEvents().get(0).name);
        assertFalse(about.isFinishing());

        // An unknown path shows the exception layout in place of the frame.
        WeexPageActivity missing = page("nosuch.index", "app/nosuch/index.weex");
        assertEquals(View.VISIBLE, missing.findViewById(R.id.exception_layout).getVisibility());
        assertEquals(View.GONE, missing.findViewById(R.id.frame_layout).getVisibility());
        // With no rendered JS to take the event, back finishes the page itself.
        missing.findViewById(R.id.weexPage_backImg).performClick();
        assertTrue(missing.isFinishing());
    }

    @Test
    public void modulesHandJsTheUserAndFilesAndShowTheHudGalleryAndAddressList() throws Exception {
        // The merchant has to exist and be logged in through the older login so the user module
        // has a user and token to return.
        Backend.merchant("13700003001", "pass3001", 4);
        loginOld("13700003001", "pass3001");
        WeexPageActivity page = page("about.index", "app/about/index.weex");
        WXSDKInstance js = instanceOf("about.index");

        assertEquals("13700003001", ((JSONObject) js.callModule("user", "getUserInfo")).getString("mobile"));
        assertEquals(true, js.callModule("user", "isLogin"));
        // Changes the store name on the backend with the token the user module hands out, so
        // updateUser then has new data to fetch; its callback is asynchronous, hence the wait.
        Backend.call("POST", "business/v1/old/updateUserStore", "{\"store_name\":\"新店名\"}", (String) js.callModule("user", "getToken"));
        Backend.Received updated = new Backend.Received();
        js.callModule("user", "updateUser", updated);
        Backend.waitUntil(() -> !updated.values.isEmpty());
        assertEquals("新店名", ((JSONObject) updated.values.get(0)).getString("store_name"));

        // The loading module shows a dialog with the given text and close hides that same dialog.
        js.callModule("loading", "show", "上传中");
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertTrue(Backend.texts(hud.getWindow().getDecorView()).contains("上传中"));
        js.callModule("loading", "close");
        assertFalse(hud.isShowing());

        // file.read sends an existing UTF-8 file's text to the success callback and a missing path
        // to the failure callback; both calls share the callbacks, so read holds one value and
        // failed holds the error with code 9999.
        File text = new File(page.getFilesDir(), "note.txt");
        java.nio.file.Files.write(text.toPath(), "你好".getBytes("UTF-8"));
        Backend.Received read = new Backend.Received(), failed = new Backend.Received();
        js.callModule("file", "read", text.getPath(), read, failed);
        js.callModule("file", "read", text.getPath() + ".missing", read, failed);
        assertEquals(Arrays.asList("你好"), read.values);
        assertEquals(9999, ((JSONObject) failed.values.get(0)).getIntValue("code"));
        // readImage needs a decodable image, so a 40 by 30 JPEG is written first; the callback
        // only has to deliver a non-empty string.
        File picture = new File(page.getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Backend.Received image = new Backend.Received();
        js.callModule("file", "readImage", picture.getPath(), image, failed);
        Backend.waitUntil(() -> !image.values.isEmpty());
        assertTrue(((String) image.values.get(0)).length() > 0);

        // gallery.show passes the URL list and start index 1; the ImageActivity built from that
        // intent keeps the list and opens its pager at the second image.
        js.callModule("gallery", "show", Arrays.asList("http://x/1.png", "http://x/2.png"), 1);
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Arrays.asList("http://x/1.png", "http://x/2.png"), gallery.getStringArrayListExtra("images"));
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, gallery).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());

        // address.select starts AddressListActivity for a result; receiveResult feeds the extras
        // back, and the success callback gets them as a map in which addressId stays the int 7.
        Backend.Received address = new Backend.Received();
        js.callModule("address", "select", "{}", address, new Backend.Received());
        org.robolectric.shadows.ShadowActivity.IntentForResult list = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AddressListActivity.class.getName(), list.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(list.intent, Activity.RESULT_OK,
                new Intent().putExtra("contact", "张三").putExtra("address", "天河路100号").putExtra("addressId", 7));
        assertEquals("张三", ((Map<?, ?>) address.values.get(0)).get("contact"));
        assertEquals(7, ((Map<?, ?>) address.values.get(0)).get("addressId"));
    }

    /** Receives what UpdateNativeModule posts to the native screens. */
    public static final class NativeScreen {
        /**
         * Messages received under the tag, in arrival order.
         */
        final List<String> orders = new ArrayList<>();

        /**
         * POST mode delivers on the posting thread, so the message is recorded before callModule
         * returns and the list can be checked right after unregistering.
         */
        @Subscriber(tag = "mRefreshUserFragment", mode = ThreadMode.POST)
        private void refreshOrders(String message) {
            orders.add(message);
        }
    }

    @Test
    public void updateNativeTellsTheNativeScreensAndBesselFliesItsImage() throws Exception {
        page("recycle.index", "app/recycle/index.weex");
        WXSDKInstance js = instanceOf("recycle.index");
        NativeScreen screen = new NativeScreen();
        // Registered only around the call and removed in finally, so the subscriber never stays on
        // the default bus for later tests, even when the call throws.
        EventBus.getDefault().register(screen);
        try {
            js.callModule("updateNative", "sendMessage", "userOrder", "order-1");
        } finally {
            EventBus.getDefault().unregister(screen);
        }
        assertEquals(Arrays.asList("order-1"), screen.orders);

        Backend.Received done = new Backend.Received();
        // bessel.animate adds a flying image view to the window's root FrameLayout: one more child
        // right after the call, and the original count again once done has received true.
        FrameLayout root = (FrameLayout) js.getContainerView().getRootView();
        int views = root.getChildCount();
        js.callModule("bessel", "animate", "{\"image\":\"http://x/g.png\",\"start\":{\"left\":100,\"bottom\":600,\"width\":80,\"height\":80},"
                + "\"end\":{\"left\":600,\"top\":1200,\"width\":60,\"height\":60}}", done);
        assertEquals(views + 1, root.getChildCount());
        Backend.waitUntil(() -> !done.values.isEmpty());
        assertEquals(Arrays.asList(true), done.values);
        assertEquals(views, root.getChildCount());
    }

    @Test
    public void payModuleShowsTheMethodsPaysThroughTheProviderAndLetsOtherResultsPass() throws Exception {
        Backend.merchant("13700003002", "pass3002", 1);
        loginOld("13700003002", "pass3002");
        // The raw login answer supplies the token for the direct backend call that creates the
        // recharge order.
        String token = Backend.loginAnswer("13700003002", "pass3002").getJSONObject("result").getString("access_token");
        WeexPageActivity page = page("recycle.index", "app/recycle/index.weex");
        WXSDKInstance js = instanceOf("recycle.index");
        String methods = "{\"data\":[{\"id\":\"1\",\"code\":\"wxpay\",\"name\":\"微信支付\"},{\"id\":\"2\",\"code\":\"alipay\",\"name\":\"支付宝\"}]}";
        // A recharge of 20 is created on the backend; its order_no is the one showPayDialog pays.
        String orderNo = Backend.call("POST", "business/v1/old/getRechargeStore", "{\"amount\":\"20\"}", token)
                .getJSONObject("success").getJSONObject("data").getString("order_no");
        // Switches the backend's payment answer to paid; the finally block switches it back to
        // unpaid even when an assertion fails, so later tests see the default.
        Backend.call("POST", "admin/payment", "{\"answer\":\"paid\"}");
        Backend.Received paid = new Backend.Received(), unpaid = new Backend.Received();
        try {
            js.callModule("pay", "showPayDialog", methods, orderNo, paid, unpaid);
            PayTypeDialog dialog = (PayTypeDialog) ShadowDialog.getLatestDialog();
            RecyclerView rows = dialog.findViewById(R.id.recycler_buy_list);
            // Rows follow the order of the methods JSON, so row 1 is the second entry.
            assertEquals("支付宝", ((TextView) Backend.row(rows, 1).findViewById(R.id.tv_payment_title)).getText().toString());
            // Choosing a method closes the dialog and starts the payment, whose outcome reaches
            // the paid callback asynchronously.
            Backend.row(rows, 1).performClick();
            assertFalse(dialog.isShowing());
            Backend.waitUntil(() -> !paid.values.isEmpty());
        } finally {
            Backend.call("POST", "admin/payment", "{\"answer\":\"unpaid\"}");
        }
        // The success callback carries false, while the backend's stored balance shows the 20
        // recharge as 20.00.
        assertEquals(Arrays.asList(false), paid.values);
        assertEquals("20.00", Backend.storedUser("13700003002").getString("balance"));

        // After the pay flow, address.select still gets its own activity result, here with only
        // the contact extra set.
        Backend.Received address = new Backend.Received();
        js.callModule("address", "select", "{}", address, new Backend.Received());
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("contact", "李四"));
        assertEquals("李四", ((Map<?, ?>) address.values.get(0)).get("contact"));
    }

    @Test
    public void htmlComponentShowsRichTextWhoseImagesOpenTheViewer() throws Exception {
        WeexPageActivity page = page("about.index", "app/about/index.weex");
        WXSDKInstance js = instanceOf("about.index");
        // The component is created outside any rendered tree and given its content prop directly;
        // its host view holds the rendered text.
        WXComponent<?> html = js.createComponent("html", null, null);
        html.setProp("content", "<p>回收须知</p><img src=\"http://x/a.png\"/>");
        TextView text = html.getHostView().findViewById(R.id.viewHtmlText);
        assertTrue(text.getText().toString().contains("回收须知"));
        // The img tag becomes a ClickableSpan; clicking the first one opens ImageActivity with
        // that image's URL as a one-item list.
        ClickableSpan[] images = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
        images[0].onClick(text);
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("http://x/a.png"), viewer.getStringArrayListExtra("images"));
    }
}
