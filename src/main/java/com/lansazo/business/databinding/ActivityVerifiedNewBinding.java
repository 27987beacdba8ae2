/*
 * Wraps the activity_verified_new layout: a LinearLayout root holding a Button, two EditTexts and,
 * for each of a top and a bottom card area, an ImageView, a RelativeLayout and a LinearLayout.
 * Inflation from R.layout.activity_verified_new feeds the root into bind, which resolves the nine
 * children one after another. The binding is built only if all nine are found. A missing child
 * stops the search and raises a NullPointerException with that child's resource name.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

/**
 * Binding class for layout: activity_verified_new.xml
 * 
 * This class provides access to all UI components in the activity_verified_new layout.
 * It uses ViewBinding to generate a binding class that provides direct references to views.
 */
public final class ActivityVerifiedNewBinding implements ViewBinding {
    
    /**
     * Outermost LinearLayout of the inflated tree, held privately and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    
    /** Commit button */
    @NonNull
    public final Button btnCommit;
    
    /** EditText for entering name */
    @NonNull
    public final EditText etName;
    
    /** EditText for entering number */
    @NonNull
    public final EditText etNo;
    
    /** Image view for card bottom */
    @NonNull
    public final ImageView verifiedNewUICardBottomImg;
    
    /** Layout for card bottom */
    @NonNull
    public final RelativeLayout verifiedNewUICardBottomLayout;
    
    /** Message layout for card bottom */
    @NonNull
    public final LinearLayout verifiedNewUICardBottomMsg;
    
    /** Image view for card top */
    @NonNull
    public final ImageView verifiedNewUICardTopImg;
    
    /** Layout for card top */
    @NonNull
    public final RelativeLayout verifiedNewUICardTopLayout;
    
    /** Message layout for card top */
    @NonNull
    public final LinearLayout verifiedNewUICardTopMsg;

    /**
     * Private, so the only route to an instance is bind, which supplies nine children already
     * checked for null.
     */
    private ActivityVerifiedNewBinding(@NonNull LinearLayout rootView,
                                     @NonNull Button btnCommit,
                                     @NonNull EditText etName,
                                     @NonNull EditText etNo,
                                     @NonNull ImageView verifiedNewUICardBottomImg,
                                     @NonNull RelativeLayout verifiedNewUICardBottomLayout,
                                     @NonNull LinearLayout verifiedNewUICardBottomMsg,
                                     @NonNull ImageView verifiedNewUICardTopImg,
                                     @NonNull RelativeLayout verifiedNewUICardTopLayout,
                                     @NonNull LinearLayout verifiedNewUICardTopMsg) {
        this.rootView = rootView;
        this.btnCommit = btnCommit;
        this.etName = etName;
        this.etNo = etNo;
        this.verifiedNewUICardBottomImg = verifiedNewUICardBottomImg;
        this.verifiedNewUICardBottomLayout = verifiedNewUICardBottomLayout;
        this.verifiedNewUICardBottomMsg = verifiedNewUICardBottomMsg;
        this.verifiedNewUICardTopImg = verifiedNewUICardTopImg;
        this.verifiedNewUICardTopLayout = verifiedNewUICardTopLayout;
        this.verifiedNewUICardTopMsg = verifiedNewUICardTopMsg;
    }

    /**
     * Narrows the ViewBinding root type to LinearLayout; the object is the very view given to
     * bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates ActivityVerifiedNewBinding from the specified layout inflater.
     */
    @NonNull
    public static ActivityVerifiedNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment; the returned root is free-standing and the
        // caller places it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates ActivityVerifiedNewBinding from the specified layout inflater and parent.
     */
    @NonNull
    public static ActivityVerifiedNewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is false in this call, so inflate returns the layout root itself; a
        // non-null parent still supplies layout params for it.
        View view = inflater.inflate(R.layout.activity_verified_new, parent, false);
        // The manual attach keeps bind working on the layout root rather than the parent; parent
        // must not be null on this path.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds ActivityVerifiedNewBinding to the specified view.
     */
    @NonNull
    public static ActivityVerifiedNewBinding bind(@NonNull View view) {
        // Updated before every lookup so that, after a failure, it identifies the view that was
        // not found.
        int id;
        // Leaving this labeled block without returning means some lookup returned null. The order
        // below is btnCommit, etName, etNo, then the bottom image, layout and message, then the
        // top image, layout and message.
        missingId: {
            id = R.id.btnCommit;
            // findChildViewById returns null when no child of the root carries the id. Its generic
            // result is assigned to the declared widget type, so a view of another class under
            // this id fails with a ClassCastException.
            Button btnCommitBindingRef = ViewBindings.findChildViewById(view, id);
            if (btnCommitBindingRef != null) {
                id = R.id.etName;
                EditText etNameBindingRef = ViewBindings.findChildViewById(view, id);
                if (etNameBindingRef != null) {
                    id = R.id.etNo;
                    EditText etNoBindingRef = ViewBindings.findChildViewById(view, id);
                    if (etNoBindingRef != null) {
                        // The bottom card views are looked up before the top ones, so a layout
                        // missing both card images reports the bottom image.
                        id = R.id.verifiedNewUI_cardBottomImg;
                        ImageView verifiedNewUICardBottomImgBindingRef = ViewBindings.findChildViewById(view, id);
                        if (verifiedNewUICardBottomImgBindingRef != null) {
                            id = R.id.verifiedNewUI_cardBottomLayout;
                            RelativeLayout verifiedNewUICardBottomLayoutBindingRef = ViewBindings.findChildViewById(view, id);
                            if (verifiedNewUICardBottomLayoutBindingRef != null) {
                                id = R.id.verifiedNewUI_cardBottomMsg;
                                LinearLayout verifiedNewUICardBottomMsgBindingRef = ViewBindings.findChildViewById(view, id);
                                if (verifiedNewUICardBottomMsgBindingRef != null) {
                                    id = R.id.verifiedNewUI_cardTopImg;
                                    ImageView verifiedNewUICardTopImgBindingRef = ViewBindings.findChildViewById(view, id);
                                    if (verifiedNewUICardTopImgBindingRef != null) {
                                        id = R.id.verifiedNewUI_cardTopLayout;
                                        RelativeLayout verifiedNewUICardTopLayoutBindingRef = ViewBindings.findChildViewById(view, id);
                                        if (verifiedNewUICardTopLayoutBindingRef != null) {
                                            id = R.id.verifiedNewUI_cardTopMsg;
                                            LinearLayout verifiedNewUICardTopMsgBindingRef = ViewBindings.findChildViewById(view, id);
                                            if (verifiedNewUICardTopMsgBindingRef != null) {
                                                // The root cast requires a LinearLayout at the top
                                                // of the layout; arguments follow the constructor's
                                                // field order.
                                                return new ActivityVerifiedNewBinding((LinearLayout) view,
                                                    btnCommitBindingRef, etNameBindingRef, etNoBindingRef,
                                                    verifiedNewUICardBottomImgBindingRef,
                                                    verifiedNewUICardBottomLayoutBindingRef,
                                                    verifiedNewUICardBottomMsgBindingRef,
                                                    verifiedNewUICardTopImgBindingRef,
                                                    verifiedNewUICardTopLayoutBindingRef,
                                                    verifiedNewUICardTopMsgBindingRef);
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
        // getResourceName maps the saved id to its package:type/name string. For instance, a
        // layout lacking etNo, with btnCommit and etName present, produces a message ending in
        // id/etNo.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
