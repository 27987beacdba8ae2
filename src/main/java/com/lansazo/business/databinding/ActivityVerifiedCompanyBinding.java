package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansazo.business.R;

/**
 * Binding class for layout: activity_verified_company.xml
 * 
 * This class provides access to all UI components in the activity_verified_company layout.
 * It uses ViewBinding to generate a binding class that provides direct references to views.
 */
public final class ActivityVerifiedCompanyBinding implements ViewBinding {
    
    /**
     * This is the only reference kept. The layout exposes no child views by ID, so bind does no
     * lookups.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityVerifiedCompanyBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates ActivityVerifiedCompanyBinding from the specified layout inflater.
     */
    @NonNull
    public static ActivityVerifiedCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates ActivityVerifiedCompanyBinding from the specified layout inflater and parent.
     */
    @NonNull
    public static ActivityVerifiedCompanyBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_verified_company, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds ActivityVerifiedCompanyBinding to the specified view.
     */
    @NonNull
    public static ActivityVerifiedCompanyBinding bind(@NonNull View rootView) {
        // A null view is rejected here. Casting null would not throw, so without this check the
        // binding would hold a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This throws ClassCastException if the layout's top-level element is not a
        // ConstraintLayout.
        return new ActivityVerifiedCompanyBinding((ConstraintLayout) rootView);
    }
}
