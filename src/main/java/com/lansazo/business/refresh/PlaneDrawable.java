/*
 * Animates a pull-to-refresh indicator by cycling ten decoded bitmaps inside a rectangle that
 * grows with the pull percentage. setPercent sizes and places that rectangle, offsetTopAndBottom
 * shifts it as the content moves, and start and stop run a 50 ms Handler loop that keeps
 * invalidating so draw shows successive frames.
 */
package com.lansazo.business.refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;

import com.lansazo.business.R;

import java.util.ArrayList;
import java.util.List;

public class PlaneDrawable extends RefreshDrawable implements Runnable {
    private boolean mRunning;
    private Handler mHandler = new Handler();
    protected int mOffset;

    /**
     * Size of the first frame, used as the full size at percent 1 for every frame.
     */
    protected int drawableMinddleWidth;
    protected int drawableMinddleHeight;
    protected float mPercent;

    protected List<Bitmap> bitmaps = new ArrayList<>();
    protected RectF rectF = new RectF();

    public PlaneDrawable(Context context,PullRefreshLayout layoyt) {
        super(context,layoyt);
        getBitmaps(context);
    }

    private void getBitmaps(Context context){
        Bitmap bitmap_1 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.weex_plane_1);
        drawableMinddleWidth = bitmap_1.getWidth();
        drawableMinddleHeight = bitmap_1.getHeight();
        bitmaps.add(bitmap_1);
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.weex_plane_2));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.weex_plane_3));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.weex_plane_4));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.weex_plane_5));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.weex_plane_6));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.weex_plane_7));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.weex_plane_8));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.weex_plane_9));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.weex_plane_10));

    }
    @Override
    public void setPercent(float percent) {
        mPercent = percent;
        int centerX = getBounds().centerX();
        // With a 100x100 frame and percent 0.5, the rectangle spans centerX±25 horizontally and y
        // from -55 to -5, so it sits wholly above the top edge until mOffset moves it down.
        rectF.left = centerX - drawableMinddleWidth * mPercent * 0.5f;
        rectF.right = centerX + drawableMinddleWidth * mPercent * 0.5f;
        rectF.top = 0  - drawableMinddleHeight * mPercent * 1.1f;
        rectF.bottom = 0 - drawableMinddleHeight * mPercent * 0.1f;

    }

    @Override
    public void setColorSchemeColors(int[] colorSchemeColors) {

    }

    @Override
    public void offsetTopAndBottom(int offset) {
        // Offsets are deltas, so mOffset is their running sum.
        mOffset += offset;
        invalidateSelf();
    }


    @Override
    public void start() {
        mRunning = true;
        mHandler.postDelayed(this, 50);
    }

    @Override
    public void run() {
        if (mRunning) {
            // Reposting before invalidating keeps the loop alive; stop clears mRunning and removes
            // the pending callback to end it.
            mHandler.postDelayed(this, 50);
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(this);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        // Cycle through the 10 frames, advancing one every 50 ms
        int frameIndex = (int) ((System.currentTimeMillis()/50) % 10);
        // Restoring to this count keeps the translation from affecting later drawing on the same
        // canvas.
        int saveCount = canvas.save();
        canvas.translate(0, mOffset);
        Bitmap bitmap = bitmaps.get(frameIndex);
        canvas.drawBitmap(bitmap,null,rectF,null);
        canvas.restoreToCount(saveCount);
    }
}
