/*
 * Wraps the activity_webview layout, giving typed access to an included header, a title container,
 * a ProgressBar, three TextViews and a WebView under a LinearLayout root. Inflation loads
 * R.layout.activity_webview and passes the root to bind. bind resolves the seven children in
 * order, binding the header through HeaderLayoutBinding, and constructs the binding only when all
 * are present. Otherwise it throws a NullPointerException naming the first missing child.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

/**
 * Binding class for layout: activity_webview.xml
 * 
 * This class provides access to all UI components in the activity_webview layout.
 * It uses ViewBinding to generate a binding class that provides direct references to views.
 */
public final class ActivityWebviewBinding implements ViewBinding {
    
    /**
     * The LinearLayout root that bind received, exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    
    /** Header layout binding for the activity */
    @NonNull
    public final HeaderLayoutBinding header;
    
    /** Layout for title container */
    @NonNull
    public final LinearLayout layoutTitleContainer;
    
    /** Progress bar for loading indicator */
    @NonNull
    public final ProgressBar progressBar1;
    
    /** TextView for displaying date */
    @NonNull
    public final TextView tvDate;
    
    /** TextView for displaying title */
    @NonNull
    public final TextView tvTitle;
    
    /** TextView for displaying views count */
    @NonNull
    public final TextView tvViews;
    
    /** WebView for displaying web content */
    @NonNull
    public final WebView webView;

    /**
     * Reached only from bind, after all seven lookups succeeded.
     */
    private ActivityWebviewBinding(@NonNull LinearLayout rootView,
                                 @NonNull HeaderLayoutBinding header,
                                 @NonNull LinearLayout layoutTitleContainer,
                                 @NonNull ProgressBar progressBar1,
                                 @NonNull TextView tvDate,
                                 @NonNull TextView tvTitle,
                                 @NonNull TextView tvViews,
                                 @NonNull WebView webView) {
        this.rootView = rootView;
        this.header = header;
        this.layoutTitleContainer = layoutTitleContainer;
        this.progressBar1 = progressBar1;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
        this.tvViews = tvViews;
        this.webView = webView;
    }

    /**
     * Returns the root typed as LinearLayout instead of the View declared by ViewBinding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates ActivityWebviewBinding from the specified layout inflater.
     */
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; the caller is left to place the returned root.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates ActivityWebviewBinding from the specified layout inflater and parent.
     */
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root, which bind
        // needs; a given parent only supplies layout params.
        View view = inflater.inflate(R.layout.activity_webview, parent, false);
        // Attaching here requires a non-null parent. It happens before bind, so the lookups run on
        // the attached tree.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds ActivityWebviewBinding to the specified view.
     */
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View view) {
        // Set before each lookup so the failure path after the block can report which view was
        // absent.
        int id;
        missingId: {
            id = R.id.header;
            // The header is first found as a plain View, since the field holds its binding class
            // rather than a widget type.
            View headerBinding = ViewBindings.findChildViewById(view, id);
            if (headerBinding != null) {
                // HeaderLayoutBinding.bind runs before the remaining lookups; its result becomes
                // the header field.
                HeaderLayoutBinding headerBindingRef = HeaderLayoutBinding.bind(headerBinding);
                id = R.id.layoutTitleContainer;
                LinearLayout layoutTitleContainerBindingRef = ViewBindings.findChildViewById(view, id);
                if (layoutTitleContainerBindingRef != null) {
                    id = R.id.progressBar1;
                    ProgressBar progressBar1BindingRef = ViewBindings.findChildViewById(view, id);
                    if (progressBar1BindingRef != null) {
                        id = R.id.tvDate;
                        TextView tvDateBindingRef = ViewBindings.findChildViewById(view, id);
                        if (tvDateBindingRef != null) {
                            id = R.id.tvTitle;
                            TextView tvTitleBindingRef = ViewBindings.findChildViewById(view, id);
                            if (tvTitleBindingRef != null) {
                                id = R.id.tvViews;
                                TextView tvViewsBindingRef = ViewBindings.findChildViewById(view, id);
                                if (tvViewsBindingRef != null) {
                                    // The WebView is looked up last, so it is reported missing
                                    // only when every other child is present.
                                    id = R.id.webView;
                                    WebView webViewBindingRef = ViewBindings.findChildViewById(view, id);
                                    if (webViewBindingRef != null) {
                                        // Casting the root to LinearLayout ties bind to layouts
                                        // whose top element is a LinearLayout.
                                        return new ActivityWebviewBinding((LinearLayout) view,
                                            headerBindingRef, layoutTitleContainerBindingRef,
                                            progressBar1BindingRef, tvDateBindingRef, tvTitleBindingRef,
                                            tvViewsBindingRef, webViewBindingRef);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only failures reach here. If, say, tvViews were missing, id would still be R.id.tvViews
        // and the message would end with its resource name, id/tvViews.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
