/*
 * Draws one timeline node: a marker drawable centred horizontally at the top of the content area,
 * a line from the view's top edge down to the marker, and a line from the marker to the bottom
 * edge. Sizes come from XML attributes, with defaults of 24 px for the marker and 2 px for the
 * line. updateBounds positions all three drawables and runs on every size change and setter call,
 * while onDraw only paints them. Any of the drawables may be null and is then skipped.
 */
package com.lansazo.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lansazo.business.R;

public class TimeLineMarker extends View {

    private final int markerSize;
    private final int lineSize;
    private Drawable beginLine;
    private Drawable endLine;
    private Drawable markerDrawable;

    public TimeLineMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeLineMarker);
        markerSize = a.getDimensionPixelSize(R.styleable.TimeLineMarker_markerSize, 24);
        lineSize = a.getDimensionPixelSize(R.styleable.TimeLineMarker_lineSize, 2);
        beginLine = a.getDrawable(R.styleable.TimeLineMarker_beginLine);
        endLine = a.getDrawable(R.styleable.TimeLineMarker_endLine);
        markerDrawable = a.getDrawable(R.styleable.TimeLineMarker_marker);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly the marker plus padding in each direction. resolveSizeAndState lets the
        // parent's measure spec cap or replace that size.
        int w = getPaddingLeft() + getPaddingRight() + markerSize;
        int h = getPaddingTop() + getPaddingBottom() + markerSize;
        setMeasuredDimension(resolveSizeAndState(w, widthMeasureSpec, 0), resolveSizeAndState(h, heightMeasureSpec, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (beginLine != null) {
            beginLine.draw(canvas);
        }
        if (endLine != null) {
            endLine.draw(canvas);
        }
        if (markerDrawable != null) {
            markerDrawable.draw(canvas);
        }
    }

    private void updateBounds() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentWidth = getWidth() - left - getPaddingRight();
        int contentHeight = getHeight() - top - getPaddingBottom();
        // The marker shrinks to fit a smaller content area. For example, markerSize 24 in a
        // content box 20 wide and 100 high gives 20.
        int size = Math.min(markerSize, Math.min(contentWidth, contentHeight));
        // The rect is centred across and aligned to the top. With left padding 4, contentWidth 30
        // and size 24, it spans x 7 to 31 and y top to top + 24.
        Rect marker = new Rect(left + (contentWidth - size) / 2, top, left + (contentWidth + size) / 2, top + size);
        if (markerDrawable != null) {
            markerDrawable.setBounds(marker);
        }
        // Centres the line on the marker. For example, centerX 19 with lineSize 2 gives x 18 to
        // 20.
        int lineLeft = marker.centerX() - lineSize / 2;
        if (beginLine != null) {
            // The begin line ignores top padding: it runs from y 0 down to the marker's top edge.
            beginLine.setBounds(lineLeft, 0, lineLeft + lineSize, marker.top);
        }
        if (endLine != null) {
            // The end line runs from the marker's bottom edge to the full view height, ignoring
            // bottom padding.
            endLine.setBounds(lineLeft, marker.bottom, lineLeft + lineSize, getHeight());
        }
    }

    public void setBeginLine(Drawable beginLine) {
        this.beginLine = beginLine;
        // Bounds are recomputed here because onDraw never positions the drawables. A setter called
        // before layout works from a zero size, and onSizeChanged recomputes once the view is
        // sized.
        updateBounds();
        invalidate();
    }

    public void setEndLine(Drawable endLine) {
        this.endLine = endLine;
        updateBounds();
        invalidate();
    }

    public void setMarkerDrawable(Drawable markerDrawable) {
        this.markerDrawable = markerDrawable;
        updateBounds();
        invalidate();
    }
}
