/*
 * Wires the register screen's view tree to typed fields. The constructor runs mapBindings over the
 * root into five slots, then hands the two buttons and the included input-fields binding to the
 * base class. No variables or observed fields exist, so a rebind only clears the dirty flag and
 * forwards the pass to the included binding. invalidateAll and hasPendingBindings also reach into
 * that nested binding, keeping both in one refresh cycle.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlerix.livesupport.R;

public class ContentRegisterBindingImpl extends ContentRegisterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the LinearLayout, holds one include whose binding lands in slot 2; size 5
        // matches the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"personal_data_input_fields"},
            new int[] {2},
            new int[] {R.layout.personal_data_input_fields});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.request_data_button, 3);
        sViewsWithIds.put(R.id.delete_account_button, 4);
    }

    public ContentRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContentRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: 4, 2, 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (PersonalDataInputFieldsBinding) bindings[2]
            , (android.widget.Button) bindings[3]
            );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with bit 0 alone, marking one full rebind
                // pending.
                mDirtyFlags = 0x1L;
        }
        // Propagates so the included fields are rebuilt in the same pass.
        inputFields.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inputFields.hasPendingBindings()) {
            return true;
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
        executeBindingsOn(inputFields);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
