/*
 * Concrete binding for the list screen, built from a FrameLayout root, a swipe container and a
 * RecyclerView mapped by id, and an included empty-state layout at slot 3. It accepts one
 * variable, itemViewModel, and keeps two dirty bits: bit 0 for that variable and bit 1 for
 * invalidate-all. invalidateAll, hasPendingBindings and executeBindings each also act on the
 * included emptyView binding, so both update together.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlerix.livesupport.BR;
import com.lorlerix.livesupport.R;

public class FragmentSettingsSelectionBindingImpl extends FragmentSettingsSelectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root at 0, swipe_container at 1, recycler_view at 2 and the blum_empty
        // include at 3, which is attached inside the root at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"blum_empty"},
            new int[] {3},
            new int[] {R.layout.blum_empty});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_container, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public FragmentSettingsSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is emptyView, recyclerView, swipeContainer, so the slots go in as 3, 2,
        // 1.
        super(bindingComponent, root, 0
            , (BlumEmptyBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here the invalidate bit is 0x2L, because bit 0 belongs to itemViewModel; setting
                // 0x2L alone still makes the flags nonzero.
                mDirtyFlags = 0x2L;
        }
        // The empty-state binding is invalidated too, so its own pending check also turns true.
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Example: setVariable(BR.itemViewModel, vm) casts vm, stores it and returns true, while
        // any other id returns false. Passing a value of another type with this id fails with
        // ClassCastException.
        if (BR.itemViewModel == variableId) {
            setItemViewModel((com.lorlerix.livesupport.viewmodel.SimpleListNetworkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemViewModel(@Nullable com.lorlerix.livesupport.viewmodel.SimpleListNetworkViewModel ItemViewModel) {
        // Only stores the reference; this method neither sets a dirty bit nor requests a rebind.
        this.mItemViewModel = ItemViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Both bits are cleared before the included binding runs its own pass, and this pass
            // does not read mItemViewModel.
            mDirtyFlags = 0;
        }
        executeBindingsOn(emptyView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
