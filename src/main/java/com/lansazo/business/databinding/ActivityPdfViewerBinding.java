/*
 * Inflates or binds R.layout.activity_pdf_viewer, whose root is a RelativeLayout, and resolves a
 * button, the nested header binding and a WebView into final fields. bind checks them in the order
 * btnSave, header, webView and throws with the name of the first missing id.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivityPdfViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final HeaderLayoutBinding header;

  /**
   * Stored as found, and no settings, client or content are applied to the WebView here.
   */
  @NonNull
  public final WebView webView;

  private ActivityPdfViewerBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull HeaderLayoutBinding header, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.header = header;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root rather than parent. parent only
    // supplies layout params unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header lookup comes after btnSave, so a layout missing both reports btnSave. An
      // exception inside HeaderLayoutBinding.bind surfaces from this call.
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, unlike the ConstraintLayout roots the
      // other two bindings cast to.
      return new ActivityPdfViewerBinding((RelativeLayout) rootView, btnSave, binding_header,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
