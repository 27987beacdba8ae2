/*
 * Wraps the adapter_upload_photo layout, a FrameLayout holding two ImageViews. inflate builds the
 * tree and hands its root to bind, which finds img_delete and then img_photo. The binding is
 * constructed only if both exist; otherwise bind throws a NullPointerException naming the missing
 * one.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

/**
 * Binding class for layout: adapter_upload_photo.xml
 * 
 * This class provides access to all UI components in the adapter_upload_photo layout.
 */
public final class AdapterUploadPhotoBinding implements ViewBinding {
    
    /**
     * The FrameLayout root passed to bind, returned by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    
    /**
     * Delete button image view
     */
    @NonNull
    public final ImageView imgDelete;
    
    /**
     * Photo image view
     */
    @NonNull
    public final ImageView imgPhoto;

    /**
     * Private, so every instance comes from bind with both image views already found.
     */
    private AdapterUploadPhotoBinding(@NonNull FrameLayout rootView,
                                    @NonNull ImageView imgDelete,
                                    @NonNull ImageView imgPhoto) {
        this.rootView = rootView;
        this.imgDelete = imgDelete;
        this.imgPhoto = imgPhoto;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates AdapterUploadPhotoBinding from the specified layout inflater.
     */
    @NonNull
    public static AdapterUploadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached and without a parent, so the root's XML layout attributes are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates AdapterUploadPhotoBinding from the specified layout inflater and parent.
     */
    @NonNull
    public static AdapterUploadPhotoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // With attachToRoot false the inflater returns the FrameLayout itself, and a non-null
        // parent only contributes layout params.
        View view = inflater.inflate(R.layout.adapter_upload_photo, parent, false);
        // A non-null parent is needed when attachToParent is true; binding follows attachment.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds AdapterUploadPhotoBinding to the specified view.
     */
    @NonNull
    public static AdapterUploadPhotoBinding bind(@NonNull View view) {
        // Holds the id under search, so after a failed lookup the message can name it; with
        // img_delete absent, img_photo is never searched.
        int id;
        missingId: {
            id = R.id.img_delete;
            ImageView imgDeleteBindingRef = ViewBindings.findChildViewById(view, id);
            if (imgDeleteBindingRef != null) {
                id = R.id.img_photo;
                ImageView imgPhotoBindingRef = ViewBindings.findChildViewById(view, id);
                if (imgPhotoBindingRef != null) {
                    // Requires the root to be a FrameLayout for this cast.
                    return new AdapterUploadPhotoBinding((FrameLayout) view,
                                                      imgDeleteBindingRef, imgPhotoBindingRef);
                }
            }
        }
        // Reached only on failure; the id's package:type/name form is appended, e.g. ending in
        // id/img_photo.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
