package com.lansazo.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a photo on to the camera: the picture is written to a file of the app's, whose file Uri is returned.
 */
public class CommonSubUtil {

    public static Uri captureImage(Context context, int requestCode, String tag) {
        File file = new File(context.getExternalCacheDir(), tag + System.currentTimeMillis() + ".jpg");
        // The camera writes through this content Uri; the FileProvider authority must be declared
        // under exactly this name.
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, requestCode);
        // A file Uri for reading the photo back in the app; it names the same file the camera
        // wrote to.
        return Uri.fromFile(file);
    }
}
