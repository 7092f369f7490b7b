/*
 * Binds the rate-now screen, which has no variables. The constructor maps the view tree into a
 * three-slot array, passes the toolbar and the included content binding up, and marks itself
 * dirty. invalidateAll and hasPendingBindings also cover the content binding. executeBindings
 * clears mDirtyFlags and then runs the content's pending pass.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlerix.livesupport.R;

public class ActivityRateNowBindingImpl extends ActivityRateNowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The root is slot 0, and its include of content_rate_now becomes a nested binding in slot
        // 2.
        sIncludes.setIncludes(0, 
            new String[] {"content_rate_now"},
            new int[] {2},
            new int[] {R.layout.content_rate_now});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar takes slot 1, which together with the root and the include gives the size 3
        // passed to mapBindings.
        sViewsWithIds.put(R.id.toolbar, 1);
    }

    public ActivityRateNowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRateNowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ContentRateNowBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock guards the flag against concurrent reads in hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the content counts here, even when this binding's own flag is
        // clear.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any id is reported as set, though nothing is stored.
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
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
