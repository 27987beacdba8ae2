/*
 * Wraps the activity_verified layout so callers reach its header, three ConstraintLayout
 * containers and six TextViews through fields instead of repeated id lookups. Either inflate
 * overload builds the view tree from R.layout.activity_verified and passes its root to bind. bind
 * looks up every required child in a fixed order and only then calls the private constructor. A
 * missing child aborts binding with a NullPointerException naming that child's resource, so a
 * returned instance has every field set. The root must be a ConstraintLayout for the cast in bind
 * to succeed.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

/**
 * Binding class for layout: activity_verified.xml
 * 
 * This class provides access to all UI components in the activity_verified layout.
 * It uses ViewBinding to generate a binding class that provides direct references to views.
 */
public final class ActivityVerifiedBinding implements ViewBinding {
    
    /**
     * Outermost view of the layout, the same object passed to bind and exposed only through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    /** Header layout binding for the activity */
    @NonNull
    public final HeaderLayoutBinding header;
    
    /** First layout container for the activity */
    @NonNull
    public final ConstraintLayout layout1;
    
    /** Second layout container for the activity */
    @NonNull
    public final ConstraintLayout layout2;
    
    /** Third layout container for the activity */
    @NonNull
    public final ConstraintLayout layout3;
    
    /** First text view in the activity */
    @NonNull
    public final TextView textView1;
    
    /** Second text view in the activity */
    @NonNull
    public final TextView textView2;
    
    /** Third text view in the activity */
    @NonNull
    public final TextView textView3;
    
    /** TextView for displaying company type */
    @NonNull
    public final TextView tvTypeCompany;
    
    /** TextView for displaying individual type */
    @NonNull
    public final TextView tvTypeIndividual;
    
    /** TextView for displaying personage type */
    @NonNull
    public final TextView tvTypePersonage;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor itself stores the references without further checks.
     */
    private ActivityVerifiedBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull HeaderLayoutBinding header,
                                  @NonNull ConstraintLayout layout1,
                                  @NonNull ConstraintLayout layout2,
                                  @NonNull ConstraintLayout layout3,
                                  @NonNull TextView textView1,
                                  @NonNull TextView textView2,
                                  @NonNull TextView textView3,
                                  @NonNull TextView tvTypeCompany,
                                  @NonNull TextView tvTypeIndividual,
                                  @NonNull TextView tvTypePersonage) {
        this.rootView = rootView;
        this.header = header;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.tvTypeCompany = tvTypeCompany;
        this.tvTypeIndividual = tvTypeIndividual;
        this.tvTypePersonage = tvTypePersonage;
    }

    /**
     * Returns the root as a ConstraintLayout, narrowing the View type declared by ViewBinding, so
     * callers can use it without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates ActivityVerifiedBinding from the specified layout inflater.
     */
    @NonNull
    public static ActivityVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater cannot build layout params for the root, so the root's
        // layout attributes from the XML are dropped and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates ActivityVerifiedBinding from the specified layout inflater and parent.
     */
    @NonNull
    public static ActivityVerifiedBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given: the parent only supplies
        // layout params, and the call returns the layout root itself rather than the parent, which
        // is the view bind must receive.
        View view = inflater.inflate(R.layout.activity_verified, parent, false);
        // Attaching is done by hand afterwards so bind still gets the inflated root; this path
        // needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds ActivityVerifiedBinding to the specified view.
     */
    @NonNull
    public static ActivityVerifiedBinding bind(@NonNull View view) {
        // Holds the id of the view being looked up. Each step assigns it before the lookup, so
        // when a lookup fails and control leaves the labeled block, it still names the view that
        // was missing.
        int id;
        // The nested checks run in declaration order and stop at the first absent view; only when
        // all ten children are found does the method return from inside the block.
        missingId: {
            id = R.id.header;
            // The included header is found as a plain View and then handed to
            // HeaderLayoutBinding.bind, whose result is stored in the header field.
            View headerBinding = ViewBindings.findChildViewById(view, id);
            if (headerBinding != null) {
                HeaderLayoutBinding headerBindingRef = HeaderLayoutBinding.bind(headerBinding);
                id = R.id.layout1;
                ConstraintLayout layout1BindingRef = ViewBindings.findChildViewById(view, id);
                if (layout1BindingRef != null) {
                    id = R.id.layout2;
                    ConstraintLayout layout2BindingRef = ViewBindings.findChildViewById(view, id);
                    if (layout2BindingRef != null) {
                        id = R.id.layout3;
                        ConstraintLayout layout3BindingRef = ViewBindings.findChildViewById(view, id);
                        if (layout3BindingRef != null) {
                            id = R.id.textView1;
                            TextView textView1BindingRef = ViewBindings.findChildViewById(view, id);
                            if (textView1BindingRef != null) {
                                id = R.id.textView2;
                                TextView textView2BindingRef = ViewBindings.findChildViewById(view, id);
                                if (textView2BindingRef != null) {
                                    id = R.id.textView3;
                                    TextView textView3BindingRef = ViewBindings.findChildViewById(view, id);
                                    if (textView3BindingRef != null) {
                                        id = R.id.tvTypeCompany;
                                        TextView tvTypeCompanyBindingRef = ViewBindings.findChildViewById(view, id);
                                        if (tvTypeCompanyBindingRef != null) {
                                            id = R.id.tvTypeIndividual;
                                            TextView tvTypeIndividualBindingRef = ViewBindings.findChildViewById(view, id);
                                            if (tvTypeIndividualBindingRef != null) {
                                                id = R.id.tvTypePersonage;
                                                TextView tvTypePersonageBindingRef = ViewBindings.findChildViewById(view, id);
                                                if (tvTypePersonageBindingRef != null) {
                                                    // The cast requires the root passed in to be a
                                                    // ConstraintLayout; any other root type fails here
                                                    // with a ClassCastException after all children were
                                                    // found.
                                                    return new ActivityVerifiedBinding((ConstraintLayout) view,
                                                        headerBindingRef, layout1BindingRef, layout2BindingRef, layout3BindingRef,
                                                        textView1BindingRef, textView2BindingRef, textView3BindingRef,
                                                        tvTypeCompanyBindingRef, tvTypeIndividualBindingRef, tvTypePersonageBindingRef);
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
        // Reached only after a failed lookup. getResourceName turns the int id into its
        // package:type/name form, so a layout with header and layout1 present but no layout2
        // yields a message ending in id/layout2.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
