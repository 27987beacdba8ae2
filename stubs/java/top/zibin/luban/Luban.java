/*
 * Stand-in for Luban 1.x image compression (top.zibin:Luban 1.1.8), which the registry does not serve. Only the
 * members the app calls: with(context).load(file).setCompressListener(listener).launch(). launch() reports
 * onStart() at once, then on a background thread decodes the image scaled down (longer side at most 1280 px),
 * writes it as a JPEG (quality 60) into the cache directory, and reports the new file (or the error) on the main
 * thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public final class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private File file;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final File source = file;
        final OnCompressListener l = listener;
        final File cacheDir = context.getCacheDir();
        // onStart runs here on the caller's thread before the worker starts, while Luban posts it
        // to the main thread.
        if (l != null) {
            l.onStart();
        }
        Thread worker = new Thread(() -> {
            File result = null;
            Throwable error = null;
            try {
                result = compress(source, cacheDir);
            } catch (IOException e) {
                error = e;
            }
            final File done = result;
            final Throwable failed = error;
            if (l != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (failed != null) {
                        l.onError(failed);
                    } else {
                        l.onSuccess(done);
                    }
                });
            }
        }, "Luban");
        worker.start();
    }

    private static File compress(File source, File cacheDir) throws IOException {
        if (source == null) {
            throw new IOException("no file to compress");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        // The sample size here only halves until the longer side fits 1280 px, while Luban's size
        // rule depends on the image's aspect ratio.
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longer / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // The EXIF orientation is not applied here, while Luban rotates a JPEG to it.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode image " + source);
        }
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir);
        }
        File out = new File(cacheDir, "luban_" + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                throw new IOException("cannot encode " + out);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
