/*
 * Robolectric tests of the old client's wallet screens (addresses, bank cards, balance, recharge,
 * coupons and revenue records) against the test backend. Each test registers a merchant with the
 * password pass2000 and keeps its access token in the token field; old() and direct Backend.call
 * requests use it to set up data such as certification, recharges and coupon codes without going
 * through the UI. Screens are built by hand with open(), and the results of started activities are
 * handed back with receiveResult. The admin payment answer is switched to paid only around a
 * recharge and set back to unpaid right after. Assertions read both the screens and the backend's
 * stored records.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.loginOld;
import static com.lansazo.business.Backend.storedUser;
import static com.lansazo.business.Backend.text;
import static com.lansazo.business.Backend.toastAfterClick;
import static com.lansazo.business.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lansazo.business.activity.AddressSelectActivity;
import com.lansazo.business.activity.BalanceWithdrawalActivity;
import com.lansazo.business.adapter.AreaAdapter;
import com.lansazo.business.adapter.BankAdapter;
import com.lansazo.business.adapter.RevenueAdapter;
import com.lansazo.business.adapter.WalletAccountAdapter;
import com.lansazo.business.adapter.WalletCouponAdapter;
import com.lansazo.business.databinding.ActivityWalletBinding;
import com.lansazo.business.model.AreaListModel;
import com.lansazo.business.ui.AddressAddActivity;
import com.lansazo.business.ui.BankAddActivity;
import com.lansazo.business.ui.BankListActivity;
import com.lansazo.business.ui.RechargeActivity;
import com.lansazo.business.ui.RevenueExpensesListActivity;
import com.lansazo.business.ui.VerifiedActivity;
import com.lansazo.business.ui.WalletAccountActivity;
import com.lansazo.business.ui.WalletActivity;
import com.lansazo.business.ui.WalletCouponAbleActivity;
import com.lansazo.business.ui.WalletCouponActivity;
import com.lansazo.business.view.AreaBottomDialog;
import com.lansazo.business.view.ConfirmDialog;
import com.lansazo.business.view.MessageConfirmDialog;
import com.lansazo.business.view.MessageDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The older version's addresses, cards and wallet screens, on the old client. */
@RunWith(RobolectricTestRunner.class)
public class OldWalletTest {
    /**
     * Set by merchant(); null until then, so old() and the token-carrying calls need merchant or
     * login to run first.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
    }

    /** A new merchant; its token for the calls the tests make themselves. */
    private void merchant(String mobile) throws Exception {
        token = Backend.registerAndLogin(mobile, "pass2000", 1).getString("access_token");
    }

    /**
     * Registers, then logs the old client in too; the wallet test calls merchant and loginOld
     * separately so it can pay a recharge between them.
     */
    private void login(String mobile) throws Exception {
        merchant(mobile);
        loginOld(mobile, "pass2000");
    }

    private JSONObject old(String method, String json) throws Exception {
        // Old-client endpoints live under business/v1/old/ and are posted with the merchant's
        // token.
        return Backend.call("POST", "business/v1/old/" + method, json, token);
    }

    /** The merchant's real-name verification, submitted and approved. */
    private void certified(String mobile) throws Exception {
        // The name 赵六 submitted here is the one the card form shows once the admin sets
        // cert_status 1.
        old("userCertificationStore", "{\"name\":\"赵六\",\"id_card\":\"440106199001011234\",\"picture\":\"a.jpg\",\"picture_back\":\"b.jpg\"}");
        Backend.call("POST", "admin/merchant/cert", "{\"mobile\":\"" + mobile + "\",\"cert_status\":1}");
    }

    /** A recharge the payment provider answers paid (so the merchant has money and wallet records). */
    private void paidRecharge(String amount) throws Exception {
        // The answer is set back to unpaid after the payment, so later recharges in the same test
        // fail unless it is switched again.
        Backend.call("POST", "admin/payment", "{\"answer\":\"paid\"}");
        // The recharge response's order_no is what the pay call settles.
        String orderNo = old("getRechargeStore", "{\"amount\":\"" + amount + "\"}").getJSONObject("success").getJSONObject("data").getString("order_no");
        old("pay", "{\"order_no\":\"" + orderNo + "\",\"pay_type\":\"wxpay\",\"pay_method_id\":1}");
        Backend.call("POST", "admin/payment", "{\"answer\":\"unpaid\"}");
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // This overload also asserts that the intent targets the given class, so a screen that
        // started the wrong activity fails here and not later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the regions by name, level after level, in the region picker the screen shows. */
    private static void pickRegions(String... names) throws InterruptedException {
        // For each name it waits until that name is in the adapter data, since each level fills in
        // after the previous click, then clicks that row; after the last name it waits for the
        // dialog to close.
        Dialog dialog = Backend.shownDialog(AreaBottomDialog.class);
        RecyclerView list = dialog.findViewById(R.id.areaDialog_recyclerView);
        for (String name : names) {
            Backend.waitUntil(() -> index(list, name) >= 0);
            Backend.row(list, index(list, name)).performClick();
        }
        Backend.waitUntil(() -> !dialog.isShowing());
    }

    /**
     * Linear search of the adapter rows by exact name; -1 when absent, which keeps pickRegions
     * waiting.
     */
    private static int index(RecyclerView list, String name) {
        java.util.List<AreaListModel.Success.DataBean> rows = ((AreaAdapter) list.getAdapter()).getDatas();
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(rows.get(i).getName())) return i;
        }
        return -1;
    }

    /**
     * Returns the EditText's error as a String, or null when no error is set.
     */
    private static String error(Activity page, int id) {
        CharSequence error = ((EditText) page.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void addressFormChecksEachFieldPicksFourLevelsAndEditsAStoredAddress() throws Exception {
        login("13700002001");
        AddressAddActivity page = open(AddressAddActivity.class);
        assertEquals("新增地址", text(page, R.id.addressAddUI_titleText));
        // Each entry holds a field id as a string, the error expected while that field is empty
        // and the value then typed; the ids go back through Integer.parseInt. One commit per field
        // shows that field's error, so fields are checked in this order.
        String[][] fields = {{"" + R.id.addressAddUI_nameEdit, "请填写收货人姓名！", "钱七"},
                {"" + R.id.addressAddUI_phoneEdit, "请填写收货人手机号码！", "13700002011"},
                {"" + R.id.addressAddUI_addressEdit, "请填写门店详细地址！", "二号楼101"}};
        for (String[] field : fields) {
            page.findViewById(R.id.addressAddUI_commitButton).performClick();
            assertEquals(field[1], error(page, Integer.parseInt(field[0])));
            type(page, Integer.parseInt(field[0]), field[2]);
        }
        // With all three fields filled, the missing region is reported by toast, not by a field
        // error.
        assertEquals("请选择省市区！", toastAfterClick(page, R.id.addressAddUI_commitButton));

        page.findViewById(R.id.addressAddUI_cityLayout).performClick();
        // Four levels (province, city, district, street), shown joined with no separator.
        pickRegions("广东省", "广州市", "天河区", "天河区第二街道");
        assertEquals("广东省广州市天河区天河区第二街道", text(page, R.id.addressAddUI_cityTx));
        assertEquals("请选择定位地址！", toastAfterClick(page, R.id.addressAddUI_commitButton));

        // The map picker is answered by hand with the address text and its coordinates as extras.
        page.findViewById(R.id.addressAddUI_mapSelectLayout).performClick();
        ShadowActivity.IntentForResult map = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AddressSelectActivity.class.getName(), map.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(map.intent, Activity.RESULT_OK,
                new Intent().putExtra("resultAddress", "天河城").putExtra("latitude", 23.1322).putExtra("longitude", 113.3268));
        assertEquals("天河城", text(page, R.id.addressAddUI_mapSelectTx));
        assertEquals("添加成功", toastAfterClick(page, R.id.addressAddUI_commitButton));
        assertTrue(page.isFinishing());

        // The address list is read back with the merchant's token; the first entry is the one just
        // added.
        JSONArray stored = Backend.call("POST", "business/v1/addresses", null, token).getJSONArray("result");
        JSONObject address = stored.getJSONObject(0);
        assertEquals("钱七", address.getString("contact"));
        // An addressID extra makes the form an edit form: the title changes and the fields load
        // from the stored address, awaited here on the name.
        AddressAddActivity edit = open(AddressAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class)
                .putExtra("addressID", String.valueOf(address.getInt("id"))));
        Backend.waitUntil(() -> "钱七".equals(text(edit, R.id.addressAddUI_nameEdit)));
        assertEquals("修改地址", text(edit, R.id.addressAddUI_titleText));
        assertEquals("广东省广州市天河区天河区第二街道", text(edit, R.id.addressAddUI_cityTx));
        assertEquals("天河城", text(edit, R.id.addressAddUI_mapSelectTx));
        type(edit, R.id.addressAddUI_nameEdit, "钱八");
        // Only the name changes; the stored contact is read again to confirm the update.
        assertEquals("修改成功", toastAfterClick(edit, R.id.addressAddUI_commitButton));
        assertEquals("钱八", Backend.call("POST", "business/v1/addresses", null, token).getJSONArray("result").getJSONObject(0).getString("contact"));
    }

    @Test
    public void cardFormPicksABankChecksEachFieldAndTheCardListDeletesAfterConfirming() throws Exception {
        login("13700002002");
        WalletAccountActivity accounts = open(WalletAccountActivity.class);
        RecyclerView none = accounts.findViewById(R.id.fragmentChildUI_recyclerView);
        // With no cards the list shows its empty-state text.
        Backend.waitUntil(() -> Backend.texts(Backend.layout(none)).contains("您还没有绑定收款账户哦~"));
        // Before certification, adding a card opens a confirm dialog whose sure button starts
        // VerifiedActivity instead of the card form.
        accounts.findViewById(R.id.walletAccountListUI_addButton).performClick();
        MessageConfirmDialog notCertified = Backend.shownDialog(MessageConfirmDialog.class);
        assertEquals("您还未进行实名认证，请您先完成实名认证再添加收款账户", text(notCertified, R.id.dialogUpdate_descText));
        notCertified.findViewById(R.id.dialogUpdate_sureButton).performClick();
        assertEquals(VerifiedActivity.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());

        // After certification the form loads the certified name.
        certified("13700002002");
        BankAddActivity form = open(BankAddActivity.class);
        Backend.waitUntil(() -> "赵六".equals(text(form, R.id.accountAddUI_nameTx)));
        assertEquals("请选择账户类型", toastAfterClick(form, R.id.accountAddUI_addButton));
        form.findViewById(R.id.accountAddUI_cardTypeLayout).performClick();
        // The account-type row starts the bank list for a result; row 1 is picked once more than
        // one bank has loaded, and its name becomes the form's card type.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        BankListActivity banks = open(BankListActivity.class, pick.intent);
        RecyclerView bankRows = banks.findViewById(R.id.fragmentChildUI_recyclerView);
        Backend.waitUntil(() -> bankRows.getAdapter().getItemCount() > 1);
        String bank = text(Backend.row(bankRows, 1), R.id.bankItemItem_bankNameTx);
        Backend.row(bankRows, 1).performClick();
        assertTrue(banks.isFinishing());
        shadowOf(form).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals(bank, text(form, R.id.accountAddUI_cardTypeTx));

        // The checks run in order: card number (field error), bank region, phone present, phone
        // format; 1370000 has seven digits and is refused as malformed.
        form.findViewById(R.id.accountAddUI_addButton).performClick();
        assertEquals("请填写银行卡号！", error(form, R.id.accountAddUI_cardNoTx));
        type(form, R.id.accountAddUI_cardNoTx, "6222020000000000044");
        assertEquals("请选择开户行地址", toastAfterClick(form, R.id.accountAddUI_addButton));
        form.findViewById(R.id.accountAddUI_cityLayout).performClick();
        // Two levels only, shown joined with a space.
        pickRegions("广东省", "广州市");
        assertEquals("广东省 广州市", text(form, R.id.accountAddUI_cityTx));
        assertEquals("请填写银行预留手机号", toastAfterClick(form, R.id.accountAddUI_addButton));
        type(form, R.id.accountAddUI_phoneTx, "1370000");
        assertEquals("手机号格式错误", toastAfterClick(form, R.id.accountAddUI_addButton));
        type(form, R.id.accountAddUI_phoneTx, "13700002022");
        assertEquals("添加成功", toastAfterClick(form, R.id.accountAddUI_addButton));
        assertTrue(form.isFinishing());

        // The accounts screen built earlier is read again and awaited until its adapter holds the
        // one new card.
        RecyclerView cards = accounts.findViewById(R.id.fragmentChildUI_recyclerView);
        Backend.waitUntil(() -> ((WalletAccountAdapter) cards.getAdapter()).getDatas().size() == 1);
        assertEquals(bank, text(Backend.row(cards, 0), R.id.walletAccountItem_bankNameTx));
        Backend.row(cards, 0).performClick();
        ConfirmDialog confirm = Backend.shownDialog(ConfirmDialog.class);
        assertEquals("您确定要删除该收款账户么？", text(confirm, R.id.dialogUpdate_descText));
        // Toasts are cleared first so the wait below sees the deletion's toast and not an earlier
        // one.
        ShadowToast.reset();
        confirm.findViewById(R.id.dialogUpdate_sureButton).performClick();
        Backend.waitUntil(() -> "删除成功".equals(Backend.latestToast()));
        // The backend's card list for this token is empty after the delete.
        assertEquals(0, Backend.call("POST", "business/v1/business/cards", null, token).getJSONArray("result").length());
    }

    @Test
    public void walletShowsTheBalancesAndOpensItsScreens() throws Exception {
        merchant("13700002003");
        // The recharge is paid before loginOld, so the wallet's first load sees the balance.
        paidRecharge("88.50");
        loginOld("13700002003", "pass2000");
        WalletActivity wallet = open(WalletActivity.class);
        // The first child of the content view is the data-binding root; its binding gives direct
        // access to the balance text views.
        ActivityWalletBinding binding = DataBindingUtil.getBinding(((android.view.ViewGroup) wallet.findViewById(android.R.id.content)).getChildAt(0));
        Backend.waitUntil(() -> binding.walletUITotalMoneyTx.getText().length() > 0);
        // Both the total and the first money field show the 88.50 recharge with two decimals.
        assertEquals("88.50", binding.walletUITotalMoneyTx.getText().toString());
        assertEquals("88.50", binding.walletUIMoneyTx01.getText().toString());
        // The special-funds row opens the revenue list with type 1.
        wallet.findViewById(R.id.walletUI_specialLayout).performClick();
        Intent list = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RevenueExpensesListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("type", -1));
        wallet.findViewById(R.id.walletUI_toolLayout02).performClick();
        assertEquals(WalletAccountActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.walletUI_rechargeLayout).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.walletUI_withdrawLayout).performClick();
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(BalanceWithdrawalActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen gets the balance as a double extra, 88.5 for the 88.50 recharge.
        assertEquals(88.5, withdraw.getDoubleExtra("balance", 0), 0);
    }

    @Test
    public void rechargeLeavesTheBalanceWhenUnpaidAndCreditsItWhenPaid() throws Exception {
        login("13700002004");
        RechargeActivity page = open(RechargeActivity.class);
        LinearLayout methods = page.findViewById(R.id.linear_payment);
        // Two payment methods are inflated, and the first is checked at the start.
        Backend.waitUntil(() -> methods.getChildCount() == 2);
        assertEquals("微信支付", text(methods.getChildAt(0), R.id.tv_payment_title));
        assertTrue(((android.widget.CheckBox) methods.getChildAt(0).findViewById(1)).isChecked());  // the box takes the method's id
        // Commit stays disabled until an amount is typed.
        assertTrue(!page.findViewById(R.id.rechargeUI_commitButton).isEnabled());
        type(page, R.id.rechargeUI_moneyEdit, "100");
        // With the admin answer unpaid, the recharge fails with a toast and the stored balance
        // stays 0.00.
        assertEquals("支付宝支付失败", toastAfterClick(page, R.id.rechargeUI_commitButton));
        assertEquals("0.00", storedUser("13700002004").getString("balance"));

        Backend.call("POST", "admin/payment", "{\"answer\":\"paid\"}");
        // The finally sets the answer back to unpaid even when the dialog never shows, so no later
        // payment stays paid.
        try {
            page.findViewById(R.id.rechargeUI_commitButton).performClick();
            Backend.shownDialog(MessageDialog.class);
        } finally {
            Backend.call("POST", "admin/payment", "{\"answer\":\"unpaid\"}");
        }
        // The success dialog is read after the answer was reset; its message includes the 100
        // typed.
        Dialog done = Backend.lastDialog(MessageDialog.class);
        assertEquals("充值成功", text(done, R.id.dialogUpdate_titleText));
        assertEquals("您已成功充值100元", text(done, R.id.dialogUpdate_descText));
        // Closing the dialog finishes the recharge screen, and the stored balance becomes 100.00.
        done.findViewById(R.id.dialogUpdate_cancelButton).performClick();
        assertTrue(page.isFinishing());
        assertEquals("100.00", storedUser("13700002004").getString("balance"));
    }

    @Test
    public void couponListsPageOnAndTheUsableOnesAreChosen() throws Exception {
        login("13700002005");
        // Twelve coupons with amounts 1 to 12, each redeemed through the old endpoint.
        for (int i = 1; i <= 12; i++) {
            String code = Backend.call("POST", "admin/coupon-code", "{\"name\":\"券" + i + "\",\"amount\":" + i + ",\"condition\":50}")
                    .getJSONObject("result").getString("code");
            old("couponRecharge", "{\"code\":\"" + code + "\"}");
        }
        WalletCouponActivity coupons = open(WalletCouponActivity.class);
        // The first page holds ten rows, and the coupon of amount 12 comes first.
        RecyclerView rows = Backend.loadedList(coupons.getWindow().getDecorView(), R.id.fragmentChildUI_recyclerView, 10);
        assertEquals("¥12.00", text(Backend.row(rows, 0), R.id.walletCouponItem_moneyTx));
        // The first scroll to the end loads the second page for 12 rows in all; the second scroll
        // finds nothing more and shows a toast instead.
        Backend.scrollToEnd(rows);
        Backend.waitUntil(() -> rows.getAdapter().getItemCount() == 12);
        ShadowToast.reset();
        Backend.scrollToEnd(rows);
        Backend.waitUntil(() -> Backend.latestToast() != null);
        assertEquals("没有更多数据了~", Backend.latestToast());
        coupons.findViewById(R.id.walletCouponListUI_exchangeButton).performClick();
        // The exchange button opens the coupon-code form, paramsCode 2.
        assertEquals(2, shadowOf(coupons).getNextStartedActivity().getIntExtra("paramsCode", -1));

        // Clicking a row of the usable-coupon chooser marks it selected in the adapter data.
        WalletCouponAbleActivity usable = open(WalletCouponAbleActivity.class);
        assertEquals("选择优惠券", text(usable, R.id.walletCouponListUI_titleText));
        RecyclerView able = Backend.loadedList(usable.getWindow().getDecorView(), R.id.fragmentChildUI_recyclerView, 10);
        Backend.row(able, 3).performClick();
        assertTrue(((WalletCouponAdapter) able.getAdapter()).getDatas().get(3).isSelected());
    }

    @Test
    public void listsOpenedOfflineLoadOnThePullOnceOnline() throws Exception {
        login("13700002007");
        old("couponRecharge", "{\"code\":\"" + Backend.call("POST", "admin/coupon-code", "{\"amount\":5}").getJSONObject("result").getString("code") + "\"}");
        // Both lists are built offline and load only through onRefresh after the connection is
        // back: the banks need more than one row, and the coupons exactly the one redeemed above.
        Runnable online = Backend.offline();
        BankListActivity banks = open(BankListActivity.class);
        WalletCouponActivity coupons = open(WalletCouponActivity.class);
        online.run();
        banks.onRefresh();
        coupons.onRefresh();
        Backend.waitUntil(() -> ((BankAdapter) ((RecyclerView) banks.findViewById(R.id.fragmentChildUI_recyclerView)).getAdapter()).getDatas().size() > 1);
        Backend.waitUntil(() -> ((WalletCouponAdapter) ((RecyclerView) coupons.findViewById(R.id.fragmentChildUI_recyclerView)).getAdapter()).getDatas().size() == 1);
    }

    @Test
    public void revenueListsShowEachTabsRecordsWithPaging() throws Exception {
        login("13700002006");
        // Eleven paid recharges of 1.00 to 11.00 make eleven income records: ten on the first page
        // and the eleventh after scrolling, with 11.00 first.
        for (int i = 1; i <= 11; i++) {
            paidRecharge(i + ".00");
        }
        View income = revenueTab(0, 0);
        assertEquals("收支明细", text((Activity) income.getContext(), R.id.orderListUI_titleText));
        RecyclerView rows = Backend.loadedList(income, R.id.fragmentChildUI_recyclerView, 10);
        assertEquals("+11.00元", text(Backend.row(rows, 0), R.id.revenueItem_priceTx));
        Backend.scrollToEnd(rows);
        Backend.waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        // The expenses tab of the balance list has no records and shows its empty text.
        RecyclerView none = revenueTab(0, 1).findViewById(R.id.fragmentChildUI_recyclerView);
        Backend.waitUntil(() -> Backend.texts(Backend.layout(none)).contains("您还没有支出记录哦~"));

        // A special-fund credit of 50 becomes the single income row of type 1, showing its remark.
        Backend.call("POST", "admin/special-fund", "{\"mobile\":\"13700002006\",\"amount\":50,\"remark\":\"环保专项补贴\"}");
        View special = firstIncomeRow(1);
        assertEquals("环保专项补贴", text(special, R.id.revenueItem_contentTx));
        assertEquals("+50.00元", text(special, R.id.revenueItem_priceTx));
        // A card is created for the merchant, and Backend.earn with the token, 31 and the card id
        // gives an order whose settlement shows in the weight list as +31.00kg.
        int cardId = Backend.call("POST", "business/v1/business/create-card", "{\"bank_name\":\"中国工商银行\",\"card_no\":\"6222020000000000066\","
                + "\"mobile\":\"13700002006\"}", token).getJSONObject("result").getInt("id");
        String orderNo = Backend.earn(token, 31, cardId);
        View weight = firstIncomeRow(2);
        assertEquals("回收订单结算 " + orderNo + "（回收结算）", text(weight, R.id.revenueItem_contentTx));
        assertEquals("+31.00kg", text(weight, R.id.revenueItem_priceTx));
    }

    /** The tab (0 income, 1 expenses) of the revenue list of that type (0 balance, 1 special funds, 2 weight). */
    private static View revenueTab(int type, int position) {
        RevenueExpensesListActivity page = open(RevenueExpensesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RevenueExpensesListActivity.class).putExtra("type", type));
        ViewPager pager = page.findViewById(R.id.item_tabManagerUI_viewpager);
        pager.setCurrentItem(position);
        // The tab's fragment comes from the pager adapter; requireView throws if that fragment has
        // no view.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).requireView();
    }

    /**
     * Waits until the income tab of that type holds exactly one record, then returns its row.
     */
    private static View firstIncomeRow(int type) throws InterruptedException {
        RecyclerView list = revenueTab(type, 0).findViewById(R.id.fragmentChildUI_recyclerView);
        Backend.waitUntil(() -> ((RevenueAdapter) list.getAdapter()).getDatas().size() == 1);
        return Backend.row(list, 0);
    }
}
