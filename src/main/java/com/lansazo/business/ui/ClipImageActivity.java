/*
 * Shows an image file in a ClipImageView and lets the user rotate it or crop it, returning the
 * cropped file's path as the activity result. The path comes from the imagePath extra and is
 * decoded into imageBitmap. Rotate and crop each show a KProgressHUD and do their work on a new
 * thread, which reports back through mHandler so view updates happen on the main thread. The crop
 * is saved as a JPEG with a random UUID name, on external storage when it is mounted and otherwise
 * in the app's files directory.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.clipimage.ClipImageView;
import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.view.loading.KProgressHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 截取图片
 */

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    private ClipImageView clipImageView;
    private TextView cancelButton, commitButton;
    private ImageView rotateButton;
    private Bitmap imageBitmap;
    private String imagePathStr;
    private String clipPath;  //裁剪后的图片路径

    private KProgressHUD pd;

    /**
     * Used as the save folder when external storage is mounted. Otherwise IN_PATH is appended to
     * the app's files directory.
     */
    private static final String SD_PATH = "/sdcard/koodFile/photo/";
    private static final String IN_PATH = "/koodFile/photo/";

    private Context context = this;

    /**
     * Created on the main thread as a field initializer, so messages from the worker threads are
     * handled there. A what of 1 means the crop was saved, and 2 means the rotation finished.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pd.dismiss();
                    // A null clipPath means saveBitmap failed. The HUD is hidden, but no result is
                    // set and the screen stays open.
                    if (clipPath != null) {
                        Intent intent = new Intent();
                        intent.putExtra("clipPath", clipPath);
                        setResult(RESULT_OK, intent);
                        finishMine();
                        // Recycled only after the result is set and the screen is finishing, since
                        // the crop has already been written to disk.
                        if (imageBitmap != null) {
                            imageBitmap.recycle();
                            imageBitmap = null;
                        }
                    }
                    break;
                case 2:
                    clipImageView.setImageBitmap(imageBitmap);
                    pd.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        // The translucent status bar flag is applied only on KitKat and later, where it is
        // available.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initViews();
    }

    private void initViews() {
        imagePathStr = getIntent().getStringExtra("imagePath");
        clipImageView = findViewById(R.id.clipImageUI_imageView);
        cancelButton = findViewById(R.id.clipImageUI_cancelButton);
        commitButton = findViewById(R.id.clipImageUI_commitButton);
        rotateButton = findViewById(R.id.clipImageUI_rotateButton);
        // Decodes the whole file at its full size; rotation later works on this same field.
        imageBitmap = BitmapFactory.decodeFile(imagePathStr);
        clipImageView.setImageBitmap(imageBitmap);
        cancelButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clipImageUI_cancelButton:
                finishMine();
                break;
            case R.id.clipImageUI_commitButton:
                // The HUD is created on first use and then reused by both buttons.
                if (pd == null) {
                    pd = KProgressHUD.create(context);
                    pd.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                }
                pd.show();
                new ClipImageThread().start();
                break;
            case R.id.clipImageUI_rotateButton:
                if (pd == null) {
                    pd = KProgressHUD.create(context);
                    pd.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                }
                pd.show();
                new RotateImageThread().start();
                break;
            default:
                break;
        }

    }


    // 保存图片的线程
    private class ClipImageThread extends Thread {
        @Override
        public void run() {
            // clip() returns the part of the image inside the clip frame. Encoding and writing it
            // run off the main thread, and message 1 then hands the path to the handler.
            clipPath = saveBitmap(clipImageView.clip());
            mHandler.sendEmptyMessage(1);
        }
    }

    // 旋转图片的线程
    private class RotateImageThread extends Thread {
        @Override
        public void run() {
            Matrix matrix = new Matrix();
            // Each tap rotates by another 90 degrees. The width and height swap, so 400×300
            // becomes 300×400, and the result replaces imageBitmap before message 2 shows it.
            matrix.postRotate(90);
            int width = imageBitmap.getWidth();
            int height = imageBitmap.getHeight();
            imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, width, height, matrix, true);
            mHandler.sendEmptyMessage(2);
        }
    }

    // 将图片以jpg格式保存到本地,失败时返回null
    private String saveBitmap(Bitmap bitmap) {
        String savedImagePath = null;
        String imageFileName = generateFileName() + ".jpg";
        File file;
        String state = Environment.getExternalStorageState();
        // The external folder is used only when the storage state is MEDIA_MOUNTED. Otherwise the
        // path becomes <filesDir>/koodFile/photo/<uuid>.jpg inside app storage.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = new File(SD_PATH);
            file = new File(sdCardDir, imageFileName);
        } else {
            File filesDir = context.getApplicationContext().getFilesDir();
            file = new File(filesDir.getAbsolutePath() + IN_PATH + imageFileName);
        }
        try {
            // Missing parent folders are created on the first save, and the file is created if it
            // does not exist yet.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. The path is recorded only after the stream
            // closes, so an IOException anywhere above leaves the return value null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            savedImagePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return savedImagePath;
    }

    private String generateFileName() {
        // A new random UUID for each save, so each crop writes a new file instead of replacing an
        // earlier one.
        return UUID.randomUUID().toString();
    }
}
