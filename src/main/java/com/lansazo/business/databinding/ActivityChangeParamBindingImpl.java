/*
 * Concrete binding for activity_change_param. The static id table and mapBindings fill a five-slot
 * array: the root LinearLayout is in slot 0 and the four id'd views are in slots 1–4. The
 * constructor casts those slots into the base-class fields. Bit 0x1 is set when the observed user
 * reports a whole-object change, and bit 0x2 is set by invalidateAll. executeBindings takes and
 * clears these bits but updates no view.
 */
package com.lansazo.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lansazo.business.R;

public class ActivityChangeParamBindingImpl extends ActivityChangeParamBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here must match the casts in the private constructor; for example, the title is
    // slot 1 and is cast to TextView.
    sViewsWithIds.put(R.id.changeParamsUI_titleName, 1);
    sViewsWithIds.put(R.id.changeParamsUI_backImg, 2);
    sViewsWithIds.put(R.id.changeParamsUI_editName, 3);
    sViewsWithIds.put(R.id.changeParamsUI_commitButton, 4);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before the
   * object is used.
   */
  private long mDirtyFlags = -1L;

  public ActivityChangeParamBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots means the root plus the four views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityChangeParamBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local observable field, index 0, is the user handled in onFieldChange.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[2]
        , (android.widget.Button) bindings[4]
        , (android.widget.EditText) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment rather than OR, so a pending 0x1 user bit is replaced by 0x2.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending; for example, 0x1 left after a user change returns true.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 5 (user) is accepted; any other id returns false so the caller knows
    // nothing was stored.
    if (5 == variableId) {
      setUser((com.lansazo.business.viewModel.UserViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUser(@Nullable com.lansazo.business.viewModel.UserViewModel User) {
    // Only stores the reference: it sets no dirty bit, sends no property notification and
    // schedules no rebind.
    this.mUser = User;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the only one registered; other indexes return false.
        return onChangeUser((com.lansazo.business.viewModel.UserViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUser(com.lansazo.business.viewModel.UserViewModel User, int fieldId) {
    // Only fieldId 0 sets bit 0x1 and returns true; changes to any other property id are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means bits set by a change during the pass land in a
      // fresh mask for the next rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
