/*
 * Keeps a registration screen layout and a RegisterActivity instance, held as aty, in step in both
 * directions. Five ObservableField members of aty are watched under local field ids 0–4: phone,
 * password, confirm password, verify code and the agreement flag. A change to one of them sets a
 * bit in mDirtyFlags and asks for a rebind. executeBindings then reads the bits, pushes the values
 * into the edit texts and the checkbox, and enables the commit button from aty.canRegister. In the
 * other direction, five InverseBindingListener fields copy what the user types or checks back into
 * the same ObservableFields, and every read or write of the flags happens under a lock on this
 * binding.
 */
package com.lansazo.business.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.lansazo.business.R;
import com.lansazo.business.ui.RegisterActivity;

public class ActivityRegisterOldBindingImpl extends ActivityRegisterOldBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that need a field but carry no binding expression to their slot in the
        // bindings array. Slots 7–11 come after the root in slot 0 and the six tagged views in
        // slots 1–6, which gives the 12 slots that mapBindings is asked to fill.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.registerUI_backImg, 7);
        sViewsWithIds.put(R.id.registerUI_passwordEdit_visImg, 8);
        sViewsWithIds.put(R.id.registerUI_verifyCodeButton, 9);
        sViewsWithIds.put(R.id.registerUI_verifyVoiceButton, 10);
        sViewsWithIds.put(R.id.registerUI_pactText, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRegisterOldBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 12-entry array, one entry per slot.
        // sIncludes is null because this layout pulls in no other binding layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterOldBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, matching ids 0–4 used by
        // updateRegistration and onFieldChange. The casts decide which slot each superclass field
        // receives, so a slot number here must agree with both the layout and sViewsWithIds.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already used these tags to find the bound views, so clearing them leaves
        // each bound view's tag null once binding is set up.
        this.mboundView0.setTag(null);
        this.registerUICommitButton.setTag(null);
        this.registerUIConfirmPassEdit.setTag(null);
        this.registerUIPactCheck.setTag(null);
        this.registerUIPassEdit.setTag(null);
        this.registerUIPhoneEdit.setTag(null);
        this.registerUIVerifyCodeEdit.setTag(null);
        // Links this binding to the root view, so a lookup of the binding from that view returns
        // this instance.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills all views and also
        // attaches the text and checked listeners.
        invalidateAll();
    }

    /**
     * Sets only bit 0x40, and every mask tested in executeBindings includes that bit, so one pass
     * refreshes all views. It is also the only case that attaches the five change listeners.
     * Assigning rather than OR-ing drops any other pending bits, and nothing is lost because 0x40
     * already covers them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True from the moment any change sets a bit until the next executeBindings pass clears
     * mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than 4 leaves the binding unchanged and returns false, which tells the caller
     * this layout does not use that variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of "aty"
        if (4 == variableId) {
            setAty((RegisterActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new activity and sets bit 0x20, which is part of every mask in executeBindings,
     * so replacing aty refreshes every view. Listeners on the old activity's fields are moved in
     * executeBindings through updateRegistration, not here. A null Aty is accepted: the next pass
     * drops all five registrations, hands null to the edit texts, unchecks the box and disables
     * the commit button.
     */
    @Override
    public void setAty(@Nullable RegisterActivity Aty) {
        this.mAty = Aty;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration in executeBindings: 0 confirmPassStr, 1
     * verifyCodeStr, 2 pactCheckFlag, 3 passStr, 4 phoneStr. The cases must keep that numbering.
     * Returning true makes the base class request a rebind, while false means the notice is
     * ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAtyConfirmPassStr((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAtyVerifyCodeStr((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAtyPactCheckFlag((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeAtyPassStr((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeAtyPhoneStr((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts, which is the id an ObservableField reports when its value is set. It
     * sets bit 0x1, which the masks 0x61 and 0x7f pick up, so the confirm password text and the
     * commit button state are refreshed.
     */
    private boolean onChangeAtyConfirmPassStr(android.databinding.ObservableField<java.lang.String> AtyConfirmPassStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds the masks 0x62 and 0x7f, which refresh the verify code text and the commit
     * button.
     */
    private boolean onChangeAtyVerifyCodeStr(android.databinding.ObservableField<java.lang.String> AtyVerifyCodeStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the masks 0x64 and 0x7f, which refresh the checkbox state and the commit
     * button.
     */
    private boolean onChangeAtyPactCheckFlag(android.databinding.ObservableField<java.lang.Boolean> AtyPactCheckFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds the masks 0x68 and 0x7f, which refresh the password text and the commit
     * button.
     */
    private boolean onChangeAtyPassStr(android.databinding.ObservableField<java.lang.String> AtyPassStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds the masks 0x70 and 0x7f, which refresh the phone text and the commit button.
     */
    private boolean onChangeAtyPhoneStr(android.databinding.ObservableField<java.lang.String> AtyPhoneStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String atyVerifyCodeStr1 = null;
        boolean aty1boolean = false;
        com.lansazo.business.ui.RegisterActivity aty = mAty;
        boolean atyCanRegister = false;
        android.databinding.ObservableField<java.lang.String> atyConfirmPassStr = null;
        android.databinding.ObservableField<java.lang.String> atyVerifyCodeStr = null;
        java.lang.String atyPhoneStr1 = null;
        android.databinding.ObservableField<java.lang.String> atyPassStr = null;
        android.databinding.ObservableField<java.lang.Boolean> atyPactCheckFlag = null;
        android.databinding.ObservableField<java.lang.String> atyPhoneStr = null;
        java.lang.String atyConfirmPassStr1 = null;
        java.lang.String atyPassStr1 = null;
        java.lang.Boolean atyPactCheckFlag1 = null;

        // 0x7f is all seven bits, so any pending change recomputes every value. When aty is null,
        // all five fields and their values stay null.
        if ((dirtyFlags & 0x7fL) != 0) {


                if (aty != null) {
                    // read aty.confirmPassStr
                    atyConfirmPassStr = aty.confirmPassStr;
                    // read aty.verifyCodeStr
                    atyVerifyCodeStr = aty.verifyCodeStr;
                    // read aty.pactCheckFlag
                    atyPactCheckFlag = aty.pactCheckFlag;
                    // read aty.passStr
                    atyPassStr = aty.passStr;
                    // read aty.phoneStr
                    atyPhoneStr = aty.phoneStr;
                }
                // Points the listener for each local field id at the current ObservableField, and
                // with null the old listener is removed. A replaced or null aty therefore stops
                // delivering changes from its former fields.
                updateRegistration(0, atyConfirmPassStr);
                updateRegistration(1, atyVerifyCodeStr);
                updateRegistration(2, atyPactCheckFlag);
                updateRegistration(3, atyPassStr);
                updateRegistration(4, atyPhoneStr);


                // A field that is null, or that holds null, leaves its value null, and that null
                // is what the views receive below.
                if (atyConfirmPassStr != null) {
                    // read aty.confirmPassStr.get()
                    atyConfirmPassStr1 = atyConfirmPassStr.get();
                }
                if (atyVerifyCodeStr != null) {
                    // read aty.verifyCodeStr.get()
                    atyVerifyCodeStr1 = atyVerifyCodeStr.get();
                }
                if (atyPactCheckFlag != null) {
                    // read aty.pactCheckFlag.get()
                    atyPactCheckFlag1 = atyPactCheckFlag.get();
                }
                if (atyPassStr != null) {
                    // read aty.passStr.get()
                    atyPassStr1 = atyPassStr.get();
                }
                if (atyPhoneStr != null) {
                    // read aty.phoneStr.get()
                    atyPhoneStr1 = atyPhoneStr.get();
                }


                    // read safeUnbox(aty.pactCheckFlag.get())
                    aty1boolean = android.databinding.ViewDataBinding.safeUnbox(atyPactCheckFlag1);
                // safeUnbox just above turns a null Boolean into false, so an unset agreement flag
                // counts as unchecked for both the checkbox and canRegister. For example, if aty
                // is set but pactCheckFlag holds null, canRegister gets false as its last
                // argument. If aty itself is null, canRegister is not called and the button stays
                // disabled.
                if (aty != null) {
                    // read aty.canRegister(aty.phoneStr.get(), aty.passStr.get(), aty.confirmPassStr.get(), aty.verifyCodeStr.get(), safeUnbox(aty.pactCheckFlag.get()))
                    atyCanRegister = aty.canRegister(atyPhoneStr1, atyPassStr1, atyConfirmPassStr1, atyVerifyCodeStr1, aty1boolean);
                }
        }
        // Runs on every change, because canRegister takes all five values and any one of them can
        // switch the commit button on or off.
        if ((dirtyFlags & 0x7fL) != 0) {

            this.registerUICommitButton.setEnabled(atyCanRegister);
        }
        // 0x61 combines full refresh (0x40), aty replaced (0x20) and confirmPassStr changed (0x1).
        // The adapter leaves the view alone when the text already matches, so a value the user
        // just typed is not written back over itself.
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.registerUIConfirmPassEdit, atyConfirmPassStr1);
        }
        // Only a full refresh (0x40) attaches the listeners, that is once after construction or
        // after invalidateAll. The listeners read mAty each time they fire, so a later setAty
        // needs no new listeners.
        if ((dirtyFlags & 0x40L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registerUIConfirmPassEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registerUIConfirmPassEditandroidTextAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.registerUIPactCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, registerUIPactCheckandroidCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registerUIPassEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registerUIPassEditandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registerUIPhoneEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registerUIPhoneEditandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registerUIVerifyCodeEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registerUIVerifyCodeEditandroidTextAttrChanged);
        }
        // 0x64 combines full refresh, aty replaced and pactCheckFlag changed. The checked-state
        // adapter skips the write when the box already shows that state.
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.registerUIPactCheck, aty1boolean);
        }
        // 0x68 combines full refresh, aty replaced and passStr changed.
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.registerUIPassEdit, atyPassStr1);
        }
        // 0x70 combines full refresh, aty replaced and phoneStr changed.
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.registerUIPhoneEdit, atyPhoneStr1);
        }
        // 0x62 combines full refresh, aty replaced and verifyCodeStr changed.
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.registerUIVerifyCodeEdit, atyVerifyCodeStr1);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aty.confirmPassStr
        flag 1 (0x2L): aty.verifyCodeStr
        flag 2 (0x4L): aty.pactCheckFlag
        flag 3 (0x8L): aty.passStr
        flag 4 (0x10L): aty.phoneStr
        flag 5 (0x20L): aty
        flag 6 (0x40L): null
    flag mapping end*/
    private android.databinding.InverseBindingListener registerUIConfirmPassEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Fires when the confirm password text changes and copies it into aty.confirmPassStr.
        // Nothing is written when aty or that field is null. The set reports fieldId 0, which sets
        // bit 0x1 and schedules a rebind that then finds the text unchanged.
        @Override
        public void onChange() {
            // Inverse of aty.confirmPassStr.get()
            //         is aty.confirmPassStr.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(registerUIConfirmPassEdit);
            // aty.confirmPassStr
            android.databinding.ObservableField<java.lang.String> atyConfirmPassStr = null;
            // aty
            com.lansazo.business.ui.RegisterActivity aty = mAty;
            // aty != null
            boolean atyJavaLangObjectNull = (aty) != (null);
            if (atyJavaLangObjectNull) {

                atyConfirmPassStr = aty.confirmPassStr;

                // aty.confirmPassStr != null
                boolean atyConfirmPassStrJavaLangObjectNull = (atyConfirmPassStr) != (null);
                if (atyConfirmPassStrJavaLangObjectNull) {

                    atyConfirmPassStr.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the checkbox state into aty.pactCheckFlag as a non-null Boolean. The write is skipped
     * when aty or the field is null, so a tap before setAty changes only the checkbox itself.
     */
    private android.databinding.InverseBindingListener registerUIPactCheckandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of aty.pactCheckFlag.get()
            //         is aty.pactCheckFlag.set((java.lang.Boolean) ((java.lang.Object) (callbackArg_0)))
            boolean callbackArg_0 = registerUIPactCheck.isChecked();
            // aty.pactCheckFlag
            android.databinding.ObservableField<java.lang.Boolean> atyPactCheckFlag = null;
            // aty
            com.lansazo.business.ui.RegisterActivity aty = mAty;
            // aty != null
            boolean atyJavaLangObjectNull = (aty) != (null);
            if (atyJavaLangObjectNull) {

                atyPactCheckFlag = aty.pactCheckFlag;

                // aty.pactCheckFlag != null
                boolean atyPactCheckFlagJavaLangObjectNull = (atyPactCheckFlag) != (null);
                if (atyPactCheckFlagJavaLangObjectNull) {

                    atyPactCheckFlag.set(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the confirm password listener, but for the password text and aty.passStr. The
     * write leads to bit 0x8 and a refresh of the password text and the commit button.
     */
    private android.databinding.InverseBindingListener registerUIPassEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of aty.passStr.get()
            //         is aty.passStr.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(registerUIPassEdit);
            // aty.passStr
            android.databinding.ObservableField<java.lang.String> atyPassStr = null;
            // aty
            com.lansazo.business.ui.RegisterActivity aty = mAty;
            // aty != null
            boolean atyJavaLangObjectNull = (aty) != (null);
            if (atyJavaLangObjectNull) {

                atyPassStr = aty.passStr;

                // aty.passStr != null
                boolean atyPassStrJavaLangObjectNull1 = (atyPassStr) != (null);
                if (atyPassStrJavaLangObjectNull1) {

                    atyPassStr.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the confirm password listener, but for the phone text and aty.phoneStr. The write
     * leads to bit 0x10 and a refresh of the phone text and the commit button.
     */
    private android.databinding.InverseBindingListener registerUIPhoneEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of aty.phoneStr.get()
            //         is aty.phoneStr.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(registerUIPhoneEdit);
            // aty.phoneStr
            android.databinding.ObservableField<java.lang.String> atyPhoneStr = null;
            // aty
            com.lansazo.business.ui.RegisterActivity aty = mAty;
            // aty != null
            boolean atyJavaLangObjectNull = (aty) != (null);
            if (atyJavaLangObjectNull) {

                atyPhoneStr = aty.phoneStr;

                // aty.phoneStr != null
                boolean atyPhoneStrJavaLangObjectNull1 = (atyPhoneStr) != (null);
                if (atyPhoneStrJavaLangObjectNull1) {

                    atyPhoneStr.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the confirm password listener, but for the verify code text and
     * aty.verifyCodeStr. The write leads to bit 0x2 and a refresh of the verify code text and the
     * commit button.
     */
    private android.databinding.InverseBindingListener registerUIVerifyCodeEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of aty.verifyCodeStr.get()
            //         is aty.verifyCodeStr.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(registerUIVerifyCodeEdit);
            // aty
            com.lansazo.business.ui.RegisterActivity aty = mAty;
            // aty.verifyCodeStr
            android.databinding.ObservableField<java.lang.String> atyVerifyCodeStr = null;
            // aty != null
            boolean atyJavaLangObjectNull = (aty) != (null);
            if (atyJavaLangObjectNull) {

                atyVerifyCodeStr = aty.verifyCodeStr;
                // aty.verifyCodeStr != null
                boolean atyVerifyCodeStrJavaLangObjectNull1 = (atyVerifyCodeStr) != (null);
                if (atyVerifyCodeStrJavaLangObjectNull1) {

                    atyVerifyCodeStr.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
