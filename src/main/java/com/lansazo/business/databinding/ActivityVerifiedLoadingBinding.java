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
 * Binding class for layout: activity_verified_loading.xml
 * 
 * This class provides access to all UI components in the activity_verified_loading layout.
 * It uses ViewBinding to generate a binding class that provides direct references to views.
 */
public final class ActivityVerifiedLoadingBinding implements ViewBinding {
    
    /**
     * Root of the inflated layout. Its single public field is a descendant checked non-null in
     * bind.
     */
    @NonNull
    private final LinearLayout rootView;
    
    /** TextView for displaying loading message */
    @NonNull
    public final TextView verifiedLoadingUIMsgTx;

    private ActivityVerifiedLoadingBinding(@NonNull LinearLayout rootView,
                                         @NonNull TextView verifiedLoadingUIMsgTx) {
        this.rootView = rootView;
        this.verifiedLoadingUIMsgTx = verifiedLoadingUIMsgTx;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates ActivityVerifiedLoadingBinding from the specified layout inflater.
     */
    @NonNull
    public static ActivityVerifiedLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates ActivityVerifiedLoadingBinding from the specified layout inflater and parent.
     */
    @NonNull
    public static ActivityVerifiedLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent is used only for layout params. Attaching is left to the addView call below,
        // which needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_verified_loading, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds ActivityVerifiedLoadingBinding to the specified view.
     */
    @NonNull
    public static ActivityVerifiedLoadingBinding bind(@NonNull View view) {
        int id;
        // There is only one lookup. If it returns null, id still holds
        // R.id.verifiedLoadingUI_msgTx for the error below.
        missingId: {
            id = R.id.verifiedLoadingUI_msgTx;
            // The search skips the root itself and looks only among its descendants.
            TextView verifiedLoadingUIMsgTxBindingRef = ViewBindings.findChildViewById(view, id);
            if (verifiedLoadingUIMsgTxBindingRef != null) {
                // The cast throws ClassCastException if the layout's top-level element is not a
                // LinearLayout.
                return new ActivityVerifiedLoadingBinding((LinearLayout) view, verifiedLoadingUIMsgTxBindingRef);
            }
        }
        // The message ends with a name of the form package:id/verifiedLoadingUI_msgTx.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
