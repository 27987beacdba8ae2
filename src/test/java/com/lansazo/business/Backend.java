package com.lansazo.business;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lansazo.business.net.HttpManager;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Starts the backend stand-in (stubs/backend/server.py) once per test JVM and points HttpManager at it. */
public final class Backend {
    private static String base;

    private Backend() {
    }

    public static synchronized String start() throws Exception {
        if (base == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Process process = new ProcessBuilder("python3", "stubs/backend/server.py", String.valueOf(port))
                    .redirectErrorStream(true)
                    .redirectOutput(new java.io.File(System.getProperty("backend.log", "target/backend.log")))
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            base = "http://127.0.0.1:" + port + "/";
            long end = System.currentTimeMillis() + 15000;
            while (true) {
                try {
                    call("GET", "business/v1/setting", null);
                    break;
                } catch (Exception e) {
                    if (System.currentTimeMillis() > end) throw e;
                    Thread.sleep(100);
                }
            }
        }
        System.setProperty(HttpManager.BASE_URL_PROPERTY, base + "business/v1/");
        // FileProvider keeps the paths of the first test's app dirs; each Robolectric test has new ones
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        return base;
    }

    /** Calls the stand-in directly (its operator side, or to read its state). */
    public static JSONObject call(String method, String path, String json) throws Exception {
        return call(method, path, json, null);
    }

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
        String code = call("GET", "admin/verify-code?mobile=" + mobile + "&type=register", null).getJSONObject("result").getString("code");
        JSONObject registered = call("POST", "business/v1/register", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password
                + "\",\"confirm_password\":\"" + password + "\",\"agree_protocol\":1,\"verify_code\":\"" + code + "\"}");
        if (!registered.has("result")) throw new AssertionError(registered.toString());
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
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
