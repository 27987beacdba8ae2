/*
 * Plain data for one image: its URL, width and height.
 */
package com.lansazo.business.weex.activitty.images;

public class ImageObject {

    public String url;
    public int width;
    public int height;
}
