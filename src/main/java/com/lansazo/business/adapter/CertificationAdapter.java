/*
 * Shows a grid of uploaded photos, up to maxCount, followed by an upload tile while there is room.
 * The adapter keeps its own copy of the path list, which setImages replaces. Taps go to two
 * listeners the host sets: onItemClick receives -1 for the upload tile or the photo's position,
 * and onDelClick receives the position of a photo. A tap never changes the list itself; a new list
 * arrives only through setImages.
 */
package com.lansazo.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lansazo.business.R;
import com.lansazo.business.application.MyApplication;
import com.lansazo.business.databinding.AdapterUploadPhotoBinding;
import com.lansazo.business.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class CertificationAdapter extends RecyclerView.Adapter<CertificationAdapter.ViewHolder> {

    private final Context context;
    /**
     * Copied on construction and in setImages, so later edits to the caller's list do not show
     * until setImages is called again.
     */
    private final List<String> images = new ArrayList<>();
    private final int maxCount;
    private OnItemClickListener onItemClickListener;
    private OnDelClickListener onDelClickListener;

    public CertificationAdapter(Context context, List<String> images, int maxCount) {
        this.context = context;
        this.images.addAll(images);
        this.maxCount = maxCount;
    }

    public void setImages(List<String> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the upload tile while the list is not full. With maxCount 3, two
        // images give 3 items; three images also give 3 items, with no tile.
        return images.size() < maxCount ? images.size() + 1 : images.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterUploadPhotoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdapterUploadPhotoBinding binding = holder.binding;
        // The slot just after the last image is the tile. Glide's pending load is cleared so that
        // a recycled holder does not later draw an old photo over the icon.
        if (position == images.size()) {
            Glide.with(context).clear(binding.imgPhoto);
            binding.imgPhoto.setImageResource(R.mipmap.icon_upload);
            binding.imgDelete.setVisibility(View.GONE);
            binding.getRoot().setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, -1);
                }
            });
            return;
        }
        // Each stored path is turned into a full address by MyApplication's getHttpImgUrl, and 8
        // is passed to GlideEngine along with the view.
        GlideEngine.loadImageView(context, MyApplication.getInstance().getHttpImgUrl(images.get(position)), binding.imgPhoto, 8);
        binding.imgDelete.setVisibility(View.VISIBLE);
        binding.imgDelete.setOnClickListener(v -> {
            if (onDelClickListener != null) {
                // The holder's position is read at tap time, because the position captured at bind
                // time can be stale after items are removed.
                onDelClickListener.onDelClick(holder.getAbsoluteAdapterPosition());
            }
        });
        binding.getRoot().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAbsoluteAdapterPosition());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterUploadPhotoBinding binding;

        ViewHolder(AdapterUploadPhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnDelClickListener {
        void onDelClick(int position);
    }
}
