/*
 * Resolves the form's views from a LinearLayout-rooted layout and passes them to the abstract
 * binding. The static id table numbers the eight views 1 to 8, mapBindings fills a nine-slot array
 * with the root at slot 0, and the private constructor casts each slot into the matching
 * constructor argument. The binding has no variables, so its rebind cycle only sets and clears one
 * dirty bit.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlerix.livesupport.R;

public class LoginInputFieldsBindingImpl extends LoginInputFieldsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers follow the views' order in the layout and are array slots, not ids; they
        // must stay in step with the indexes cast in the private constructor.
        sViewsWithIds.put(R.id.login_image, 1);
        sViewsWithIds.put(R.id.user_name_text_input, 2);
        sViewsWithIds.put(R.id.email, 3);
        sViewsWithIds.put(R.id.password_text_input, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.login_button, 6);
        sViewsWithIds.put(R.id.forgot_password_text, 7);
        sViewsWithIds.put(R.id.progress_wheel, 8);
    }

    public LoginInputFieldsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LoginInputFieldsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken out of order to match the alphabetical parameters: email is slot 3,
        // forgotPasswordText slot 7, loginButton slot 6, and userNameTextInput, slot 2, comes
        // last.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.pnikosis.materialishprogress.ProgressWheel) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single flag dirty so that hasPendingBindings reports work pending
                // until the scheduled rebind runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
