/*
 * Pages through images in a ViewPager, one inflated image view per page, and reports each page's
 * taps to the given listener by position. Each page view is added to the container when created
 * and removed when destroyed. The view itself serves as the page's key object, which
 * isViewFromObject compares by identity.
 */
package com.lansazo.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lansazo.business.R;
import com.lansazo.business.application.MyApplication;
import com.lansazo.business.listener.OnPageClickListener;
import com.lansazo.business.utils.GlideEngine;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied; after changing it the caller needs to call
     * notifyDataSetChanged, as PagerAdapter requires.
     */
    private final List<String> images;
    private final OnPageClickListener onPageClickListener;

    public ImagePagerAdapter(List<String> images, OnPageClickListener onPageClickListener) {
        this.images = images;
        this.onPageClickListener = onPageClickListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.image_pager_item, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);
        // Each path goes through getHttpImgUrl to form its full address before loading.
        GlideEngine.loadImageView(container.getContext(), MyApplication.getInstance().getHttpImgUrl(images.get(position)), imageView);
        view.setOnClickListener(v -> onPageClickListener.onPageClick(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
