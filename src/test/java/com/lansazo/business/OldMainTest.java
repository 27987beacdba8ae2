/*
 * Covers the old client's MainActivity and screens reached from it: tab switching, the update
 * dialog, the exit confirmation, the user tab's counters and entries, the order lists with paging
 * and offline recovery, settings with logout from account and IM, kept launch ads with ADActivity,
 * the message list and the Weex page module. Each test creates its own merchant with
 * Backend.merchant and logs in through loginOld; fixtures such as sale orders, app versions and
 * launch images go through admin endpoints. Changes to shared backend state, like the latest app
 * version, are undone in finally. Asynchronous loading is awaited with Backend.waitUntil.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.loginOld;
import static com.lansazo.business.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.lansazo.business.db.ImageDBUtlis;
import com.lansazo.business.fragment.HomeFragment;
import com.lansazo.business.fragment.RecycleBatteryFragment;
import com.lansazo.business.fragment.ShopMallFragment;
import com.lansazo.business.fragment.UserFragment;
import com.lansazo.business.model.ImageListModel;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.ui.ADActivity;
import com.lansazo.business.ui.BusinessMessageActivity;
import com.lansazo.business.ui.LoginActivity;
import com.lansazo.business.ui.MainActivity;
import com.lansazo.business.ui.RecycleOrderListActivity;
import com.lansazo.business.ui.SaleOrderListActivity;
import com.lansazo.business.ui.SettingActivity;
import com.lansazo.business.ui.WalletActivity;
import com.lansazo.business.ui.WeexPageActivity;
import com.lansazo.business.view.ConfirmDialog;
import com.lansazo.business.view.UploadDialog;
import com.lansazo.business.weex.WeexManager;
import com.lansazo.business.weex.model.WeexPageParams;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The older version's Main with its tabs, the user tab, the order lists, settings, the ad splash, messages and the page module. */
@RunWith(RobolectricTestRunner.class)
public class OldMainTest {

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
    }

    /**
     * Returns the token from a direct login answer, for API calls made before the app itself logs
     * in.
     */
    private static String token(String mobile, String password) throws Exception {
        return Backend.loginAnswer(mobile, password).getJSONObject("result").getString("access_token");
    }

    /**
     * Each order holds two items at 320, which is where the rows' "共 2 件，合计：¥ 640.00" comes from:
     * 2 × 320 = 640.
     */
    private static void saleOrder(String mobile, int status) throws Exception {
        Backend.call("POST", "admin/sale-order", "{\"mobile\":\"" + mobile + "\",\"status\":" + status
                + ",\"goods\":[{\"name\":\"电动车电池\",\"price\":320,\"num\":2}]}");
    }

    @Test
    public void mainShowsItsFourTabsSwitchesThemAsksBeforeExitAndOffersAnUpdate() throws Exception {
        Backend.merchant("13700004001", "pass4001", 1);
        loginOld("13700004001", "pass4001");
        // Remembers the current latest version so finally can publish it again for later tests.
        String version = Backend.call("POST", "business/v1/app-version/latest", "{}").getJSONObject("result").getString("version");
        // Sets the installed versionName to 1.0.9 and publishes 1.0.10, so Main's start finds a
        // newer version and shows the update dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.9";
        Backend.call("POST", "admin/app-version", "{\"version\":\"1.0.10\"}");
        ActivityController<MainActivity> controller;
        try {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            UploadDialog update = Backend.shownDialog(UploadDialog.class);
            assertEquals("发现新版本 1.0.10", text(update, R.id.dialogUpdate_titleText));
            update.findViewById(R.id.dialogUpdate_cancelButton).performClick();
        } finally {
            // Restores the latest version even when the dialog checks fail.
            Backend.call("POST", "admin/app-version", "{\"version\":\"" + version + "\"}");
        }
        MainActivity main = controller.get();
        assertTrue(Backend.shownFragment(main, HomeFragment.class).isVisible());
        main.findViewById(R.id.mainUI_bottomLayout_layout02).performClick();
        RecycleBatteryFragment recycle = Backend.shownFragment(main, RecycleBatteryFragment.class);
        // The recycle and mall tabs load Weex content, so each is awaited before switching on.
        Backend.waitUntil(() -> recycle.weexLoaded);
        main.findViewById(R.id.mainUI_bottomLayout_layout03).performClick();
        ShopMallFragment mall = Backend.shownFragment(main, ShopMallFragment.class);
        Backend.waitUntil(() -> mall.weexLoaded);
        // Switching to the mall hides the recycle fragment.
        assertFalse(recycle.isVisible());

        HashMap<String, Object> data = new HashMap<>();
        data.put("position", 3);
        // A new intent whose data map has position 3 selects the user tab without a click.
        controller.newIntent(new Intent().putExtra("data", data));
        assertTrue(Backend.shownFragment(main, UserFragment.class).isVisible());

        // Back on Main opens an exit confirmation; confirming finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ConfirmDialog exit = Backend.shownDialog(ConfirmDialog.class);
        assertEquals("您确定要退出程序么？", text(exit, R.id.dialogUpdate_descText));
        exit.findViewById(R.id.dialogUpdate_sureButton).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void userTabShowsTheMerchantAndItsCountersAndOpensItsEntries() throws Exception {
        Backend.merchant("13700004002", "pass4002", 4);
        // One order of status 211 and two of status 221; the counters below show 2 for the send
        // entry and 1 for the pay entry.
        saleOrder("13700004002", 211);
        saleOrder("13700004002", 221);
        saleOrder("13700004002", 221);
        loginOld("13700004002", "pass4002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainUI_bottomLayout_layout04).performClick();
        View user = Backend.shownFragment(main, UserFragment.class).requireView();
        // The send counter is hidden until the counts arrive, so its visibility marks the load as
        // done.
        Backend.waitUntil(() -> user.findViewById(R.id.userFrag_saleOrderSendNumText).getVisibility() == View.VISIBLE);
        assertEquals("2", text(user, R.id.userFrag_saleOrderSendNumText));
        assertEquals("1", text(user, R.id.userFrag_saleOrderPayNumText));
        assertEquals(View.GONE, user.findViewById(R.id.userFrag_recycleOrderWaitNumText).getVisibility());
        assertTrue(Backend.texts(user).contains("四号回收站"));

        // Each entry is the view to click, the activity it must open and the showItem extra, with
        // -1 where the extra is absent since -1 is also the default read below.
        Object[][] entries = {{R.id.userFrag_walletLayout, WalletActivity.class, -1}, {R.id.userFrag_settingLayout, SettingActivity.class, -1},
                {R.id.userFrag_saleOrderSendLayout, SaleOrderListActivity.class, 2}, {R.id.userFrag_recycleOrderWaitLayout, RecycleOrderListActivity.class, 1},
                {R.id.userFrag_msgLayout, BusinessMessageActivity.class, -1}, {R.id.userFrag_integralMallLayout, WeexPageActivity.class, -1}};
        for (Object[] entry : entries) {
            user.findViewById((Integer) entry[0]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            assertEquals(entry[2], opened.getIntExtra("showItem", -1));
        }
    }

    @Test
    public void orderListsShowEachStatusTabWithPaging() throws Exception {
        Backend.merchant("13700004003", "pass4003", 1);
        // Eight orders of status 211 and three of 281, eleven in all.
        for (int i = 0; i < 11; i++) saleOrder("13700004003", i < 8 ? 211 : 281);
        String token = token("13700004003", "pass4003");
        // An address is needed to book the recycle order of weight 66 that the recycle list must
        // show.
        int address = Backend.call("POST", "business/v1/address", "{\"contact\":\"王五\",\"phone\":\"13700004003\",\"address\":\"体育西路8号\","
                + "\"province_id\":440000,\"city_id\":440100,\"district_id\":440106}", token).getJSONObject("result").getInt("id");
        Backend.call("POST", "business/v1/recycle-order", "{\"address_id\":" + address + ",\"appointed_weight\":66}", token);
        loginOld("13700004003", "pass4003");

        SaleOrderListActivity sales = Robolectric.buildActivity(SaleOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaleOrderListActivity.class).putExtra("showItem", 0)).setup().get();
        ViewPager pager = sales.findViewById(R.id.item_tabManagerUI_viewpager);
        RecyclerView all = page(pager, 0);
        // The first page holds 10 rows; scrolling to the end loads the 11th.
        Backend.waitUntil(() -> all.getAdapter().getItemCount() == 10);
        Backend.scrollToEnd(all);
        Backend.waitUntil(() -> all.getAdapter().getItemCount() == 11);
        assertTrue(Backend.texts(Backend.row(all, 0)).contains("共 2 件，合计：¥ 640.00"));
        pager.setCurrentItem(3);
        RecyclerView done = page(pager, 3);
        // Tab 3 lists the three orders of status 281, shown as completed.
        Backend.waitUntil(() -> done.getAdapter().getItemCount() == 3);
        assertEquals("已完成", text(Backend.row(done, 0), R.id.orderSaleItem_statusTx));

        RecycleOrderListActivity recycles = Robolectric.buildActivity(RecycleOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecycleOrderListActivity.class).putExtra("showItem", 1)).setup().get();
        ViewPager recyclePager = recycles.findViewById(R.id.item_tabManagerUI_viewpager);
        // The showItem extra of 1 opens the recycle list on tab 1.
        assertEquals(1, recyclePager.getCurrentItem());
        RecyclerView booked = page(recyclePager, 1);
        Backend.waitUntil(() -> booked.getAdapter().getItemCount() == 1 && Backend.texts(Backend.layout(booked)).contains("66"));
        assertEquals("已预约", text(Backend.row(booked, 0), R.id.orderRecycleItem_statusTx));
    }

    @Test
    public void orderListOpenedOfflineLoadsWhenPulledOnceTheNetworkIsBack() throws Exception {
        Backend.merchant("13700004008", "pass4008", 1);
        saleOrder("13700004008", 211);
        loginOld("13700004008", "pass4008");
        // offline returns the Runnable that brings the network back.
        Runnable online = Backend.offline();
        SaleOrderListActivity sales = Robolectric.buildActivity(SaleOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaleOrderListActivity.class).putExtra("showItem", 0)).setup().get();
        RecyclerView all = page(sales.findViewById(R.id.item_tabManagerUI_viewpager), 0);
        // Opened offline, the list shows the network error text instead of orders.
        assertTrue(Backend.texts(Backend.layout(all)).contains("请检查网络连接"));

        online.run();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) all.getParent();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        Backend.waitUntil(() -> Backend.texts(Backend.layout(all)).contains("共 2 件，合计：¥ 640.00"));
    }

    /**
     * Returns the list inside the pager's fragment at that position; its view must already exist
     * for requireView.
     */
    private static RecyclerView page(ViewPager pager, int position) {
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).requireView()
                .findViewById(R.id.fragmentChildUI_recyclerView);
    }

    @Test
    public void settingsOpenAboutAndQuestionsAndLogOutOfTheAccountAndTheIm() throws Exception {
        Backend.merchant("13700004004", "pass4004", 1);
        loginOld("13700004004", "pass4004");
        // Logs into the IM client so the logout can be shown to end that session too.
        com.lansazo.business.utils.ImHelper.login();
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V 1.0.0", text(settings, R.id.settingUI_codeNumberText));
        settings.findViewById(R.id.settingUI_faqLayout).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        // The FAQ entry opens the Weex page named question.index.
        assertEquals("question.index", ((WeexPageParams) page.getSerializableExtra("params")).getName());
        assertEquals("清空缓存成功!", Backend.toastAfterClick(settings, R.id.settingUI_clearCacheLayout));

        settings.findViewById(R.id.settingUI_logoutButton).performClick();
        ConfirmDialog confirm = Backend.shownDialog(ConfirmDialog.class);
        assertEquals("您确认要退出登录吗?", text(confirm, R.id.dialogUpdate_descText));
        // Confirming logout clears the session, logs out of IM, opens the login screen and
        // finishes settings.
        confirm.findViewById(R.id.dialogUpdate_sureButton).performClick();
        assertNull(UserModel.getInstance().read());
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void mainKeepsTheOperatorsAdAndTheAdSplashShowsItThenMovesOn() throws Exception {
        Backend.merchant("13700004005", "pass4005", 1);
        loginOld("13700004005", "pass4005");
        // Publishes a launch image that Main's start downloads and keeps in the local image table.
        Backend.call("POST", "admin/launch-image", "{\"title\":\"双十二回收节\"}");
        Robolectric.buildActivity(MainActivity.class).setup();
        ImageDBUtlis db = new ImageDBUtlis(RuntimeEnvironment.getApplication());
        List<ImageListModel.Success.DataBean> kept = new ArrayList<>();
        // Polls until a row with that title exists and its file on disk is non-empty, i.e. the
        // download has finished.
        Backend.waitUntil(() -> {
            kept.clear();
            kept.addAll(db.queryImageList("title='双十二回收节'", null));
            return !kept.isEmpty() && new java.io.File(kept.get(0).getPath()).length() > 0;
        });
        // a kept ad whose dates the operator has since changed takes the new ones
        String end = kept.get(0).getEnd_at();
        // Changes the kept end date to "0" locally; the next Main start must replace it with the
        // server's end date.
        kept.get(0).setEnd_at("0");
        db.updateImage(kept.get(0));
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitUntil(() -> end.equals(db.queryImageList("title='双十二回收节'", null).get(0).getEnd_at()));
        // The helper is closed once its queries are done; ADActivity only needs the kept file
        // path.
        db.close();

        ADActivity ad = Robolectric.buildActivity(ADActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ADActivity.class).putExtra("imagePath", kept.get(0).getPath())).setup().get();
        // The splash shows a skip control; clicking it opens Main and finishes the splash.
        assertTrue(text(ad, R.id.adUI_jumpText).endsWith("跳过"));
        ad.findViewById(R.id.adUI_jumpText).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void messageListShowsTheConversationMarksItReadAndTheUserTabCountsUnread() throws Exception {
        Backend.merchant("13700004006", "pass4006", 1);
        loginOld("13700004006", "pass4006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainUI_bottomLayout_layout04).performClick();
        View user = Backend.shownFragment(main, UserFragment.class).requireView();
        // The message config is saved asynchronously, and its trade field names the conversation
        // the trade messages go to.
        Backend.waitUntil(() -> com.feiyu.library.util.KSharedPUtil.readString(main, "messageConfig", "data") != null);
        String trade = com.alibaba.fastjson.JSON.parseObject(com.feiyu.library.util.KSharedPUtil.readString(main, "messageConfig", "data"))
                .getJSONObject("success").getJSONObject("data").getString("trade");
        // Receives two text messages in that conversation, each with the date, content and image
        // attributes the message list reads.
        for (String text : new String[]{"订单已结算", "新的回收价格"}) {
            Message message = ChatClient.getInstance().chatManager().receiveTextMessage(trade, "lsz_trade", text);
            message.setAttribute("date_time", "2026-12-11 10:00");
            message.setAttribute("content", text + "，请查看");
            message.setAttribute("image", "");
        }
        com.lansazo.business.utils.MessageUtil.refreshMessageSum();
        // Refreshing the sum makes the user tab count both unread messages.
        Backend.waitUntil(() -> "2".equals(text(user, R.id.userFrag_msgNumText)));

        BusinessMessageActivity list = Robolectric.buildActivity(BusinessMessageActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_message_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.tv_message_no).getVisibility());
        // Opening the list marks the conversation read, so its unread count is 0 and the user
        // tab's counter hides after the next refresh.
        assertEquals(0, ChatClient.getInstance().chatManager().getConversation(trade).getUnreadMsgCount());
        com.lansazo.business.utils.MessageUtil.refreshMessageSum();
        Backend.waitUntil(() -> user.findViewById(R.id.userFrag_msgNumText).getVisibility() == View.GONE);
    }

    @Test
    public void pageModuleOpensTheScreensItNamesSetsTheBarAndLogsOut() throws Exception {
        Backend.merchant("13700004007", "pass4007", 1);
        loginOld("13700004007", "pass4007");
        WeexPageParams params = new WeexPageParams();
        params.setName("about.index");
        params.setUrl(com.lansazo.business.http.WeexPageUrl.getFullUrl("app/about/index.weex"));
        WeexPageActivity page = Robolectric.buildActivity(WeexPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeexPageActivity.class).putExtra("params", params)).setup().get();
        // The page instance is looked up by the name given in params; its container view marks the
        // Weex page as rendered.
        WXSDKInstance js = WeexManager.getWeexManager().getPages().get("about.index");
        Backend.waitUntil(() -> js.getContainerView() != null);

        // ok and failed collect the values passed to the module's success and failure callbacks.
        Backend.Received ok = new Backend.Received(), failed = new Backend.Received();
        // goRemote opens another Weex page; its title comes from the options and the id from the
        // query argument.
        js.callModule("page", "goRemote", com.lansazo.business.http.WeexPageUrl.getFullUrl("app/service/index.weex"), "{\"id\":1}",
                "{\"name\":\"service.index\",\"title\":\"售后服务\",\"bar\":\"1\"}", ok, failed);
        WeexPageParams opened = (WeexPageParams) shadowOf(page).getNextStartedActivity().getSerializableExtra("params");
        assertEquals("售后服务", opened.getTitle());
        assertEquals(1, opened.getQuery().getIntValue("id"));
        // goLocal with saleRecord opens the recycle order list on tab 1.
        js.callModule("page", "goLocal", "saleRecord", "{}", ok, failed);
        Intent records = shadowOf(page).getNextStartedActivity();
        assertEquals(RecycleOrderListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(1, records.getIntExtra("showItem", -1));
        // An unknown local name calls the failure callback, so ok holds two values (goRemote,
        // goLocal) and failed one.
        js.callModule("page", "goLocal", "nosuch", "{}", ok, failed);
        assertEquals(2, ok.values.size());
        assertEquals(1, failed.values.size());
        // openScan starts the barcode CaptureActivity.
        js.callModule("page", "openScan", "{\"scanrecord\":[\"a1\"],\"apply_type\":\"recycle\"}", ok, failed);
        assertEquals(CaptureActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        js.callModule("page", "setTitle", "新标题");
        assertEquals("新标题", text(page, R.id.weexPage_titleTx));
        js.callModule("page", "setRightItem", "{\"type\":\"text\",\"text\":\"保存\"}", ok);
        assertEquals(View.VISIBLE, page.findViewById(R.id.weexPage_rightText).getVisibility());
        page.findViewById(R.id.weexPage_rightText).performClick();
        // Clicking the right item sends true to the callback given to setRightItem.
        assertEquals(true, ok.values.get(ok.values.size() - 1));
        js.callModule("page", "removeRightItem", ok);
        assertEquals(View.GONE, page.findViewById(R.id.weexPage_rightText).getVisibility());

        // toLogin clears the session, opens the login screen and finishes the page.
        js.callModule("page", "toLogin", true);
        assertNull(UserModel.getInstance().read());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
