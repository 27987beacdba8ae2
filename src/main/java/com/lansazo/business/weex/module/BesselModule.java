/*
 * Weex module that flies a copy of an image from a start box to an end box along a cubic Bézier
 * curve while shrinking it, then removes it and calls the JS callback with true. Box positions in
 * the option are 750-unit design values; they are scaled to screen pixels and shifted by fixed dp
 * offsets. An image view loaded through Glide is added to the container's root FrameLayout. In one
 * AnimatorSet, a ValueAnimator walks the path length through PathMeasure to set the view's
 * translation, while two ObjectAnimators scale it to 20%.
 */
package com.lansazo.business.weex.module;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.feiyu.library.util.KDensityUtils;
import com.feiyu.library.util.KLoger;
import com.feiyu.library.view.RoundImageView;
import com.lansazo.business.utils.ScreenUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class BesselModule extends WXModule {

    /**
     * Default length in milliseconds; a duration given in an option is stored here and so also
     * applies to later calls that omit it.
     */
    private int duration = 800;
    @JSMethod()
    public void animate(JSONObject option, final JSCallback jsCallback) {
        try {
            // Assumes the instance context is an Activity.
            int screenW = ScreenUtils.getScreenWidth((Activity) mWXSDKInstance.getContext());
            //等比缩放
            double scale = screenW/750.00;
            try {
                KLoger.d("====>>>执行动画->:"+option.toJSONString());
                KLoger.d("====>>>scale->:"+scale);
                // start needs left, bottom, height and width, and end needs left, top, width and
                // height; a missing one unboxes null, throws, and is caught below, so no animation
                // starts.
                JSONObject start  = option.getJSONObject("start");
                JSONObject end  = option.getJSONObject("end");
                String imgUrl =   option.getString("image");
                //起点x=左边距
                int startX = (int) Math.ceil(start.getInteger("left")*scale);
                //起点y=底边距-高度/2-dp2px(18)
                double startY = start.getInteger("bottom")*scale - (start.getInteger("height")*scale/2)
                        -KDensityUtils.dip2px(mWXSDKInstance.getContext(), 18);
                //终点x=左边距-宽度/2+dp2px(10)
                int endX = (int) Math.ceil(end.getInteger("left")*scale) - (int) Math.ceil(end.getInteger("width")*scale/2)
                        +KDensityUtils.dip2px(mWXSDKInstance.getContext(), 10);
                //终点y=顶边距+高度/2
                int endY = (int) Math.ceil(end.getInteger("top")*scale) + (int) Math.ceil(end.getInteger("height")*scale/2);

                // All four coordinates are now screen pixels; e.g. with scale 1.44, an end top of
                // 100 and height of 50 give endY = 144 + 36 = 180.
                KLoger.e("====",endX+" -"+endY);

                //初始化控制点 控制点x=起点x+dp2px(170)
                float x1 = startX + KDensityUtils.dip2px(mWXSDKInstance.getContext(), 170);
                //控制点y=起点y-dp2px(70)
                float y1 = (float) (startY - KDensityUtils.dip2px(mWXSDKInstance.getContext(), 70));
                //控制点x=终点x+dp2px(70)
                float x2 = endX + KDensityUtils.dip2px(mWXSDKInstance.getContext(), 70);
                //控制点y=终点y-dp2px(200)
                float y2 = endY - KDensityUtils.dip2px(mWXSDKInstance.getContext(), 200);
                // 商品图片
                final RoundImageView goods = new RoundImageView(mWXSDKInstance.getContext());
                // DiskCacheStrategy.RESOURCE keeps the decoded, transformed image on disk rather
                // than the source data.
                Glide.with(mWXSDKInstance.getContext()).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(goods);

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Starts at the start box's size in pixels; the scale animators later shrink it to
                // 20%.
                params1.height = (int) Math.ceil(start.getInteger("height")*scale);
                params1.width = (int) Math.ceil(start.getInteger("width")*scale);
                goods.setLayoutParams(params1);
                //加入控件
                ((FrameLayout)mWXSDKInstance.getContainerView().getRootView()).addView(goods,params1);
                // 三阶贝塞尔
                Path path = new Path();
                // 起点
                path.moveTo(startX, (float) startY);
                // 建立线路
                path.cubicTo(x1, y1, x2, y2, (float) endX, (float) endY);
                // forceClosed is false, so the measured length covers only the open curve; the
                // animator runs from 0 to that length.
                final PathMeasure mPathMeasure = new PathMeasure(path, false);
                // 当前位置
                final float[] mCurrentPosition = new float[2];
                // 组合动画
                AnimatorSet animatorSet = new AnimatorSet();
                // Linear timing, so distance along the curve and the shrink both advance evenly
                // with time.
                animatorSet.setInterpolator(new LinearInterpolator());
                // 位置变化，路径动画
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // 获取实时变化的位置
                        float curAnimVal = (float) animation.getAnimatedValue();
                        // Writes the x,y at that distance into mCurrentPosition; the tangent is
                        // not needed, hence null. These become translations, which are offsets
                        // from where the FrameLayout placed the view.
                        mPathMeasure.getPosTan(curAnimVal, mCurrentPosition, null);
                        // 移动控件
                        goods.setTranslationX(mCurrentPosition[0]);
                        goods.setTranslationY(mCurrentPosition[1]);
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ((FrameLayout)mWXSDKInstance.getContainerView().getRootView()).removeView(goods);
                        // Removes the view before calling back, so JS hears only after the image
                        // is gone.
                        jsCallback.invoke(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // 平移缩小动画
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(goods, View.SCALE_X, 1.0f, 0.2f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(goods, View.SCALE_Y, 1.0f, 0.2f);
                // Only an explicit duration changes the stored value; absent keys keep whatever
                // the field already holds.
                if(option.getInteger("duration")!=null){
                    duration = option.getInteger("duration");
                }
                // Set on the AnimatorSet, which applies it to each child, so the path and both
                // scale animations finish together.
                animatorSet.setDuration(duration);
                // 组合
                animatorSet.play(valueAnimator).with(scaleXAnimator).with(scaleYAnimator);
                animatorSet.start();
            }catch (Exception e){

            }

        } catch (Exception e) {

        }
    }

    private int pxToDip(int px) {
        return KDensityUtils.px2dip(mWXSDKInstance.getContext(), px);
    }
}
