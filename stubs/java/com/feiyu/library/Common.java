/*
 * Stand-in for com.feiyu.library (a private library, not on the registry): its Common helpers. Only the member the
 * app calls: pickImage, which opens the system gallery to pick one image.
 */
package com.feiyu.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class Common {

    private Common() {
    }

    public static void pickImage(Context context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
