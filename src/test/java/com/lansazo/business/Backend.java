package com.lansazo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lansazo.business.activity.LoginActivity;
import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.application.MyApplication;
import com.lansazo.business.fragment.MineFragment;
import com.lansazo.business.net.HttpManager;
import com.lansazo.business.utils.SPUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Starts the backend stand-in (stubs/backend/server.py) once per test JVM and points HttpManager at it; also the helpers
 * the tests share: accounts on the stand-in, opening screens, reading and filling views, toasts.
 */
public final class Backend {
    /**
     * Null until the first start(), then kept for the rest of the JVM so every test shares one
     * server. Only start() writes it, under the class lock.
     */
    private static String base;

    private Backend() {
    }

    /**
     * Only the first call starts the server. Every call sets the base URL property again and
     * empties FileProvider's path cache, because each Robolectric test gets a new application.
     */
    public static synchronized String start() throws Exception {
        if (base == null) {
            int port;
            // Port 0 lets the OS pick a free port. The socket closes before the server starts, so
            // the server can bind that port itself.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // Output and errors share one file: target/backend.log unless the backend.log property
            // names another.
            Process process = new ProcessBuilder("python3", "stubs/backend/server.py", String.valueOf(port))
                    .redirectErrorStream(true)
                    .redirectOutput(new java.io.File(System.getProperty("backend.log", "target/backend.log")))
                    .start();
            // Kills the python process when the JVM exits, so the server does not outlive the test
            // run.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Must be set before the readiness loop, since call() builds its URL from base.
            base = "http://127.0.0.1:" + port + "/";
            // Polls every 100 ms for up to 15 s. After the deadline the last connection error is
            // rethrown.
            long end = System.currentTimeMillis() + 15000;
            while (true) {
                try {
                    // Any answer that parses as JSON means the server is listening. A refused
                    // connection throws and the loop tries again.
                    call("GET", "business/v1/setting", null);
                    break;
                } catch (Exception e) {
                    if (System.currentTimeMillis() > end) throw e;
                    Thread.sleep(100);
                }
            }
        }
        // Set on every start, not only the first, so each test runs with this address.
        System.setProperty(HttpManager.BASE_URL_PROPERTY, base + "business/v1/");
        // FileProvider keeps the paths of the first test's app dirs; each Robolectric test has new ones
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map of FileProvider, so it is reached by reflection.
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        return base;
    }

    /** Starts the stand-in (see start) and marks the app as launched through SplashActivity (MyApplication.flag = 0), as a test's screens expect. */
    public static String startAfterSplash() throws Exception {
        String started = start();
        MyApplication.flag = 0;
        com.lansazo.business.utils.IntentHelper.inLogin = false;  // a new process: no old login screen open yet
        return started;
    }

    /** Calls the stand-in directly (its operator side, or to read its state). */
    public static JSONObject call(String method, String path, String json) throws Exception {
        return call(method, path, json, null);
    }

    /**
     * The token goes as the raw Authorization value, with no scheme prefix. The body must be a
     * JSON object, or JSONObject throws.
     */
    public static JSONObject call(String method, String path, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) connection.setRequestProperty("Authorization", token);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // At 400 and above getInputStream would throw, so the error stream is read instead. An
        // error body then comes back as JSON, like a success.
        boolean ok = connection.getResponseCode() < 400;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ok ? connection.getInputStream() : connection.getErrorStream(), StandardCharsets.UTF_8))) {
            return new JSONObject(reader.lines().collect(Collectors.joining("\n")));
        }
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    public static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return texts(toast.getView());
    }

    /**
     * Joins the texts of all TextViews, depth first, with no separator. A layout holding "a" and
     * "b" gives "ab". A TextView (EditText and Button too) gives only its own text. Any other
     * non-group view gives "".
     */
    public static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Registers a merchant on the stand-in and brings its shop audit to the given status (3 = not yet submitted). */
    public static void merchant(String mobile, String password, int authStatus) throws Exception {
        call("POST", "business/v1/verify-code", "{\"mobile\":\"" + mobile + "\",\"type\":\"register\"}");
        // The code is read back through the admin endpoint, which stands for the SMS the merchant
        // would receive.
        String code = call("GET", "admin/verify-code?mobile=" + mobile + "&type=register", null).getJSONObject("result").getString("code");
        JSONObject registered = call("POST", "business/v1/register", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password
                + "\",\"confirm_password\":\"" + password + "\",\"agree_protocol\":1,\"verify_code\":\"" + code + "\"}");
        // Registration fails loudly here rather than at a later login.
        if (!registered.has("result")) throw new AssertionError(registered.toString());
        // Status 4 is reached by the merchant submitting its own shop info. Status 3 leaves the
        // account as registered. Any other status is set directly through the admin audit.
        if (authStatus == 4) {
            String token = call("POST", "business/v1/login", "{\"account\":\"" + mobile + "\",\"password\":\"" + password + "\"}")
                    .getJSONObject("result").getString("access_token");
            call("POST", "business/v1/business/create-info", "{\"name\":\"李四\",\"store_name\":\"四号回收站\",\"address\":\"一号路\","
                    + "\"location_address\":\"一号路\",\"lat\":23.1,\"lng\":113.3,\"province_id\":440000,\"city_id\":440100,"
                    + "\"store_photos\":[\"uploads/a.png\"]}", token);
        } else if (authStatus != 3) {
            call("POST", "admin/merchant/audit", "{\"mobile\":\"" + mobile + "\",\"auth_status\":" + authStatus + "}");
        }
    }

    /** Lets the main looper and the RxJava threads run until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s. Each round advances the main looper 50 ms, then sleeps 20 ms of
        // real time so background threads can progress. A condition that is already true returns
        // without running the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The stand-in's answer to a login with this account (nothing is kept). */
    public static JSONObject loginAnswer(String mobile, String password) throws Exception {
        return call("POST", "business/v1/login", "{\"account\":\"" + mobile + "\",\"password\":\"" + password + "\"}");
    }

    /** Logs the merchant in on the stand-in and keeps its token where the app reads it (SPUtil "appToken"); returns the login's result (access and refresh token). */
    public static JSONObject loginAndKeepToken(String mobile, String password) throws Exception {
        // Throws JSONException if the login was refused (there is no result).
        JSONObject session = loginAnswer(mobile, password).getJSONObject("result");
        SPUtil.put("appToken", session.getString("access_token"));
        return session;
    }

    /** Registers a merchant of the given audit status (see merchant) and logs it in as loginAndKeepToken does. */
    public static JSONObject registerAndLogin(String mobile, String password, int authStatus) throws Exception {
        merchant(mobile, password, authStatus);
        return loginAndKeepToken(mobile, password);
    }

    /** Registers the approved merchant unless the stand-in has it already, logs it in and keeps its token; returns the login's result. */
    public static JSONObject loginApprovedMerchant(String mobile, String password) throws Exception {
        // admin/user has a result only for a registered mobile. An existing account is not
        // registered again, so the password must match its first registration.
        if (!call("GET", "admin/user?mobile=" + mobile, null).has("result")) {
            merchant(mobile, password, 1);
        }
        return loginAndKeepToken(mobile, password);
    }

    /** The stand-in's record of the merchant (its operator side). */
    public static JSONObject storedUser(String mobile) throws Exception {
        return call("GET", "admin/user?mobile=" + mobile, null).getJSONObject("result");
    }

    /** The verify code the stand-in last sent to the phone for the purpose (register, login, forget_password, withdraw). */
    public static String verifyCode(String mobile, String type) throws Exception {
        return call("GET", "admin/verify-code?mobile=" + mobile + "&type=" + type, null).getJSONObject("result").getString("code");
    }

    /** Checks that the intent opens the given screen and builds that screen with it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent must name a component; an implicit intent or a null intent fails with
        // NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the screen that the activity started last, checking that it is of the given type. */
    public static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the
        // following one.
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    /** Clicks a view of the screen and builds the screen it opens, checking that it is of the given type. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return openStarted(from, type);
    }

    /** Clicks a view inside a screen's view (a fragment's) and builds the screen it opens, checking that it is of the given type. */
    public static <T extends Activity> T open(View from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        // The view's context must be the Activity itself, or the cast fails.
        return openStarted((Activity) from.getContext(), type);
    }

    /** Lets the app run until the activity has started another screen; returns that screen's intent. */
    public static Intent waitForStartedActivity(Activity from) throws InterruptedException {
        // Peeking leaves the intent queued, so the get below still finds it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Hands a screen's result back to the screen that started it, as the system does when it finishes, and lets the main looper run. */
    public static void returnResult(Activity caller, Intent request, Activity picker) {
        // The picker must already have called finish(). Its code and intent are the ones it passed
        // to setResult.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of the given type that the activity shows (resumed, with its view), once the main looper has run; waits for it if it comes later. */
    public static <T extends Fragment> T shownFragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // Lets pending fragment transactions commit before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            waitUntil(() -> resumedFragment(activity, type) != null);
        } catch (AssertionError timedOut) {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
        return resumedFragment(activity, type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T resumedFragment(FragmentActivity activity, Class<T> type) {
        // Returns the first match among the activity's own fragments; child fragments are not
        // searched.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null) return (T) fragment;
        }
        return null;
    }

    /** The view of the fragment of the given type that the activity shows (see shownFragment). */
    public static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        return shownFragment(activity, type).requireView();
    }

    /** Main's third tab (Mine), opened with its tab button. */
    public static View mineTab(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.rb_tab_account).performClick();
        return fragmentView(main, MineFragment.class);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Sets the text of an EditText, as typing it would. */
    public static void type(Activity page, int id, String value) {
        ((EditText) page.findViewById(id)).setText(value);
    }

    /** Ticks (or unticks) the screen's box for the user agreement. */
    public static void setProtocolChecked(Activity page, boolean checked) {
        ((CheckBox) page.findViewById(R.id.cbProtocol)).setChecked(checked);
    }

    /** Fills LoginActivity's form: the agreement box, the phone and the password. */
    public static void fillLogin(LoginActivity login, boolean protocol, String phone, String password) {
        setProtocolChecked(login, protocol);
        type(login, R.id.etAccount, phone);
        type(login, R.id.etPwd, password);
    }

    /** Measures and lays the view out at 1000 x 4000 px, so that a RecyclerView has its rows; returns the view. */
    public static <V extends View> V layout(V view) {
        // An exact 1000 x 4000 size makes RecyclerView bind the rows that fit. Rows below 4000 px
        // get no holder.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
        return view;
    }

    /** Books an order, lets the operator accept, weigh and settle it after the merchant confirms it to the card. */
    public static String earn(String token, double kilos, int cardId) throws Exception {
        // The steps run in order: address, booking, operator accept, weighing, merchant confirm to
        // the card, settle. Each admin step needs the state the previous one left. kilos serves as
        // both the booked and the weighed weight.
        int address = call("POST", "business/v1/address", "{\"contact\":\"王五\",\"phone\":\"13500000999\",\"address\":\"一号路\","
                + "\"province_id\":440000,\"city_id\":440100,\"district_id\":440106}", token).getJSONObject("result").getInt("id");
        JSONObject order = call("POST", "business/v1/recycle-order", "{\"address_id\":" + address + ",\"appointed_weight\":" + kilos + "}", token)
                .getJSONObject("result");
        int id = order.getInt("id");
        call("POST", "admin/order/accept", "{\"id\":" + id + "}");
        call("POST", "admin/order/weigh", "{\"id\":" + id + ",\"records\":[{\"goods_name\":\"废旧铅酸电池\",\"weight\":" + kilos + "}]}");
        call("PUT", "business/v1/recycle-order/confirm", "{\"order_id\":" + id + ",\"business_card_id\":" + cardId + "}", token);
        call("POST", "admin/order/settle", "{\"id\":" + id + "}");
        return order.getString("order_no");
    }

    /** The list with that id under root, once its adapter holds that many rows. */
    public static RecyclerView loadedList(View root, int id, int rows) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        // Waits for exactly rows items; if more arrive, this times out.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The row of the list at the adapter position, once the list is laid out. */
    public static View row(RecyclerView list, int position) {
        // Throws NullPointerException if the position has no laid-out holder.
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Forgets the toasts shown so far and clicks the view. */
    public static void resetToastsAndClick(View view) {
        // Afterwards latestToast sees only toasts shown by this click.
        ShadowToast.reset();
        view.performClick();
    }

    public static void resetToastsAndClick(Activity page, int id) {
        resetToastsAndClick(page.findViewById(id));
    }

    /** Clicks the view and returns the toast it showed at once (null if none), without letting the app run: for checks made before any request. */
    public static String immediateToastAfterClick(Activity page, int id) {
        resetToastsAndClick(page, id);
        return latestToast();
    }

    /** Clicks the view and lets the app run until a toast shows; returns its text. */
    public static String toastAfterClick(View view) throws InterruptedException {
        resetToastsAndClick(view);
        waitUntil(() -> latestToast() != null);
        return latestToast();
    }

    public static String toastAfterClick(Activity page, int id) throws InterruptedException {
        return toastAfterClick(page.findViewById(id));
    }

    /** The older version's login screen, once its data binding has run. */
    public static com.lansazo.business.ui.LoginActivity openOldLogin() throws InterruptedException {
        com.lansazo.business.ui.LoginActivity login = Robolectric.buildActivity(com.lansazo.business.ui.LoginActivity.class).setup().get();
        // The button gets its click listener only once data binding has run after setup.
        waitUntil(() -> login.findViewById(R.id.loginUI_loginButton).hasOnClickListeners());
        return login;
    }

    /** Types the account and the password into the old login and lets its data binding run. */
    public static void fillOldLogin(com.lansazo.business.ui.LoginActivity login, String mobile, String password) throws InterruptedException {
        type(login, R.id.loginUI_usernameEdit, mobile);
        type(login, R.id.loginUI_passwordEdit, password);
        // Waits until the button's enabled state matches whether both fields are non-empty.
        waitUntil(() -> login.findViewById(R.id.loginUI_loginButton).isEnabled() == !(mobile.isEmpty() || password.isEmpty()));
    }

    /** Logs in through the old login screen, as a merchant does (it keeps the merchant in UserModel); returns the screen. */
    public static com.lansazo.business.ui.LoginActivity loginOld(String mobile, String password) throws InterruptedException {
        com.lansazo.business.ui.LoginActivity login = openOldLogin();
        fillOldLogin(login, mobile, password);
        login.findViewById(R.id.loginUI_loginButton).performClick();
        // Only a successful login finishes the screen; a failed one times out here.
        waitUntil(login::isFinishing);
        return login;
    }

    /** The dialog of the type that shows last, once there is one. */
    public static <T extends Dialog> T shownDialog(Class<T> type) throws InterruptedException {
        waitUntil(() -> lastDialog(type) != null);
        return lastDialog(type);
    }

    /** The dialog of the type that shows last, or null. */
    public static <T extends Dialog> T lastDialog(Class<T> type) {
        T found = null;
        // Keeps the last matching dialog that is still showing; dismissed ones are skipped.
        for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) found = type.cast(dialog);
        }
        return found;
    }

    /** Has the stand-in answer the next request to the path (under business/v1/) with 503, pulls the list up and waits until that load has failed. */
    public static void failedLoadMore(com.scwang.smart.refresh.layout.SmartRefreshLayout refresh, String path) throws Exception {
        call("POST", "admin/outage", "{\"path\":\"" + path + "\"}");
        ShadowToast.reset();
        // Toasts are reset first so the wait sees this load's error toast.
        refresh.autoLoadMore();
        // The load has ended only once the error toast is shown and the layout has returned to
        // RefreshState.None.
        waitUntil(() -> "服务暂不可用".equals(latestToast())
                && refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
    }

    /** Takes the device's network away, as the old screens' network check sees it; the returned Runnable gives it back. */
    public static Runnable offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before clearing, so the Runnable restores exactly this network.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return () -> shadowOf(connectivity).setActiveNetworkInfo(online);
    }

    /** Lays the list out 300 px high and scrolls it to its end, as a finger would, so that it loads its next page. */
    public static void scrollToEnd(RecyclerView list) {
        // At 300 px the list is shorter than its rows, so scrolling 100000 px reaches its end.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        list.scrollBy(0, 100000);
    }

    /** What a Weex JS callback received. */
    public static final class Received implements com.taobao.weex.bridge.JSCallback {
        public final java.util.List<Object> values = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            // Both kinds of call are recorded in the order they come.
            values.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            values.add(data);
        }
    }

    /** What PictureSelector hands back (its result list, request 188) for one picked and compressed picture. */
    public static Intent pictureSelectorResult(File picture) {
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // The same file serves as path and compressed path, and is marked compressed.
        media.setCompressPath(picture.getPath());
        media.setCompressed(true);
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }
}
