/*
 * Downloads an APK into the app's external cache while a non-cancelable dialog shows the
 * percentage, then hands the file to the system installer. The constructor shows the dialog on the
 * calling thread and starts a background thread running run(). That thread streams the body to
 * disk and posts progress, then either dismissal plus install or an error toast, back to the UI
 * thread.
 */
package com.lansazo.business.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.lansazo.business.databinding.UpdateProgressBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownLoadApkRunnable2 implements Runnable {

    private final String url;
    private final Activity activity;
    private final File apkFile;
    private final UpdateProgressBinding binding;
    private final AlertDialog dialog;

    /**
     * Must be called on the UI thread because it inflates views and shows the dialog. The version
     * goes into the file name, so downloading the same version again overwrites the same file.
     */
    public DownLoadApkRunnable2(String url, String version, Activity activity) {
        this.url = url;
        this.activity = activity;
        apkFile = new File(activity.getExternalCacheDir(), "lansazo_business_" + version + ".apk");
        binding = UpdateProgressBinding.inflate(activity.getLayoutInflater());
        binding.updateProgress.setMax(100);
        dialog = new AlertDialog.Builder(activity)
                .setTitle("正在下载新版本")
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();
        dialog.show();
        new Thread(this).start();
    }

    @Override
    public void run() {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status becomes an IOException, so it takes the same path as a network
            // error: the dialog is dismissed and a toast is shown.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            ResponseBody body = response.body();
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                byte[] buffer = new byte[8192];
                long sum = 0;
                int lastProgress = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    sum += len;
                    // This is the percentage of bytes read against the declared length; for
                    // example, 4096 of 8192 gives 50. The lastProgress check posts to the UI only
                    // when this integer changes, not once per 8 KB chunk.
                    int progress = (int) (sum * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        activity.runOnUiThread(() -> {
                            binding.updateProgress.setProgress(progress);
                            binding.updateProgressText.setText(progress + "%");
                        });
                    }
                }
            }
            // Runs only after both streams are closed, so the installer gets the complete file.
            activity.runOnUiThread(() -> {
                dialog.dismiss();
                install();
            });
        } catch (IOException e) {
            activity.runOnUiThread(() -> {
                dialog.dismiss();
                ToastUtils.showLong("下载失败，请稍后重试");
            });
        }
    }

    private void install() {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
