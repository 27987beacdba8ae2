/*
 * Wraps the activity_verified_end layout, whose root is a LinearLayout, and exposes five
 * LinearLayout containers and five TextViews as public fields. The inflate overloads create the
 * tree from R.layout.activity_verified_end and delegate to bind. bind looks up the ten children in
 * a fixed order and constructs the binding only when every one is present. If any is absent, bind
 * throws a NullPointerException carrying that view's resource name, so no instance exists with a
 * null field. Every child here is a plain view lookup, with no nested binding.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

/**
 * Binding class for layout: activity_verified_end.xml
 * 
 * This class provides access to all UI components in the activity_verified_end layout.
 * It uses ViewBinding to generate a binding class that provides direct references to views.
 */
public final class ActivityVerifiedEndBinding implements ViewBinding {
    
    /**
     * The layout root, which bind receives and casts; callers get it through getRoot rather than
     * directly.
     */
    @NonNull
    private final LinearLayout rootView;
    
    /** Container for card status */
    @NonNull
    public final LinearLayout layoutCardStatusContainer;
    
    /** Container for company code */
    @NonNull
    public final LinearLayout layoutCompanyCodeContainer;
    
    /** Container for company information */
    @NonNull
    public final LinearLayout layoutCompanyContainer;
    
    /** Container for ID card number */
    @NonNull
    public final LinearLayout layoutIdcardnoContainer;
    
    /** Container for username */
    @NonNull
    public final LinearLayout layoutUsernameContainer;
    
    /** TextView for displaying company code */
    @NonNull
    public final TextView tvCompanyCode;
    
    /** TextView for displaying name */
    @NonNull
    public final TextView tvName;
    
    /** TextView for displaying number */
    @NonNull
    public final TextView tvNo;
    
    /**
     * Looked up under R.id.tvPic; like every public field it is non-null once bind returns.
     */
    @NonNull
    public final TextView tvPic;
    
    /** Photo status text view */
    @NonNull
    public final TextView verifiedEndUIPhotoStatusTx;

    /**
     * Only bind calls this private constructor, after each of the ten child lookups has succeeded,
     * so the stores below need no checks of their own.
     */
    private ActivityVerifiedEndBinding(@NonNull LinearLayout rootView,
                                     @NonNull LinearLayout layoutCardStatusContainer,
                                     @NonNull LinearLayout layoutCompanyCodeContainer,
                                     @NonNull LinearLayout layoutCompanyContainer,
                                     @NonNull LinearLayout layoutIdcardnoContainer,
                                     @NonNull LinearLayout layoutUsernameContainer,
                                     @NonNull TextView tvCompanyCode,
                                     @NonNull TextView tvName,
                                     @NonNull TextView tvNo,
                                     @NonNull TextView tvPic,
                                     @NonNull TextView verifiedEndUIPhotoStatusTx) {
        this.rootView = rootView;
        this.layoutCardStatusContainer = layoutCardStatusContainer;
        this.layoutCompanyCodeContainer = layoutCompanyCodeContainer;
        this.layoutCompanyContainer = layoutCompanyContainer;
        this.layoutIdcardnoContainer = layoutIdcardnoContainer;
        this.layoutUsernameContainer = layoutUsernameContainer;
        this.tvCompanyCode = tvCompanyCode;
        this.tvName = tvName;
        this.tvNo = tvNo;
        this.tvPic = tvPic;
        this.verifiedEndUIPhotoStatusTx = verifiedEndUIPhotoStatusTx;
    }

    /**
     * Returns the LinearLayout root with its concrete type, narrowing the View return type
     * declared by ViewBinding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates ActivityVerifiedEndBinding from the specified layout inflater.
     */
    @NonNull
    public static ActivityVerifiedEndBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the layout attributes on the XML
        // root have no container to be resolved against.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates ActivityVerifiedEndBinding from the specified layout inflater and parent.
     */
    @NonNull
    public static ActivityVerifiedEndBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing false here keeps the return value the layout root instead of the parent; the
        // parent, when present, only supplies layout params.
        View view = inflater.inflate(R.layout.activity_verified_end, parent, false);
        // Attachment happens after inflation and before binding, so lookups in bind run on a tree
        // already inside the parent; the parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds ActivityVerifiedEndBinding to the specified view.
     */
    @NonNull
    public static ActivityVerifiedEndBinding bind(@NonNull View view) {
        // Records the id currently being searched, so the failure message after the labeled block
        // can name it.
        int id;
        // Each lookup is nested inside the success of the one before, so lookups stop at the first
        // missing view. For example, if tv_company_code is absent, the five container lookups
        // succeed, id is left at R.id.tv_company_code and the remaining four are never tried.
        missingId: {
            // ViewBindings.findChildViewById searches the root's children and their descendants,
            // never matches the root itself, and returns null rather than throwing when nothing
            // matches.
            id = R.id.layout_card_status_container;
            LinearLayout layoutCardStatusContainerBindingRef = ViewBindings.findChildViewById(view, id);
            if (layoutCardStatusContainerBindingRef != null) {
                id = R.id.layout_company_code_container;
                LinearLayout layoutCompanyCodeContainerBindingRef = ViewBindings.findChildViewById(view, id);
                if (layoutCompanyCodeContainerBindingRef != null) {
                    id = R.id.layout_company_container;
                    LinearLayout layoutCompanyContainerBindingRef = ViewBindings.findChildViewById(view, id);
                    if (layoutCompanyContainerBindingRef != null) {
                        id = R.id.layout_idcardno_container;
                        LinearLayout layoutIdcardnoContainerBindingRef = ViewBindings.findChildViewById(view, id);
                        if (layoutIdcardnoContainerBindingRef != null) {
                            id = R.id.layout_username_container;
                            LinearLayout layoutUsernameContainerBindingRef = ViewBindings.findChildViewById(view, id);
                            if (layoutUsernameContainerBindingRef != null) {
                                id = R.id.tv_company_code;
                                TextView tvCompanyCodeBindingRef = ViewBindings.findChildViewById(view, id);
                                if (tvCompanyCodeBindingRef != null) {
                                    id = R.id.tvName;
                                    TextView tvNameBindingRef = ViewBindings.findChildViewById(view, id);
                                    if (tvNameBindingRef != null) {
                                        id = R.id.tvNo;
                                        TextView tvNoBindingRef = ViewBindings.findChildViewById(view, id);
                                        if (tvNoBindingRef != null) {
                                            id = R.id.tvPic;
                                            TextView tvPicBindingRef = ViewBindings.findChildViewById(view, id);
                                            if (tvPicBindingRef != null) {
                                                id = R.id.verifiedEndUI_photoStatusTx;
                                                TextView verifiedEndUIPhotoStatusTxBindingRef = ViewBindings.findChildViewById(view, id);
                                                if (verifiedEndUIPhotoStatusTxBindingRef != null) {
                                                    // The root is cast to LinearLayout, so bind only
                                                    // works on a view whose outermost element is a
                                                    // LinearLayout; the ten found children are passed in
                                                    // field order.
                                                    return new ActivityVerifiedEndBinding((LinearLayout) view,
                                                        layoutCardStatusContainerBindingRef,
                                                        layoutCompanyCodeContainerBindingRef,
                                                        layoutCompanyContainerBindingRef,
                                                        layoutIdcardnoContainerBindingRef,
                                                        layoutUsernameContainerBindingRef,
                                                        tvCompanyCodeBindingRef,
                                                        tvNameBindingRef,
                                                        tvNoBindingRef,
                                                        tvPicBindingRef,
                                                        verifiedEndUIPhotoStatusTxBindingRef);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a failed lookup reaches here. The resource name of the id left by the last attempt
        // is appended to the message, e.g. ending in id/layout_idcardno_container if that
        // container was missing.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
