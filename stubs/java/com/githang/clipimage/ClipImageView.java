/*
 * Stand-in for ClipImageView (com.githang:clipimageview), which the registry does not serve. Only the members the
 * app calls: the layout constructors, setImageBitmap and clip(). The clip frame is the largest centred square of
 * the image; clip() cuts that square out of the bitmap that was set (it may run off the main thread).
 */
package com.githang.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ClipImageView extends ImageView {
    private volatile Bitmap bitmap;

    public ClipImageView(Context context) {
        super(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * Fixed centred square here; the library honours the user's zoom and drag.
     */
    public Bitmap clip() {
        Bitmap src = bitmap;
        if (src == null) {
            return null;
        }
        int side = Math.min(src.getWidth(), src.getHeight());
        return Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
    }
}
