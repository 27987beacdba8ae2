/*
 * Stand-in for RichText's ImageFixCallback (com.zzhoujay.richtext, not served by the registry): the per-image hooks
 * the app implements. The stand-in calls onInit for each image; it downloads no image, so the others are not reached.
 */
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

public interface ImageFixCallback {
    void onInit(ImageHolder holder);

    void onLoading(ImageHolder holder);

    void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder);

    void onImageReady(ImageHolder holder, int width, int height);

    void onFailure(ImageHolder holder, Exception e);
}
