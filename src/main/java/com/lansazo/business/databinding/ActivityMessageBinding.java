/*
 * Wraps the activity_message layout, a LinearLayout root whose only required child is the header,
 * exposed as a nested HeaderLayoutBinding.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderLayoutBinding header;

  /**
   * Private so that only bind, after finding the header, can create an instance.
   */
  private ActivityMessageBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderLayoutBinding header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params while the view stays detached; attachment happens only through
    // the explicit addView when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is passed to HeaderLayoutBinding.bind, so its children are reached through
      // header rather than directly from this binding.
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      return new ActivityMessageBinding((LinearLayout) rootView, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only if the header lookup returned null; the message names the header id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
