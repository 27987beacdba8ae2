/*
 * Weex module whose show method opens ImageActivity on the UI thread with a list of image URLs,
 * the index to start at, and a flag marking the list as not coming from rich text.
 */
package com.lansazo.business.weex.module;

import android.content.Intent;

import com.lansazo.business.activity.ImageActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;

public class GalleryModule extends WXModule {

    @JSMethod(uiThread = true)
    public void show(ArrayList images,int position ) {
        Intent intent = new Intent(mWXSDKInstance.getContext(), ImageActivity.class);

        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        intent.putExtra("isRichtext", false);
        mWXSDKInstance.getContext().startActivity(intent);
    }
}
