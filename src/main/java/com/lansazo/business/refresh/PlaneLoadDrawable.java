/*
 * A pull-to-refresh indicator that plays an eleven-frame bitmap animation, with every frame
 * decoded from resources once at construction. setPercent sizes and places the target rectangle
 * just below the bottom edge of the bounds, and offsetTopAndBottom adds up a vertical shift that
 * draw applies. While running, start and run repost this Runnable on a Handler every 50 ms so that
 * the drawable invalidates itself. draw then picks the frame from the wall clock rather than from
 * a counter, so redraw timing never changes which frame is shown.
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

public class PlaneLoadDrawable extends RefreshDrawable implements Runnable {
    protected float mPercent;
    protected int mOffset;
    /**
     * Frames in playback order; draw indexes 0 to 10, so exactly eleven entries must be added.
     */
    protected List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Size of the first frame, used to scale the rectangle for every frame; the other frames are
     * assumed to share it.
     */
    protected int drawableMinddleWidth;
    protected int drawableMinddleHeight;
    protected RectF rectF = new RectF();

    private boolean isRunning;
    private Handler mHandler = new Handler();

    public PlaneLoadDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        getBitmaps(context);
    }

    private void getBitmaps(Context context) {
        Bitmap bitmapOne = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_anim_load_1);
        drawableMinddleWidth = bitmapOne.getWidth();
        drawableMinddleHeight = bitmapOne.getHeight();
        bitmaps.add(bitmapOne);
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_anim_load_2));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_anim_load_3));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_anim_load_4));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_anim_load_5));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_anim_load_6));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_anim_load_7));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_anim_load_8));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_anim_load_9));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_anim_load_10));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_anim_load_11));
    }

    @Override
    public void setPercent(float percent) {
        mPercent = percent;
        int left = (int) (getBounds().centerX());
        int top = (int) (getBounds().bottom);
        // Example: frame 80x60 at percent 1 gives left/right at centre ±48, top 24 below the
        // bounds bottom and bottom 90 below it; percent 0 collapses the rectangle to a point.
        rectF.left = left - drawableMinddleWidth * mPercent * 0.6f;
        rectF.right = left + drawableMinddleWidth * mPercent * 0.6f;
        rectF.top = top + drawableMinddleWidth * mPercent * 0.3f;
        rectF.bottom = top + drawableMinddleHeight * mPercent * 1.5f;
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        // Offsets accumulate across calls and nothing here resets them, so callers must send
        // deltas, not absolute positions.
        mOffset += offset;
        invalidateSelf();
    }

    @Override
    public void setColorSchemeColors(int[] colors) {

    }

    @Override
    public void start() {
        isRunning = true;
        // The first tick fires after 50 ms; run keeps the loop going from then on.
        mHandler.postDelayed(this, 50);
    }

    @Override
    public void stop() {
        isRunning = false;
        // Removing pending callbacks ends the repost loop at once instead of waiting for run to
        // see the flag.
        mHandler.removeCallbacks(this);
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        long frameDuration = 50;
        // Frame comes from elapsed time: at 1000 ms the value 1000/50 = 20, and 20 % 11 = 9, so
        // index 9 is drawn.
        int currentFrame = (int) ((System.currentTimeMillis() / frameDuration) % 11);
        int saveCount = canvas.save();
        // Shift by the accumulated offset, then restore the saved state so the translation does
        // not leak into later drawing on this canvas.
        canvas.translate(0, mOffset);
        canvas.drawBitmap(bitmaps.get(currentFrame), null, rectF, null);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void run() {
        if (isRunning) {
            // Reposts only while running, so a tick already queued when stop ran does not restart
            // the loop.
            mHandler.postDelayed(this, 50);
            invalidateSelf();
        }
    }

}
