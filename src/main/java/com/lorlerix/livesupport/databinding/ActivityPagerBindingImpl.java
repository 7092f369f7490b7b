/*
 * Binds the pager screen from an eight-slot array filled by mapBindings: slot 0 is the root
 * LinearLayout and slots 1 to 7 hold the mapped views. The private constructor casts and reorders
 * the slots into the base class fields. With no variables or observed fields, rebinding only
 * clears one dirty flag, which invalidateAll sets under the object's lock.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlerix.livesupport.R;

public class ActivityPagerBindingImpl extends ActivityPagerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 7 in the order listed. For example, R.id.left_button takes slot 6,
        // and the constructor passes it first as leftButton.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.swipeable_pager, 3);
        sViewsWithIds.put(R.id.non_swipeable_pager, 4);
        sViewsWithIds.put(R.id.view_pager_indicator, 5);
        sViewsWithIds.put(R.id.left_button, 6);
        sViewsWithIds.put(R.id.right_button, 7);
    }

    public ActivityPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the root plus seven ids; a mismatch with the highest slot in
        // sViewsWithIds would break the mapping.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-field map: 6 leftButton, 4 nonSwipeablePager, 7 rightButton, 3 swipeablePager, 1
        // toolbar, 2 toolbarTitle, 5 viewPagerIndicator. Each cast must match the view type in the
        // layout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (com.lorlerix.livesupport.ui.view.NonSwipeableViewPager) bindings[4]
            , (android.widget.Button) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Narrows the all-bits initial flag to 0x1 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requests the rebind outside the lock, so scheduling does not hold it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag means work is pending; there is no included binding to check.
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
        // Resetting to 0 ends the pending state that invalidateAll started.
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
