/*
 * Drives the merchant wallet and payout-card screens end to end under Robolectric against the
 * Backend helper. Each test logs in a merchant under its own mobile number and seeds cards,
 * earnings and withdrawals directly through backend calls. It then clicks and types on the screens
 * as a user would, and checks the toasts, the texts shown and the records the backend stored. The
 * backend helpers here send the token kept in the single field, so merchant() must run before
 * card(), wallet() or cards(). Screens load asynchronously, so most checks wait on a condition
 * through Backend.waitUntil instead of reading at once.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.fragmentView;
import static com.lansazo.business.Backend.layout;
import static com.lansazo.business.Backend.mineTab;
import static com.lansazo.business.Backend.open;
import static com.lansazo.business.Backend.openStarted;
import static com.lansazo.business.Backend.returnResult;
import static com.lansazo.business.Backend.row;
import static com.lansazo.business.Backend.text;
import static com.lansazo.business.Backend.toastAfterClick;
import static com.lansazo.business.Backend.type;
import static com.lansazo.business.Backend.verifyCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lansazo.business.activity.AddAccountActivity;
import com.lansazo.business.activity.BalanceWithdrawalActivity;
import com.lansazo.business.activity.BankListActivity;
import com.lansazo.business.activity.IncomeDisbursementDetailActivity;
import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.activity.MineWalletActivity;
import com.lansazo.business.activity.ReceiptAccountActivity;
import com.lansazo.business.fragment.DisbursementDetailFragment;
import com.lansazo.business.fragment.IncomeDetailFragment;
import com.lansazo.business.fragment.MineFragment;
import com.lansazo.business.utils.SPUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Access token of the merchant that merchant() logged in; it stays null until merchant() has
     * run.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
    }

    /** Registers an approved merchant, logs it in for the app. */
    private void merchant(String mobile) throws Exception {
        // Logs in with the fixed password 123456, and also stores the mobile in SPUtil under the
        // key "mobile".
        token = Backend.registerAndLogin(mobile, "123456", 1).getString("access_token");
        SPUtil.put("mobile", mobile);
    }

    private int card(String bank, String cardNo) throws Exception {
        // The JSON body is built by string concatenation, so bank and cardNo must not contain
        // quotes. Every card gets the same reserved mobile, 13500000999, and the id returned is
        // what earn and withdraw take as card_id.
        return Backend.call("POST", "business/v1/business/create-card", "{\"bank_name\":\"" + bank + "\",\"card_no\":\"" + cardNo
                + "\",\"mobile\":\"13500000999\"}", token).getJSONObject("result").getInt("id");
    }

    private JSONObject wallet() throws Exception {
        return Backend.call("GET", "business/v1/business/wallet", null, token).getJSONObject("result");
    }

    private static String listText(View page) throws Exception {
        RecyclerView list = page.findViewById(R.id.recycleView);
        // Waits for at least one row, so a list that stays empty blocks here instead of yielding
        // an empty string.
        Backend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return Backend.texts(layout(list));
    }

    private static void assertShows(String expected, String shown) {
        // The shown text is the failure message, so a failing check prints what the screen really
        // had; the match is by substring.
        assertTrue(shown, shown.contains(expected));
    }

    /** Lets the looper and the RxJava threads run for a while (a user waiting). */
    private static void pause(long millis) throws Exception {
        // The deadline is fixed once, outside the lambda: pause(500) started at time t waits until
        // the clock passes t + 500.
        long end = System.currentTimeMillis() + millis;
        Backend.waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static RecyclerView list(Activity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // Waits for exactly count rows, so rows can then be read by position with row.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == count);
        return layout(list);
    }

    /** Finishes the screen that was started for a result by clicking, and hands its result back to the caller. */
    private static void pick(Activity caller, Intent started, Activity picker, View choice) {
        // The click must come first so that the picker can set its result before returnResult
        // hands it to the caller through the started intent.
        choice.performClick();
        returnResult(caller, started, picker);
    }

    private JSONArray cards() throws Exception {
        // The tests expect the default card at index 0 of this array.
        return Backend.call("POST", "business/v1/business/cards", "{}", token).getJSONArray("result");
    }

    private static MineWalletActivity openWallet(MainActivity main) throws Exception {
        // Reaches the wallet the way a user does, through the balance block on the Mine tab, and
        // returns the activity that the click started.
        mineTab(main).findViewById(R.id.layoutBalance).performClick();
        return openStarted(main, MineWalletActivity.class);
    }

    @Test
    public void walletShowsTheBalanceAndTheIncomeAndExpenseRecords() throws Exception {
        merchant("13500000001");
        int cardId = card("中国工商银行", "6222000000000001");
        // Earning with 100 produces an income record of +920.0. The 120 withdrawal below then
        // leaves 920 − 120 = 800.0, the balance that is awaited.
        String orderNo = Backend.earn(token, 100, cardId);
        // A withdraw code is requested first, and verifyCode then supplies it for the withdraw
        // call.
        Backend.call("POST", "business/v1/verify-code", "{\"mobile\":\"13500000001\",\"type\":\"withdraw\"}");
        Backend.call("POST", "business/v1/business/withdraw", "{\"card_id\":" + cardId + ",\"amount\":120,\"code\":\"" + verifyCode("13500000001", "withdraw") + "\"}", token);

        MineWalletActivity wallet = openWallet(Robolectric.buildActivity(MainActivity.class).setup().get());
        Backend.waitUntil(() -> text(wallet, R.id.tvBalanceTotal).equals("800.0"));
        String income = listText(fragmentView(wallet, IncomeDetailFragment.class));
        assertShows("回收订单结算 " + orderNo + "订单编号：" + orderNo, income);
        assertShows("+920.0", income);
        ((TabLayout) wallet.findViewById(R.id.tabLayout)).getTabAt(1).select();
        String expense = listText(fragmentView(wallet, DisbursementDetailFragment.class));
        assertShows("提现至中国工商银行(尾号0001)", expense);
        assertShows("-120.0", expense);

        IncomeDisbursementDetailActivity detail = open(wallet, R.id.walletUI_toolLayout01, IncomeDisbursementDetailActivity.class);
        assertShows("回收订单结算 " + orderNo, listText(fragmentView(detail, IncomeDetailFragment.class)));
    }

    @Test
    public void incomeRecordsLoadTheNextPageAfterAFailedTry() throws Exception {
        merchant("13500000009");
        int cardId = card("中国工商银行", "6222000000000009");
        // Eleven records of 10 each: the first page loads ten rows, so the eleventh can only
        // arrive through load-more. After the load-more that failedLoadMore makes fail, a fresh
        // autoLoadMore must still bring the list to 11.
        for (int i = 0; i < 11; i++) Backend.earn(token, 10, cardId);
        MineWalletActivity wallet = openWallet(Robolectric.buildActivity(MainActivity.class).setup().get());
        View income = fragmentView(wallet, IncomeDetailFragment.class);
        Backend.loadedList(income, R.id.recycleView, 10);
        Backend.failedLoadMore(income.findViewById(R.id.refreshLayout), "business/wallet-records");
        ((SmartRefreshLayout) income.findViewById(R.id.refreshLayout)).autoLoadMore();
        Backend.loadedList(income, R.id.recycleView, 11);
    }

    @Test
    public void withdrawalToAChosenCardLowersTheBalanceAndRefreshesWalletAndMine() throws Exception {
        merchant("13500000002");
        int first = card("中国工商银行", "6222000000000002");
        // Both cards end in 0002, so only the bank name shows which card is selected; the page
        // starts with the first card.
        card("招商银行", "6225000000000002");
        Backend.earn(token, 100, first);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineWalletActivity wallet = openWallet(main);
        View mine = fragmentView(main, MineFragment.class);
        Backend.waitUntil(() -> text(wallet, R.id.tvBalanceTotal).equals("920.0"));
        BalanceWithdrawalActivity withdrawal = open(wallet, R.id.tvWithdrawDeposit, BalanceWithdrawalActivity.class);
        Backend.waitUntil(() -> text(withdrawal, R.id.tvBankName).equals("中国工商银行   (0002)"));
        // This page shows two decimals (920.00), while the wallet shows 920.0.
        assertShows("920.00", text(withdrawal, R.id.tvBalance));

        withdrawal.findViewById(R.id.layoutCardContainer).performClick();
        // The intent is peeked rather than taken, so openStarted can still take it, and pick needs
        // it to return the result.
        Intent choose = shadowOf(withdrawal).peekNextStartedActivity();
        ReceiptAccountActivity accounts = openStarted(withdrawal, ReceiptAccountActivity.class);
        pick(withdrawal, choose, accounts, row(list(accounts, 2), 1));
        assertEquals("招商银行   (0002)", text(withdrawal, R.id.tvBankName));

        withdrawal.findViewById(R.id.tvGetCode).performClick();
        // The code button turning disabled marks that the request went out.
        Backend.waitUntil(() -> !withdrawal.findViewById(R.id.tvGetCode).isEnabled());
        type(withdrawal, R.id.etMoney, "300");
        type(withdrawal, R.id.etVerifyCode, verifyCode("13500000002", "withdraw"));
        // 920 − 300 = 620, which the backend balance and both the wallet screen and the Mine tab
        // must show afterwards (the Mine tab as 620.00元).
        assertEquals("提现成功！", toastAfterClick(withdrawal, R.id.btnCommit));
        assertTrue(withdrawal.isFinishing());
        assertEquals(620.0, wallet().getDouble("balance_amount"), 0);
        assertEquals("提现至招商银行(尾号0002)", Backend.call("POST", "business/v1/business/wallet-records", "{\"type\":2}", token)
                .getJSONObject("result").getJSONArray("items").getJSONObject(0).getString("info"));
        Backend.waitUntil(() -> text(wallet, R.id.tvBalanceTotal).equals("620.0"));
        Backend.waitUntil(() -> text(mine, R.id.tvBalance2).equals("620.00元"));
    }

    @Test
    public void withdrawalChecksTheFormAndTheBackendRefusesWhatItMayNotPay() throws Exception {
        merchant("13500000003");
        // A merchant without any card gets the no-account toast before any other check.
        MineWalletActivity empty = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        BalanceWithdrawalActivity page = open(empty, R.id.tvWithdrawDeposit, BalanceWithdrawalActivity.class);
        assertEquals("请选择收款账户", toastAfterClick(page, R.id.btnCommit));

        int cardId = card("中国银行", "6013000000000003");
        Backend.earn(token, 7000, cardId);
        // Each withdrawal requests its own code first. Two withdrawals of 20000 leave the awaited
        // 24400.0, so earnings came to 24400 + 40000 = 64400.
        for (int i = 0; i < 2; i++) {
            Backend.call("POST", "business/v1/verify-code", "{\"mobile\":\"13500000003\",\"type\":\"withdraw\"}");
            Backend.call("POST", "business/v1/business/withdraw", "{\"card_id\":" + cardId + ",\"amount\":20000,\"code\":\""
                    + verifyCode("13500000003", "withdraw") + "\"}", token);
        }
        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        Backend.waitUntil(() -> text(wallet, R.id.tvBalanceTotal).equals("24400.0"));
        BalanceWithdrawalActivity withdrawal = open(wallet, R.id.tvWithdrawDeposit, BalanceWithdrawalActivity.class);
        Backend.waitUntil(() -> text(withdrawal, R.id.tvBankName).equals("中国银行   (0003)"));
        // The empty amount is reported before the empty code, so the amount is filled in first.
        assertEquals("提现金额不能为空", toastAfterClick(withdrawal, R.id.btnCommit));
        type(withdrawal, R.id.etMoney, "100");
        assertEquals("验证码不能为空", toastAfterClick(withdrawal, R.id.btnCommit));

        withdrawal.findViewById(R.id.tvGetCode).performClick();
        Backend.waitUntil(() -> !withdrawal.findViewById(R.id.tvGetCode).isEnabled());
        String code = verifyCode("13500000003", "withdraw");
        type(withdrawal, R.id.etVerifyCode, code);
        type(withdrawal, R.id.etMoney, ".");
        assertEquals("请输入正确的提现金额", toastAfterClick(withdrawal, R.id.btnCommit));
        // 24401 is one above the 24400 balance, so it is refused as over the balance.
        type(withdrawal, R.id.etMoney, "24401");
        assertEquals("可提现余额不足", toastAfterClick(withdrawal, R.id.btnCommit));
        type(withdrawal, R.id.etMoney, "100");
        // Picks whichever of 0000 and 1111 differs from the real code, so the code is always
        // wrong.
        type(withdrawal, R.id.etVerifyCode, code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码错误", toastAfterClick(withdrawal, R.id.btnCommit));
        // The failed attempts leave the balance unchanged and the page open.
        assertEquals(24400.0, wallet().getDouble("balance_amount"), 0);
        assertTrue(!withdrawal.isFinishing());
    }

    @Test
    public void payoutAccountsListSetTheDefaultDeleteAndOpenTheCardForm() throws Exception {
        merchant("13500000004");
        card("中国工商银行", "6222000000000004");
        int second = card("招商银行", "6225000000000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main).findViewById(R.id.layoutAccount).performClick();
        ReceiptAccountActivity accounts = openStarted(main, ReceiptAccountActivity.class);
        RecyclerView list = list(accounts, 2);
        // Both rows are expected to contain 默认, even though row 1's tag is INVISIBLE; only the
        // visibility marks which card is the default.
        assertShows("中国工商银行默认6222000000000004", Backend.texts(row(list, 0)));
        assertShows("招商银行默认6225000000000004", Backend.texts(row(list, 1)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvDefault).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.tvDefault).getVisibility());

        // After making row 1 the default, the backend lists that card first with is_default 1, and
        // the screen reorders to match.
        assertEquals("设置成功", toastAfterClick(row(list, 1).findViewById(R.id.cardItem_defaultImg)));
        assertEquals(second, cards().getJSONObject(0).getInt("id"));
        assertEquals(1, cards().getJSONObject(0).getInt("is_default"));
        Backend.waitUntil(() -> Backend.texts(list).startsWith("招商银行"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvDefault).getVisibility());
        // Row 1 is now the former default card; deleting it goes through the confirm dialog's
        // positive button and leaves only the second card.
        row(list, 1).findViewById(R.id.tvDelete).performClick();
        assertEquals("删除成功", toastAfterClick(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)));
        assertEquals(1, cards().length());
        assertEquals(second, cards().getJSONObject(0).getInt("id"));
        list(accounts, 1);

        accounts.findViewById(R.id.tvAddAccount).performClick();
        Intent add = shadowOf(accounts).getNextStartedActivity();
        assertEquals(AddAccountActivity.class.getName(), add.getComponent().getClassName());
        // 0, not the -1 fallback, so the form receives a present cardId of 0 for a new card.
        assertEquals(0, add.getIntExtra("cardId", -1));
    }

    @Test
    public void addsAPersonalCardWithTheBankListAndTheCardOcr() throws Exception {
        merchant("13500000005");
        ReceiptAccountActivity accounts = Robolectric.buildActivity(ReceiptAccountActivity.class,
                new Intent().putExtra("type", "list")).setup().get();
        AddAccountActivity add = open(accounts, R.id.tvAddAccount, AddAccountActivity.class);
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_personal_type_container).getVisibility());
        assertEquals("账户类型不能为空", toastAfterClick(add, R.id.tvSave));

        add.findViewById(R.id.layout1).performClick();
        Intent choose = shadowOf(add).peekNextStartedActivity();
        BankListActivity banks = openStarted(add, BankListActivity.class);
        // The bank list has nine banks; row 5 is 招商银行.
        RecyclerView bankList = list(banks, 9);
        assertShows("招商银行", Backend.texts(row(bankList, 5)));
        pick(add, choose, banks, row(bankList, 5));
        assertEquals("招商银行", text(add, R.id.tvAccountType));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ivBankLogo).getVisibility());
        assertEquals("银行卡卡号不能为空", toastAfterClick(add, R.id.tvSave));

        // Once these permissions are granted, the camera click goes straight to the picker,
        // started for a result with CHOOSE_REQUEST.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        add.findViewById(R.id.ivPersonalCamera).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);
        File photo = new File(add.getCacheDir(), "bank-card.png");
        // Writes the embedded image bytes to the cache file that the picker result points at.
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        LocalMedia media = new LocalMedia();   // first handed back uncompressed, then compressed
        media.setPath(photo.getAbsolutePath());
        media.setRealPath(photo.getAbsolutePath());
        media.setMimeType("image/png");
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        Backend.waitUntil(() -> text(add, R.id.etIdCardNo).length() > 0);
        // The card number is cleared between the two results so that the second fill can be seen.
        type(add, R.id.etIdCardNo, "");
        media.setCompressPath(photo.getAbsolutePath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        Backend.waitUntil(() -> text(add, R.id.etIdCardNo).length() > 0);
        String cardNo = text(add, R.id.etIdCardNo);
        assertTrue(cardNo, cardNo.startsWith("621226"));
        // Reading the card replaces the bank chosen earlier: 招商银行 becomes 中国工商银行.
        assertEquals("中国工商银行", text(add, R.id.tvAccountType));
        assertEquals("银行预留手机号不能为空", toastAfterClick(add, R.id.tvSave));

        type(add, R.id.etMobile, "13500000995");
        assertEquals("保存成功", toastAfterClick(add, R.id.tvSave));
        assertTrue(add.isFinishing());
        JSONObject saved = cards().getJSONObject(0);
        assertEquals(cardNo, saved.getString("card_no"));
        assertEquals("中国工商银行", saved.getString("bank_name"));
        assertEquals("13500000995", saved.getString("mobile"));
        // The icon follows the bank: bank-1 for 中国工商银行 here, bank-3 for 中国银行 in the company-card
        // test.
        assertEquals("uploads/bank-1.png", saved.getString("bank_icon"));
    }

    @Test
    public void editsACompanyCardCheckingEachField() throws Exception {
        merchant("13500000006");
        // Certifies the merchant as an enterprise, and the admin call sets cert_status 1, so the
        // card form opens in its company layout.
        Backend.call("POST", "business/v1/business/create-authentic", "{\"auth_type\":\"enterprise\",\"name\":\"赵六\","
                + "\"cert_no\":\"110101199001011234\",\"store_name\":\"六号再生资源有限公司\",\"unified_social_credit_code\":"
                + "\"91440101MA5CLSZ06X\",\"cert_images\":{\"front\":\"uploads/a.png\",\"back\":\"uploads/b.png\",\"business\":\"uploads/c.png\"}}", token);
        Backend.call("POST", "admin/merchant/cert", "{\"mobile\":\"13500000006\",\"cert_status\":1}");
        // A company card carries a unionpay_no and no mobile.
        int cardId = Backend.call("POST", "business/v1/business/create-card", "{\"bank_name\":\"中国工商银行\",\"card_no\":"
                + "\"6222000000000006\",\"unionpay_no\":\"102581000013\"}", token).getJSONObject("result").getInt("id");
        ReceiptAccountActivity accounts = Robolectric.buildActivity(ReceiptAccountActivity.class,
                new Intent().putExtra("type", "list")).setup().get();
        RecyclerView list = list(accounts, 1);
        pause(500);
        row(list, 0).findViewById(R.id.tvEdit).performClick();
        AddAccountActivity edit = openStarted(accounts, AddAccountActivity.class);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layout_company_container).getVisibility());
        assertEquals("赵六", text(edit, R.id.tv_company_name));
        assertEquals("中国工商银行", text(edit, R.id.tv_company_account_type_name));
        assertEquals("102581000013", text(edit, R.id.et_unionpay_no));

        // Each required field is emptied alone to check its own toast before it is filled in
        // again.
        type(edit, R.id.et_company_bank_card, "");
        assertEquals("银行卡卡号不能为空", toastAfterClick(edit, R.id.tvSave));
        type(edit, R.id.et_company_bank_card, "6013000000000006");
        type(edit, R.id.et_unionpay_no, "");
        assertEquals("银联号不能为空", toastAfterClick(edit, R.id.tvSave));
        type(edit, R.id.et_unionpay_no, "104581000016");
        edit.findViewById(R.id.layout_company_account_type_container).performClick();
        Intent choose = shadowOf(edit).peekNextStartedActivity();
        BankListActivity banks = openStarted(edit, BankListActivity.class);
        // Row 2 of the bank list is 中国银行.
        pick(edit, choose, banks, row(list(banks, 9), 2));
        assertEquals("中国银行", text(edit, R.id.tv_company_account_type_name));
        assertEquals("保存成功", toastAfterClick(edit, R.id.tvSave));
        JSONObject saved = cards().getJSONObject(0);
        // The same id shows that the edit updated the existing card rather than adding a new one.
        assertEquals(cardId, saved.getInt("id"));
        assertEquals("6013000000000006", saved.getString("card_no"));
        assertEquals("104581000016", saved.getString("unionpay_no"));
        assertEquals("中国银行", saved.getString("bank_name"));
        assertEquals("uploads/bank-3.png", saved.getString("bank_icon"));
    }
}
