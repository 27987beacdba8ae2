/*
 * Robolectric tests of the native order screens against the test backend: the Sell tab booking an
 * order, the order detail page with weighing, payout card, contract signing, sale confirmation and
 * cancellation, and the order, contract and payment record lists with their paging. Each test
 * first calls merchant() with its own mobile, which stores the access token and, for approved
 * shops, the default address id in fields that api(), order() and card() then use. Admin endpoints
 * act as the operator and move orders, contracts and payment orders through their states. Screens
 * that load asynchronously are followed by waits on text, row counts or view states before
 * asserting.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.fragmentView;
import static com.lansazo.business.Backend.layout;
import static com.lansazo.business.Backend.loadedList;
import static com.lansazo.business.Backend.row;
import static com.lansazo.business.Backend.shownFragment;
import static com.lansazo.business.Backend.text;
import static com.lansazo.business.Backend.toastAfterClick;
import static com.lansazo.business.Backend.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lansazo.business.activity.CertificationActivity;
import com.lansazo.business.activity.CertificationLoadingActivity;
import com.lansazo.business.activity.ContractListActivity;
import com.lansazo.business.activity.ImageActivity;
import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.activity.MineOrderListActivity;
import com.lansazo.business.activity.OrderDetailActivity;
import com.lansazo.business.activity.PayOrderActivity;
import com.lansazo.business.activity.PdfViewerActivity;
import com.lansazo.business.activity.ReceiptAccountActivity;
import com.lansazo.business.activity.SignContractActivity;
import com.lansazo.business.bean.QueryContractStatusBean.ResultBean.ContractsBean;
import com.lansazo.business.fragment.MineOrderFragment;
import com.lansazo.business.fragment.PayOrderListFragment;
import com.lansazo.business.fragment.SellBatteryFragment;
import com.lansazo.business.utils.SPUtil;
import com.lansazo.business.widget.MyDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Access token of the merchant from the latest merchant() call; every api() call sends it.
     */
    private String token;
    /**
     * Default pickup address id, set only for merchants created with status 1; otherwise it keeps
     * the int default 0, so order() needs an approved merchant.
     */
    private int addressId;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the state Backend.startAfterSplash
        // leaves.
        Backend.startAfterSplash();
    }

    /** A merchant of the given audit status, logged in; approved ones have their shop info and a default pickup address. */
    private void merchant(String mobile, int authStatus) throws Exception {
        // For status 1 the merchant is registered with 4 first and then approved through the admin
        // audit endpoint; any other status is registered as given and gets no address.
        token = Backend.registerAndLogin(mobile, "pass1234", authStatus == 1 ? 4 : authStatus).getString("access_token");
        if (authStatus == 1) {
            api("POST", "admin/merchant/audit", "{\"mobile\":\"" + mobile + "\",\"auth_status\":1}");
            // The new address's id is kept as the default pickup address that order() books
            // against.
            addressId = api("POST", "address", "{\"contact\":\"王五\",\"phone\":\"" + mobile + "\",\"address\":\"体育西路8号\","
                    + "\"province_id\":440000,\"city_id\":440100,\"district_id\":440106}").getJSONObject("result").getInt("id");
        }
    }

    private JSONObject api(String method, String path, String json) throws Exception {
        // Paths starting with admin/ are sent unchanged and all others get the business/v1/
        // prefix: recycle-order becomes business/v1/recycle-order, and business/create-card
        // becomes business/v1/business/create-card.
        JSONObject answer = Backend.call(method, path.startsWith("admin/") ? path : "business/v1/" + path, json, token);
        // An answer without a result key fails the test with the path and the whole answer, so
        // callers can read result directly.
        if (!answer.has("result")) throw new AssertionError(path + ": " + answer);
        return answer;
    }

    /** Books an order as the Sell tab does and lets the operator accept it (and weigh it, when records are given). */
    private int order(double weight, String weighing) throws Exception {
        // Books the order at the stored default address with the given appointed weight, as the
        // Sell tab would.
        int id = api("POST", "recycle-order", "{\"address_id\":" + addressId + ",\"appointed_weight\":" + weight + "}")
                .getJSONObject("result").getInt("id");
        // With no weighing the order stays booked and unaccepted; otherwise the operator accepts
        // it and then weighs it.
        if (weighing == null) return id;
        api("POST", "admin/order/accept", "{\"id\":" + id + "}");
        // The weighing text is spliced raw after the id, so it must be JSON members without
        // braces, such as records plus optional contracts or invoice_required.
        api("POST", "admin/order/weigh", "{\"id\":" + id + "," + weighing + "}");
        return id;
    }

    private int card(String cardNo) throws Exception {
        // Adds a bank card for the current merchant and returns its id, used as the payout card.
        return api("POST", "business/create-card", "{\"bank_name\":\"中国工商银行\",\"card_no\":\"" + cardNo
                + "\",\"mobile\":\"13400009999\"}").getJSONObject("result").getInt("id");
    }

    /** Main as the app opens it after login: it keeps the dictionary (cancel reasons, contract types). */
    private static ActivityController<MainActivity> main() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the contract type list the main screen fetches has been stored with real
        // entries; detail tests open Main first for this reason.
        Backend.waitUntil(() -> ((String) SPUtil.get("contract_type_list", "")).contains("name"));
        return main;
    }

    private static ActivityController<OrderDetailActivity> detail(Intent intent, String status) throws InterruptedException {
        // The status text only matches once the order has loaded, so the returned page already
        // shows the order.
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        Backend.waitUntil(() -> status.equals(text(detail.get(), R.id.tvStatus)));
        return detail;
    }

    /** The contract states the detail page last polled (it polls contract-status on its own threads). */
    @SuppressWarnings("unchecked")
    private static List<ContractsBean> polledContracts(OrderDetailActivity detail) {
        // contractList is a private field of OrderDetailActivity, so it is read by reflection; a
        // missing field fails the test with an AssertionError. Callers read it inside waits, since
        // the page's poll threads replace its contents.
        try {
            java.lang.reflect.Field field = OrderDetailActivity.class.getDeclaredField("contractList");
            field.setAccessible(true);
            return (List<ContractsBean>) field.get(detail);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static MyDialog myDialog() {
        // Idles the main looper first so dialogs posted by click handlers are shown, then returns
        // the last shown MyDialog that is still showing, or null when none is.
        shadowOf(Looper.getMainLooper()).idle();
        MyDialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MyDialog && dialog.isShowing()) last = (MyDialog) dialog;
        }
        return last;
    }

    private static int rows(RecyclerView list) {
        // A list with no adapter counts as 0 rows, so row-count waits work before the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void sellTabShowsThePricesAndBooksAnOrderAtTheDefaultAddress() throws Exception {
        merchant("13400000001", 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_tab_sell).performClick();
        View sell = fragmentView(main, SellBatteryFragment.class);
        RecyclerView common = sell.findViewById(R.id.recycleView);
        // The common price list loads its four rows asynchronously after switching to the Sell
        // tab.
        Backend.waitUntil(() -> rows(common) == 4);
        // User info and address come from the default address merchant() created.
        assertEquals("王五  13400000001", text(sell, R.id.tvUserInfo));
        assertEquals("广东省广州市天河区体育西路8号", text(sell, R.id.tvAddress));
        assertEquals(View.VISIBLE, sell.findViewById(R.id.clNormalBusinessContainer).getVisibility());
        assertEquals(View.GONE, sell.findViewById(R.id.recycleView2).getVisibility());

        // Turns off the common tag for this merchant; after pause/resume the tab reloads and shows
        // the regional list recycleView2 in place of the normal container.
        api("POST", "admin/merchant/region", "{\"mobile\":\"13400000001\",\"is_common_tag\":false}");
        controller.pause().resume();
        RecyclerView regional = sell.findViewById(R.id.recycleView2);
        Backend.waitUntil(() -> regional.getVisibility() == View.VISIBLE && rows(regional) == 4);
        assertEquals(View.GONE, sell.findViewById(R.id.clNormalBusinessContainer).getVisibility());
        for (int i = 0; i < rows(regional); i++) {   // 废旧锂电池's ex-depot price is unchanged: no arrow
            if (Backend.texts(row(regional, i)).contains("废旧锂电池")) {
                assertEquals(View.GONE, row(regional, i).findViewById(R.id.ivExDepotPrice).getVisibility());
            }
        }

        ((EditText) sell.findViewById(R.id.etWeight)).setText("120");
        // With 120 typed, subscribing opens a confirm dialog that quotes the weight; the positive
        // button books the order.
        sell.findViewById(R.id.btnSubscribe).performClick();
        MyDialog confirm = myDialog();
        assertEquals("您预约卖的重量是120公斤。\n是否确认提交", Backend.texts(confirm.findViewById(R.id.message)));
        confirm.findViewById(R.id.positiveButton).performClick();
        // Booking opens the order's detail page; its id extra is used to read the order back
        // through the admin endpoint, with status 1, the 120.0 weight and the default address
        // copied in.
        Intent detail = waitForStartedActivity(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        JSONObject order = api("GET", "admin/order?id=" + detail.getIntExtra("id", 0), null).getJSONObject("result");
        assertEquals(1, order.getInt("status"));
        assertEquals(120.0, order.getDouble("appointed_weight"), 0.001);
        assertEquals("广东省广州市天河区体育西路8号", order.getJSONObject("address").getString("address_detail"));
        // The weight field is cleared after a successful booking.
        assertEquals("", text(sell, R.id.etWeight));
    }

    @Test
    public void sellTabGatesUnapprovedShopsAndAsksForTheWeight() throws Exception {
        // Status 3 leaves the shop unapproved, so merchant() creates no address.
        merchant("13400000002", 3);
        SPUtil.put("visitor_mode", "1"); // as Splash stores it when the backend lets visitors in: Main then keeps an unapproved shop
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_tab_sell).performClick();
        View sell = fragmentView(main, SellBatteryFragment.class);
        // Without an address the user info row shows the add-address prompt once the tab has
        // loaded.
        Backend.waitUntil(() -> "添加地址".equals(text(sell, R.id.tvUserInfo)));
        assertEquals(View.VISIBLE, sell.findViewById(R.id.layoutVisitorContainer).getVisibility());
        // An unapproved shop can't book: subscribing shows the incomplete-info tip, and its
        // positive button opens CertificationActivity.
        sell.findViewById(R.id.btnSubscribe).performClick();
        MyDialog tip = myDialog();
        assertEquals("您当前资料不完善，完善资料后使用该功能！", Backend.texts(tip.findViewById(R.id.message)));
        tip.findViewById(R.id.positiveButton).performClick();
        assertEquals(CertificationActivity.class.getName(), waitForStartedActivity(main).getComponent().getClassName());

        // Submits the shop info directly through the API, so after resuming, the address row opens
        // CertificationLoadingActivity with auditStatus 4 instead of the form.
        api("POST", "business/create-info", "{\"name\":\"王五\",\"store_name\":\"五号回收站\",\"address\":\"一号路\","
                + "\"location_address\":\"一号路\",\"lat\":23.1,\"lng\":113.3,\"province_id\":440000,\"city_id\":440100,"
                + "\"store_photos\":[\"uploads/a.png\"]}");
        SellBatteryFragment fragment = shownFragment(main, SellBatteryFragment.class);
        controller.pause().resume();
        // The fragment's reload after resume has ended once loadingDailog is null, so the click
        // below sees the new audit state.
        Backend.waitUntil(() -> fragment.loadingDailog == null);
        sell.findViewById(R.id.clAddressContainer).performClick();
        Intent loading = waitForStartedActivity(main);
        assertEquals(CertificationLoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals(4, loading.getIntExtra("auditStatus", 0));

        // After approval and another resume the visitor gate disappears.
        api("POST", "admin/merchant/audit", "{\"mobile\":\"13400000002\",\"auth_status\":1}");
        controller.pause().resume();
        Backend.waitUntil(() -> sell.findViewById(R.id.layoutVisitorContainer).getVisibility() == View.GONE);
        // Both an empty weight and a lone "." are rejected with the same toast, and the backend
        // confirms no order was booked.
        assertEquals("请输入预约重量", toastAfterClick(sell.findViewById(R.id.btnSubscribe)));
        ((EditText) sell.findViewById(R.id.etWeight)).setText(".");
        assertEquals("请输入预约重量", toastAfterClick(sell.findViewById(R.id.btnSubscribe)));
        assertEquals(0, api("POST", "recycle-orders", "{}").getJSONObject("result").getInt("total"));
    }

    @Test
    public void orderDetailShowsTheWeighingSignsTheContractAndConfirmsTheSale() throws Exception {
        merchant("13400000003", 1);
        // Two cards are created; picking row 1 later must select the second, which the confirmed
        // order's business_card_id is checked against.
        card("6222020000000000011");
        int chosen = card("6222020000000000029");
        // The order is booked at 100 but weighed as 90.5 plus 10, which gives the 100.5 shown,
        // with one type-1 contract and an invoice required.
        int id = order(100, "\"records\":[{\"goods_name\":\"废旧铅酸电池\",\"weight\":90.5},{\"goods_name\":\"废旧锂电池\","
                + "\"weight\":10}],\"contracts\":[{\"contract_type\":1,\"status\":1}],\"invoice_required\":true");
        // One receipt image and two invoice images are attached to the order.
        api("PUT", "recycle-order/invoice-images", "{\"order_id\":" + id + ",\"receipt_images\":[\"uploads/bank-1.png\"],"
                + "\"invoice_images\":[\"uploads/bank-2.png\",\"uploads/bank-3.png\"]}");
        MainActivity main = main().get();
        ActivityController<OrderDetailActivity> page = detail(new Intent(main, OrderDetailActivity.class).putExtra("id", id), "待确认");
        OrderDetailActivity detail = page.get();
        assertEquals("100.5公斤", text(detail, R.id.tvWeight));
        assertEquals(4, rows(detail.findViewById(R.id.recycleView)));
        assertEquals(4, rows(detail.findViewById(R.id.rvTimeLine)));
        // The bank name is the part of tvBankName after the hyphen.
        assertEquals("中国工商银行", text(detail, R.id.tvBankName).split("-")[1]);

        // Clicking the second invoice image opens the viewer with the whole invoice list, and the
        // receipt row opens it with its single image.
        row(detail.findViewById(R.id.rvInvoice), 1).performClick();
        Intent images = waitForStartedActivity(detail);
        assertEquals(ImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(Arrays.asList("uploads/bank-2.png", "uploads/bank-3.png"), images.getStringArrayListExtra("images"));
        row(detail.findViewById(R.id.rvReceipt), 0).performClick();
        assertEquals(Arrays.asList("uploads/bank-1.png"), waitForStartedActivity(detail).getStringArrayListExtra("images"));

        // The card row opens the account picker in withdrawal mode.
        detail.findViewById(R.id.layoutCardInfoContainer).performClick();
        Intent pick = waitForStartedActivity(detail);
        assertEquals("withdrawal", pick.getStringExtra("type"));
        ReceiptAccountActivity accounts = Robolectric.buildActivity(ReceiptAccountActivity.class, pick).setup().get();
        RecyclerView cards = accounts.findViewById(R.id.recycleView);
        Backend.waitUntil(() -> rows(cards) == 2);
        row(cards, 1).performClick();
        // The picker's result is passed back to the detail page by hand, since the two activities
        // are built separately.
        shadowOf(detail).receiveResult(pick, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
        assertEquals("6222020000000000029", text(detail, R.id.tvBankCard));

        // Waits for a first poll result, so the page already holds the contracts before the poll
        // is cut off.
        Backend.waitUntil(() -> !polledContracts(detail).isEmpty());
        api("POST", "admin/outage", "{\"path\":\"contract-status\"}");   // the page's status poll fails and stops
        Backend.waitUntil(() -> "服务暂不可用".equals(Backend.latestToast()));
        // With polling stopped, tapping the operation button shows the preparing progress until
        // the operator marks the contract ready, then a MyDialog with the contract link.
        detail.findViewById(R.id.tvOperation).performClick();
        Backend.waitUntil(() -> Backend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("准备中..."));
        api("POST", "admin/contract/ready", "{\"order_id\":" + id + ",\"contract_type\":1}");
        // myDialog() is called twice, and each call idles the looper and looks up the showing
        // dialog again.
        Backend.waitUntil(() -> myDialog() != null && myDialog().findViewById(R.id.tvContract) != null);
        MyDialog contract = myDialog();
        assertEquals("废旧电池购销合同", Backend.texts(contract.findViewById(R.id.tvTitle)));
        contract.findViewById(R.id.tvContract).performClick();
        Intent sign = waitForStartedActivity(detail);
        assertEquals(SignContractActivity.class.getName(), sign.getComponent().getClassName());
        // The sign URL points at the local test server's sign path followed by the contract
        // number.
        assertTrue(sign.getStringExtra("url").matches("http://127.0.0.1:\\d+/sign/HT\\d+"));

        // After the operator signs, pause/resume lets the page poll again until every contract
        // reports status 3.
        api("POST", "admin/contract/sign", "{\"order_id\":" + id + ",\"contract_type\":1}");
        page.pause().resume();
        Backend.waitUntil(() -> !polledContracts(detail).isEmpty() && polledContracts(detail).stream().allMatch(c -> c.status == 3));
        // With the contracts signed, the operation button now asks to confirm the sale, quoting
        // the 100.5 total weight.
        detail.findViewById(R.id.tvOperation).performClick();
        MyDialog confirm = myDialog();
        assertEquals("是否确定卖出？\n订单总重量为：100.5公斤", Backend.texts(confirm.findViewById(R.id.message)));
        confirm.findViewById(R.id.positiveButton).performClick();
        // Confirming moves the order to status 4 on the backend, paid out to the card picked
        // above.
        Backend.waitUntil(() -> "待结算".equals(text(detail, R.id.tvStatus)));
        JSONObject order = api("GET", "admin/order?id=" + id, null).getJSONObject("result");
        assertEquals(4, order.getInt("status"));
        assertEquals(chosen, order.getInt("business_card_id"));
    }

    @Test
    public void orderDetailAsksForAPayoutCardAndACancelReason() throws Exception {
        merchant("13400000004", 1);
        int id = order(60, "\"records\":[{\"goods_name\":\"废旧铅酸电池\",\"weight\":58}]");
        MainActivity main = main().get();
        OrderDetailActivity detail = detail(new Intent(main, OrderDetailActivity.class).putExtra("id", id), "待确认").get();
        // No card was created, so the operation stops at the toast asking for a payout account.
        assertEquals("请选择收款账户", toastAfterClick(detail.findViewById(R.id.tvOperation)));

        detail.findViewById(R.id.tvCancelOrder).performClick();
        // Confirming the cancel dialog without choosing a reason only shows a toast.
        assertEquals("请选择取消原因", toastAfterClick(myDialog().findViewById(R.id.positiveButton)));
        detail.findViewById(R.id.tvCancelOrder).performClick();
        MyDialog reasons = myDialog();
        RecyclerView list = reasons.findViewById(R.id.recycleView);
        // The reason list comes from the stored dictionary and has five entries.
        assertEquals(5, rows(list));
        // The fourth reason's text is stored as cancel_remark, and the order ends in status 6.
        row(list, 3).performClick();
        assertEquals("取消成功", toastAfterClick(reasons.findViewById(R.id.positiveButton)));
        Backend.waitUntil(() -> "已取消".equals(text(detail, R.id.tvStatus)));
        JSONObject order = api("GET", "admin/order?id=" + id, null).getJSONObject("result");
        assertEquals(6, order.getInt("status"));
        assertEquals("价格不合适", order.getString("cancel_remark"));
    }

    /** Main's third tab, after its counters have loaded. */
    private static View loadedMineTab(MainActivity main) throws InterruptedException {
        // A non-empty mobile is taken as the sign that the tab's data, counters included, has
        // loaded.
        View mine = Backend.mineTab(main);
        Backend.waitUntil(() -> text(mine, R.id.tvMobile).length() > 0);
        return mine;
    }

    /**
     * Triggers load-more on the page's refresh layout and waits until the list reaches the given
     * row count; returns that list.
     */
    private static RecyclerView nextPage(View page, int rows) throws InterruptedException {
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadMore();
        return loadedList(page, R.id.recycleView, rows);
    }

    @Test
    public void myOrdersListsEachTabsOrdersWithPagingAndOpensOne() throws Exception {
        merchant("13400000005", 1);
        // Eleven booked orders stay unweighed, with weights 11 to 21.
        for (int i = 1; i <= 11; i++) order(10 + i, null);
        int weighed = order(30, "\"records\":[{\"goods_name\":\"废旧锂电池\",\"weight\":29}]");
        MainActivity main = main().get();
        View mine = loadedMineTab(main);
        // The counters show the eleven booked orders and the one weighed order awaiting
        // confirmation.
        assertEquals("11", text(mine, R.id.tvRecycleCount));
        assertEquals("1", text(mine, R.id.tvConfirm));
        assertEquals(View.GONE, mine.findViewById(R.id.layoutCompleteCircle).getVisibility());

        mine.findViewById(R.id.layoutRecycleContainer).performClick();
        MineOrderListActivity orders = Robolectric.buildActivity(MineOrderListActivity.class, waitForStartedActivity(main)).setup().get();
        TabLayout tabs = orders.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("回收中", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        View recycling = fragmentView(orders, MineOrderFragment.class);
        // The first load shows 10 of the 11 booked orders, and load-more brings in the eleventh.
        loadedList(recycling, R.id.recycleView, 10);
        nextPage(recycling, 11);

        // Selecting the third tab shows a new fragment, so fragmentView is looked up again for it.
        tabs.getTabAt(2).select();
        View settling = fragmentView(orders, MineOrderFragment.class);
        RecyclerView list = loadedList(settling, R.id.recycleView, 1);
        // That tab lists only the weighed order, and clicking it opens its detail with the weighed
        // id.
        row(list, 0).performClick();
        assertTrue(Backend.texts(list).contains("待确认"));
        Intent detail = waitForStartedActivity(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(weighed, detail.getIntExtra("id", 0));
    }

    @Test
    public void contractsListWithPagingAndOpenTheContractsPdf() throws Exception {
        merchant("13400000006", 1);
        for (int i = 0; i < 6; i++) {
            // Six orders with two contracts each give twelve contracts: ten on the first page and
            // two more after load-more.
            order(20, "\"records\":[{\"goods_name\":\"废旧铅酸电池\",\"weight\":20}],\"contracts\":[1,2]");
        }
        // The first item of a one-item first page is compared with row 0 of the list, so both use
        // the same order.
        JSONObject newest = api("POST", "contracts", "{\"page\":1,\"size\":1}").getJSONObject("result")
                .getJSONArray("items").getJSONObject(0);
        MainActivity main = main().get();
        loadedMineTab(main).findViewById(R.id.layoutContract).performClick();
        ContractListActivity contracts = Robolectric.buildActivity(ContractListActivity.class, waitForStartedActivity(main)).setup().get();
        View root = contracts.getWindow().getDecorView();
        loadedList(root, R.id.recycleView, 10);
        Backend.failedLoadMore(root.findViewById(R.id.refreshLayout), "contracts");   // the next page fails once
        RecyclerView list = nextPage(root, 12);
        row(list, 0).performClick();
        // Row 0 shows the agreement heading with the newest contract's number and both parties.
        assertTrue(Backend.texts(list).contains("委托代开发票协议：" + newest.getString("contract_no") + "甲方：蓝莎再生资源有限公司乙方：李四"));
        Intent pdf = waitForStartedActivity(contracts);
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF URL is the stored image_http_url prefix followed by the contract's contract_url.
        assertEquals(SPUtil.get("image_http_url", "") + newest.getString("contract_url"), pdf.getStringExtra("url"));
    }

    @Test
    public void paymentRecordsHaveATabPerStatusListingItsPayOrders() throws Exception {
        merchant("13400000007", 1);
        int cardId = card("6222020000000000037");
        int id = order(40, "\"records\":[{\"goods_name\":\"废旧铅酸电池\",\"weight\":40}]");
        api("PUT", "recycle-order/confirm", "{\"order_id\":" + id + ",\"business_card_id\":" + cardId + "}");
        // Settling returns the pay order number; status 2 places it under the second tab.
        String orderNo = api("POST", "admin/order/settle", "{\"id\":" + id + "}").getJSONObject("result").getString("order_no");
        api("POST", "admin/pay-order/status", "{\"order_no\":\"" + orderNo + "\",\"status\":2}");
        MainActivity main = main().get();
        loadedMineTab(main).findViewById(R.id.layoutWallet).performClick();
        PayOrderActivity payments = Robolectric.buildActivity(PayOrderActivity.class, waitForStartedActivity(main)).setup().get();
        TabLayout tabs = payments.findViewById(R.id.tabLayout);
        // Tab titles carry counts from the loaded data, so the test waits for both tabs before
        // reading them.
        Backend.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("已付款(0)", tabs.getTabAt(0).getText().toString());
        assertEquals("付款中(1)", tabs.getTabAt(1).getText().toString());
        RecyclerView paid = fragmentView(payments, PayOrderListFragment.class).findViewById(R.id.recycleView);
        // The first tab has no pay orders and shows the empty-list text.
        Backend.waitUntil(() -> Backend.texts(paid).contains("暂无数据~"));

        tabs.getTabAt(1).select();
        // The second tab lists the single pay order, showing its number.
        RecyclerView paying = loadedList(fragmentView(payments, PayOrderListFragment.class), R.id.recycleView, 1);
        assertTrue(Backend.texts(layout(paying)).contains("订单编号：" + orderNo));

        // paid meanwhile: a pull to refresh empties the tab
        api("POST", "admin/pay-order/status", "{\"order_no\":\"" + orderNo + "\",\"status\":1}");
        // The list's parent is the SmartRefreshLayout, used to pull to refresh.
        SmartRefreshLayout refresh = (SmartRefreshLayout) paying.getParent();
        // Waits for the layout to be idle before starting a refresh.
        Backend.waitUntil(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        // After the refresh the whole layout's text is only the empty-list message.
        Backend.waitUntil(() -> Backend.texts(layout(paying)).equals("暂无数据~"));
    }

    @Test
    public void paymentRecordsLoadTheNextPageAfterAFailedTry() throws Exception {
        merchant("13400000008", 1);
        int cardId = card("6222020000000000045");
        // Eleven payouts of 10 to the card give one more than the first page shows.
        for (int i = 0; i < 11; i++) Backend.earn(token, 10, cardId);
        MainActivity main = main().get();
        loadedMineTab(main).findViewById(R.id.layoutWallet).performClick();
        PayOrderActivity payments = Robolectric.buildActivity(PayOrderActivity.class, waitForStartedActivity(main)).setup().get();
        View paid = fragmentView(payments, PayOrderListFragment.class);
        loadedList(paid, R.id.recycleView, 10);
        // The first load-more fails once, and the next call must still bring in the eleventh row.
        Backend.failedLoadMore(paid.findViewById(R.id.refreshLayout), "pay-orders");
        nextPage(paid, 11);
    }
}
