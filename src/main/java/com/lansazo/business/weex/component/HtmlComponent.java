/*
 * Weex component that renders an HTML string as rich text in a TextView and reports the resulting
 * height back to Weex layout. Setting the content prop builds a RichText render that scales each
 * image from a 750-unit design width and caps it at maxWidth, which measure records during layout.
 * A global layout listener then converts the TextView's pixel height into 750-unit design height
 * and sends it to the DOM manager as a style update. Tapping an image stores the render in
 * RichTextManager and opens ImageActivity at that image.
 */
package com.lansazo.business.weex.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.feiyu.library.util.KDensityUtils;
import com.lansazo.business.R;
import com.lansazo.business.utils.ScreenUtils;
import com.lansazo.business.activity.ImageActivity;
import com.lansazo.business.weex.richtext.RichTextManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.dom.WXDomTask;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: weex富文本组件
 */

@Component(lazyload = false)
public class HtmlComponent extends WXComponent<View> {

    /**
     * One listener shared by every render this component builds.
     */
    protected final OnImageClickListener onImageClickListener = new ImageClickListener();
    class ImageClickListener implements OnImageClickListener {

        @Override
        public void imageClicked(List<String> imageUrls, int position) {
            // Stores the current render in RichTextManager before the activity starts; the intent
            // carries the URL list, the tapped position and a flag marking the rich-text source.
            RichTextManager.setInstance(richText);
            Intent intent = new Intent(getContext(), ImageActivity.class);
            // putStringArrayListExtra needs an ArrayList, so this relies on the list passed in
            // being one.
            intent.putStringArrayListExtra("images", (ArrayList<String>) imageUrls);
            intent.putExtra("position", position);
            intent.putExtra("isRichText", true);

            getContext().startActivity(intent);
        }
    }

    protected RichText richText = null;
    /**
     * Layout width from the most recent measure call, used to cap image width.
     */
    protected int maxWidth = 0;
    /**
     * Kept so a later setContent can remove the previous listener before adding a new one.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;


    public HtmlComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        return LayoutInflater.from(context).inflate(R.layout.weex_html, null);
    }

    @WXComponentProp(name = "content")
    public void setContent(String value){

        // Assumes the component's context is an Activity; the cast throws otherwise.
        final Activity activity = (Activity) getContext();

        // Captured once here and used by the listener to convert pixel height back to design
        // units.
        final double screenWidth =  KDensityUtils.getScreenW(getContext());

        Drawable drawable = activity.getResources().getDrawable(R.mipmap.placeholder_transparent);
        final TextView textView = getHostView().findViewById(R.id.viewHtmlText);
        richText=RichText.fromHtml(value)
                .autoPlay(false)
                .autoFix(false)
                .resetSize(true)
                .placeHolder(drawable)
                .error(drawable)
                .scaleType(3)
                .fix(new ImageFixCallback() {
                    @Override
                    public void onInit(ImageHolder holder) {
                        holder.setScaleType(3);
                    }

                    @Override
                    public void onLoading(ImageHolder holder) {

                    }

                    @Override
                    public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                        //按750设计宽度换算
                        double rpx = ScreenUtils.getScreenWidth(activity)/750.0;
                        // rpx is screen pixels per design unit; on a 1080-px screen it is 1.44, so
                        // an image 500 wide becomes 720 px.
                        int w = (int)(imageWidth * rpx);
                        int h = (int)(imageHeight * rpx);

                        // Wider than the layout: shrink the height by the same ratio, e.g. w=720
                        // and maxWidth=600 give a ratio of 1.2, so h=300 becomes ceil(250)=250.
                        if(w>maxWidth){
                            h=(int)Math.ceil(h/((double)w/(double)maxWidth));
                        }

                        // Width is capped at maxWidth, matching the height scaled above.
                        holder.setWidth(Math.min(w, maxWidth));
                        holder.setHeight(h);

                        // Separately from the display size, images wider than 1080 get a size
                        // holder of width 1080 with height in proportion, e.g. 2160x1000 gives
                        // 1080x500.
                        if(imageWidth>1080){
                            int newHeight = (int)Math.ceil(imageHeight/((double)imageWidth/(double)1080));
                            sizeHolder.setSize(1080,newHeight);
                        }
                    }

                    @Override
                    public void onImageReady(ImageHolder holder, int width, int height) {

                    }

                    @Override
                    public void onFailure(ImageHolder holder, Exception e) {

                    }
                })
                .imageClick(onImageClickListener)
                .into(textView);

        // Drops the listener left by any earlier content so repeated setContent calls do not stack
        // listeners on the same TextView.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                // Runs on every global layout of the tree, not just once, so each relayout sends
                // the height again.
                int height = textView.getMeasuredHeight();

                Message message = Message.obtain();
                message.what = 2;
                WXDomTask task = new WXDomTask();
                // The task carries the instance id and, in order, this component's ref and a
                // styles object.
                task.instanceId = getInstanceId();
                task.args = new ArrayList<>();
                task.args.add(getRef());
                JSONObject styles = new JSONObject();
                // Converts pixels back to 750-based design units, e.g. 720 px on a 1080-px screen
                // becomes 750/1080*720 = 500.
                styles.put("height",(750.0/screenWidth)*height);
                task.args.add(styles);
                message.obj = task;
                WXSDKManager.getInstance().getWXDomManager().sendMessage(message);
            }
        };
        textView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected MeasureOutput measure(int width, int height) {
        // Records the width the layout engine offers so onSizeReady can cap images to it.
        maxWidth = width;
        return super.measure(width, height);
    }
}
