/*
 * Binds the activity_address_add layout: a LinearLayout root holding a save button, three text
 * fields, a city label, a map-location label and the included header. inflate creates the tree and
 * hands it to bind. bind fetches each view by id in turn, and either builds the binding or throws
 * naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivityAddressAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvSelectMapLocation;

  /**
   * Private and reached only from bind, so every field it sets has already been checked non-null.
   */
  private ActivityAddressAddBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etAddress, @NonNull EditText etContact, @NonNull EditText etPhone,
      @NonNull HeaderLayoutBinding header, @NonNull TextView tvCity,
      @NonNull TextView tvSelectMapLocation) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etAddress = etAddress;
    this.etContact = etContact;
    this.etPhone = etPhone;
    this.header = header;
    this.tvCity = tvCity;
    this.tvSelectMapLocation = tvSelectMapLocation;
  }

  /**
   * Returns the root typed as LinearLayout instead of ViewBinding's plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching and returns the new root; when attachToParent is true the
    // root is added here instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_address_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressAddBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: any null lookup breaks out to the throw below, while the normal path
    // returns from inside.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etContact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.header;
      // The include is found as a plain View and then wrapped by HeaderLayoutBinding.bind, giving
      // typed access to the header's children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvSelectMapLocation;
      TextView tvSelectMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMapLocation == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast assumes the layout's root is a
      // LinearLayout.
      return new ActivityAddressAddBinding((LinearLayout) rootView, btnSave, etAddress, etContact,
          etPhone, binding_header, tvCity, tvSelectMapLocation);
    }
    // id still holds the id that failed, so the message names exactly the missing view, in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
