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
                    .redirectOutput(new java.io.File("target/backend.log"))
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
        return base;
    }

    /** Calls the stand-in directly (its operator side, or to read its state). */
    public static JSONObject call(String method, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod(method);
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

    /** Lets the main looper and the RxJava threads run until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
