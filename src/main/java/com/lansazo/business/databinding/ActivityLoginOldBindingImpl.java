/*
 * Binds a login layout to a LoginActivity variable `aty`. It puts aty.name and aty.pwd into the
 * username and password edits, enables the login button from aty.canLogin(name, pwd), and sends
 * button clicks to aty.goLogin. The two edits are two-way: text watchers write the typed text back
 * into the observable fields, which marks them dirty again. Dirty bits are 0x1 for name, 0x2 for
 * pwd, 0x4 for a new aty and 0x8 for full invalidation. executeBindings takes and clears the bits
 * under a lock, then updates only the views whose masks match.
 */
package com.lansazo.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lansazo.business.R;

public class ActivityLoginOldBindingImpl extends ActivityLoginOldBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slots match the constructor casts: 4 is the visibility ImageView, 5 the register
    // TextView and 6 the forget-password TextView.
    sViewsWithIds.put(R.id.loginUI_passwordEdit_visImg, 4);
    sViewsWithIds.put(R.id.loginUI_registerButton, 5);
    sViewsWithIds.put(R.id.loginUI_forgetPassButton, 6);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // listeners
  private OnClickListenerImpl mAtyGoLoginAndroidViewViewOnClickListener;
  // Inverse Binding Event Handlers
  private android.databinding.InverseBindingListener loginUIPasswordEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
    // Runs when the password edit's text changes and copies it into aty.pwd. If aty or aty.pwd is
    // null it does nothing. The set fires onChangeAtyPwd, which sets bit 0x2 for the next pass.
    @Override
    public void onChange() {
      // Inverse of aty.pwd.get()
      //         is aty.pwd.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(loginUIPasswordEdit);
      // aty
      com.lansazo.business.ui.LoginActivity aty = mAty;
      // aty != null
      boolean aty_pwdJavaLangObjectNull = false;
      // aty.pwd
      android.databinding.ObservableField<java.lang.String> aty_pwd = null;
      // aty.pwd != null
      boolean aty_pwdSetCallbackArg_0JavaLangStringAndroidDatabindingObservableFieldJavaLangString = false;

      aty_pwdJavaLangObjectNull = (aty) != (null);
      if (aty_pwdJavaLangObjectNull) {



        aty_pwd = aty.pwd;

        aty_pwdSetCallbackArg_0JavaLangStringAndroidDatabindingObservableFieldJavaLangString = (aty_pwd) != (null);
        if (aty_pwdSetCallbackArg_0JavaLangStringAndroidDatabindingObservableFieldJavaLangString) {




          aty_pwd.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  private android.databinding.InverseBindingListener loginUIUsernameEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
    // Same path as the password listener, copying the username edit's text into aty.name, which
    // leads to bit 0x1 through onChangeAtyName.
    @Override
    public void onChange() {
      // Inverse of aty.name.get()
      //         is aty.name.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(loginUIUsernameEdit);
      // aty
      com.lansazo.business.ui.LoginActivity aty = mAty;
      // aty != null
      boolean aty_nameJavaLangObjectNull = false;
      // aty.name
      android.databinding.ObservableField<java.lang.String> aty_name = null;
      // aty.name != null
      boolean aty_nameSetCallbackArg_0JavaLangStringAndroidDatabindingObservableFieldJavaLangString = false;

      aty_nameJavaLangObjectNull = (aty) != (null);
      if (aty_nameJavaLangObjectNull) {



        aty_name = aty.name;

        aty_nameSetCallbackArg_0JavaLangStringAndroidDatabindingObservableFieldJavaLangString = (aty_name) != (null);
        if (aty_nameSetCallbackArg_0JavaLangStringAndroidDatabindingObservableFieldJavaLangString) {




          aty_name.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Every bit is set at first; the constructor's invalidateAll then narrows it to 0x8.
   */
  private long mDirtyFlags = -1L;

  public ActivityLoginOldBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: root 0 plus six views, slots 1–3 and the three from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityLoginOldBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local observable fields: 0 is aty.name and 1 is aty.pwd, registered in executeBindings.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[6]
        , (android.widget.Button) bindings[3]
        , (android.widget.EditText) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.EditText) bindings[1]
        );
    this.loginUILoginButton.setTag(null);
    this.loginUIPasswordEdit.setTag(null);
    this.loginUIUsernameEdit.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets 0x8 so the first pass runs every branch, including installing the text watchers.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 alone passes every mask used in executeBindings (0xf, 0xc, 0xe, 0xd, 0x8); for
        // example, 0x8 & 0xc is 0x8, not 0.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 4 is aty, and also the id passed to notifyPropertyChanged in setAty.
    if (4 == variableId) {
      setAty((com.lansazo.business.ui.LoginActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAty(@Nullable com.lansazo.business.ui.LoginActivity Aty) {
    this.mAty = Aty;
    synchronized(this) {
      // Bit 0x4 marks a new aty, which re-reads both fields and resets the click listener on the
      // next pass.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAtyName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeAtyPwd((android.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAtyName(android.databinding.ObservableField<java.lang.String> AtyName, int fieldId) {
    // Only fieldId 0 sets the name bit; other property ids return false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAtyPwd(android.databinding.ObservableField<java.lang.String> AtyPwd, int fieldId) {
    // Same rule as onChangeAtyName, setting bit 0x2 for the password field.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A local snapshot, so one pass uses the same aty even if setAty runs during it.
    com.lansazo.business.ui.LoginActivity aty = mAty;
    android.databinding.ObservableField<java.lang.String> atyName = null;
    java.lang.String atyPwdGet = null;
    boolean atyCanLoginAtyNameGetAtyPwdGet = false;
    com.lansazo.business.databinding.ActivityLoginOldBindingImpl.OnClickListenerImpl atyGoLoginAndroidViewViewOnClickListener = null;
    java.lang.String atyNameGet = null;
    android.databinding.ObservableField<java.lang.String> atyPwd = null;

    if ((dirtyFlags & 0xfL) != 0) {

        // 0xc is the aty or invalidate bits. One OnClickListenerImpl is reused, and its setValue
        // returns null for a null aty, which leaves the local listener null.
        if ((dirtyFlags & 0xcL) != 0) {
                    if (aty != null) {
                        atyGoLoginAndroidViewViewOnClickListener = (((mAtyGoLoginAndroidViewViewOnClickListener == null) ? (mAtyGoLoginAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mAtyGoLoginAndroidViewViewOnClickListener).setValue(aty));
                    }
        }

                if (aty != null) {
                    // read aty.name
                    atyName = aty.name;
                    // read aty.pwd
                    atyPwd = aty.pwd;
                }
                // Re-points local fields 0 and 1 at the current aty's observables, so later set
                // calls on them reach onFieldChange.
                updateRegistration(0, atyName);
                updateRegistration(1, atyPwd);


                if (atyName != null) {
                    // read aty.name.get()
                    atyNameGet = atyName.get();
                }
                if (atyPwd != null) {
                    // read aty.pwd.get()
                    atyPwdGet = atyPwd.get();
                }
        // canLogin receives null for a field that is missing or unset.
        if(aty != null) {
            // read aty.canLogin(aty.name.get(), aty.pwd.get())
            atyCanLoginAtyNameGetAtyPwdGet = aty.canLogin(atyNameGet, atyPwdGet);
        }
    }
    if ((dirtyFlags & 0xfL) != 0) {

        // Any dirty bit recomputes enabled state from both values; for example, a name-only change
        // (0x1) still passes the current password.
        this.loginUILoginButton.setEnabled(atyCanLoginAtyNameGetAtyPwdGet);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        this.loginUILoginButton.setOnClickListener(((android.view.View.OnClickListener) atyGoLoginAndroidViewViewOnClickListener));
    }
    // 0xe covers pwd, aty and invalidate, so a name-only change (0x1) leaves the password text
    // alone.
    if ((dirtyFlags & 0xeL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.loginUIPasswordEdit, atyPwdGet);
    }
    // Watchers are installed only on full invalidation; they read mAty when they fire, so a new
    // aty needs no reinstall.
    if ((dirtyFlags & 0x8L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginUIPasswordEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginUIPasswordEditandroidTextAttrChanged);
        android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginUIUsernameEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginUIUsernameEditandroidTextAttrChanged);
    }
    // 0xd covers name, aty and invalidate, so a password-only change (0x2) skips the username
    // text.
    if ((dirtyFlags & 0xdL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.loginUIUsernameEdit, atyNameGet);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.lansazo.business.ui.LoginActivity value;
    /**
     * Returns null for a null activity, so the button gets a null click listener instead of one
     * with no target.
     */
    public OnClickListenerImpl setValue(com.lansazo.business.ui.LoginActivity value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the clicked view to the activity's goLogin.
      this.value.goLogin(arg0); 
    }
  }
}
