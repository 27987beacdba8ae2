/*
 * Serializable source that supplies a thumbnail for a given view size and the original image.
 */
package com.lansazo.business.weex.activitty.images;

import java.io.Serializable;

public interface ImageSource extends Serializable{

    ImageObject getThumb(int viewWidth, int viewHeight);

    ImageObject getOrigin();
}
