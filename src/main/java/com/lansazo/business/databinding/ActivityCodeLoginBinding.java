/*
 * Gives typed access to the views of the activity_code_login layout: an account EditText, a
 * protocol CheckBox, a get-code Button and a header held as a nested HeaderLayoutBinding. Both
 * inflate overloads end in bind, which looks up each child by id and throws if one is absent, so a
 * returned binding always has every field filled.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivityCodeLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGetCode;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final HeaderLayoutBinding header;

  private ActivityCodeLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnGetCode,
      @NonNull CheckBox cbProtocol, @NonNull EditText etAccount,
      @NonNull HeaderLayoutBinding header) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.cbProtocol = cbProtocol;
    this.etAccount = etAccount;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params, then adds the
    // view by hand; a null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the first missing view's id,
    // which the exception message then names, for example package:id/cbProtocol.
    missingId: {
      id = R.id.btnGetCode;
      Button btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.cbProtocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is handed to HeaderLayoutBinding.bind so its own children are reached
      // through a nested binding.
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      return new ActivityCodeLoginBinding((LinearLayout) rootView, btnGetCode, cbProtocol,
          etAccount, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
