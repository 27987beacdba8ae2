/*
 * A full-screen splash ad that shows an image file whose path comes in the "imagePath" extra,
 * scaled to the screen width. A 3-second countdown updates the skip label; either the countdown's
 * end or a tap on the label opens the main screen, closes this one and recycles both bitmaps. The
 * back key is swallowed, so those two paths are the only ways out.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.utils.ScreenUtils;

public class ADActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;
    private ImageView adImage;
    private TextView adJumpText;
    /**
     * 倒计时3秒
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 300) {
        // Label example: 2700 ms left gives 2, shown as "3 跳过"; 1500 ms gives "2 跳过". At the first
        // tick (3000 ms) the value 3 is clamped to 2, so the label never shows more than 3.
        public void onTick(long millisUntilFinished) {
            long second = millisUntilFinished / 1000;
            if (second > 2) {
                second = 2;
            }
            adJumpText.setText((second + 1) + " 跳过");
        }

        public void onFinish() {
            IntentHelper.gotoMainAct(context);
            finishMine();
            // The view is cleared before recycling so that it never draws a recycled bitmap.
            adImage.setImageBitmap(null);
            if (null != bitmap) {
                bitmap.recycle();
                bitmap = null;
            }
            if (null != changedBitmap) {
                changedBitmap.recycle();
                changedBitmap = null;
            }
        }
    };
    private Bitmap bitmap;
    private Bitmap changedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        String imagePath = getIntent().getStringExtra("imagePath");
        adImage = findViewById(R.id.adUI_image);
        adJumpText = findViewById(R.id.adUI_jumpText);

        // The timer starts before decoding; if the file cannot be decoded, the image stays empty
        // but the countdown still leads to the main screen.
        countDownTimer.start();
        bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            // Scale keeps the aspect ratio: on a 1080 px wide screen a 720x1280 image gets ratio
            // 1.5 and becomes 1080x1920.
            float ratio = (float) ScreenUtils.getScreenWidth(this) / (float) bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            changedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            adImage.setImageBitmap(changedBitmap);
        }
        adJumpText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adUI_jumpText:
                // Cancelling first stops onFinish from navigating a second time after the skip.
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }

                IntentHelper.gotoMainAct(context);
                finishMine();

                adImage.setImageBitmap(null);
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                if (changedBitmap != null) {
                    changedBitmap.recycle();
                    changedBitmap = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks and onFinish from touching views or starting the main screen after this
        // screen is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is not passed to super, so the default back handling does not run and the ad cannot
        // be dismissed with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
