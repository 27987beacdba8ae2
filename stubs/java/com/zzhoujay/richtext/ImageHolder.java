/*
 * Stand-in for RichText's ImageHolder: one <img> of the text and the size it is to be shown at. Only the setters the
 * app calls, the size's getters, and SizeHolder.setSize (nothing is decoded here, so scale type and decode size have
 * nothing to act on).
 */
package com.zzhoujay.richtext;

public class ImageHolder {
    /** The size an image is to be decoded at. */
    public static class SizeHolder {
        public void setSize(int width, int height) {
        }
    }

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setScaleType(int scaleType) {
    }
}
