/*
 * Binds the activity_certification layout, a LinearLayout root with cancel and commit buttons,
 * three text fields, a ShapeableImageView, a RecyclerView, two selection labels and the included
 * header. Both inflate overloads build the view tree and pass it to bind. bind looks up each view
 * by id in a fixed order, then either builds the binding or throws naming the first missing id.
 * All fields are final, so a binding never changes after it is built.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lansazo.business.R;

public final class ActivityCertificationBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etShopName;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final HeaderLayoutBinding header;

  /**
   * ShapeableImageView comes from the Material Components library; the field keeps that type, so
   * its shape options are usable without a cast.
   */
  @NonNull
  public final ShapeableImageView imgHead;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvSelectAddress;

  @NonNull
  public final TextView tvSelectMapLocation;

  /**
   * Private constructor, called from bind only after all ten child lookups succeed, so every field
   * is non-null.
   */
  private ActivityCertificationBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCommit, @NonNull EditText etAddress, @NonNull EditText etShopName,
      @NonNull EditText etUsername, @NonNull HeaderLayoutBinding header,
      @NonNull ShapeableImageView imgHead, @NonNull RecyclerView recycleView,
      @NonNull TextView tvSelectAddress, @NonNull TextView tvSelectMapLocation) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCommit = btnCommit;
    this.etAddress = etAddress;
    this.etShopName = etShopName;
    this.etUsername = etUsername;
    this.header = header;
    this.imgHead = imgHead;
    this.recycleView = recycleView;
    this.tvSelectAddress = tvSelectAddress;
    this.tvSelectMapLocation = tvSelectMapLocation;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, leaving the caller to place the root.
   */
  @NonNull
  public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root instead of the parent; with attachToParent true the
    // root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a failed lookup it still names that view.
    int id;
    // Breaking out of this block on the first null lookup skips the return and falls through to
    // the throw.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etShopName;
      EditText etShopName = ViewBindings.findChildViewById(rootView, id);
      if (etShopName == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.header;
      // The include is fetched as a generic View, then HeaderLayoutBinding.bind binds its own
      // children from it.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      // The id is snake_case img_head, while the field is camelCase imgHead; bind looks up by the
      // id.
      id = R.id.img_head;
      ShapeableImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tvSelectAddress;
      TextView tvSelectAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAddress == null) {
        break missingId;
      }

      id = R.id.tvSelectMapLocation;
      TextView tvSelectMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMapLocation == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root is cast to LinearLayout, the layout's
      // expected top element.
      return new ActivityCertificationBinding((LinearLayout) rootView, btnCancel, btnCommit,
          etAddress, etShopName, etUsername, binding_header, imgHead, recycleView, tvSelectAddress,
          tvSelectMapLocation);
    }
    // getResourceName gives the package:type/name form, e.g. com.lansazo.business:id/btnCommit
    // when the commit button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout missing any of these ids fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
