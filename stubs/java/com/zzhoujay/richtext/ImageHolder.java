/*
 * Stand-in for RichText's ImageHolder: one <img> of the text (its source and position) and the size and scale type
 * it is to be shown at. Only the setters the app calls, their getters, and SizeHolder.setSize.
 */
package com.zzhoujay.richtext;

public class ImageHolder {
    /** The size an image is to be decoded at. */
    public static class SizeHolder {
        private int width;
        private int height;

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final String source;
    private final int position;
    private int width;
    private int height;
    private int scaleType;

    public ImageHolder(String source, int position) {
        this.source = source;
        this.position = position;
    }

    public String getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }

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

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }
}
