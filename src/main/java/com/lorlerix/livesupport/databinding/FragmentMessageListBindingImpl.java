/*
 * Concrete binding for the message list layout that resolves its views and two included layouts
 * into one seven-slot array. Construction maps the tree, casts each slot into the matching
 * base-class field, clears the root tag, attaches the binding to the root and invalidates
 * everything. invalidateAll, hasPendingBindings and executeBindings each act on this binding's
 * single dirty flag and then on rateNow and textEntry, so the included bindings are refreshed
 * whenever the parent is.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlerix.livesupport.R;

public class FragmentMessageListBindingImpl extends FragmentMessageListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots cover the root at 0, the four id-mapped views at 1 to 4, and the two
        // included layouts at 5 and 6. The include table is attached to the view at index 0, the
        // root. Adding a view or an include means raising this count and the count passed to
        // mapBindings together.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_message_entry_field", "fragment_message_rate_closed_case_field"},
            new int[] {5, 6},
            new int[] {R.layout.fragment_message_entry_field, R.layout.fragment_message_rate_closed_case_field});
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view with id list lands in slot 1, which the constructor below casts to
        // RecyclerView and passes as the list field.
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.opening_hours_overlay, 2);
        sViewsWithIds.put(R.id.opening_hours_overlay_text, 3);
        sViewsWithIds.put(R.id.opening_hours_close_button, 4);
    }

    public FragmentMessageListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMessageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not the slot order. So slot
        // 4 comes before slots 2 and 3, and slot 6 (rateNow) comes before slot 5 (textEntry).
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (FragmentMessageRateClosedCaseFieldBinding) bindings[6]
            , (FragmentMessageEntryFieldBinding) bindings[5]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The included bindings are invalidated before requestRebind, so they also have pending
        // work when the pass runs.
        rateNow.invalidateAll();
        textEntry.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A parent whose own flag is clear still reports pending work if either included binding
        // is dirty.
        if (rateNow.hasPendingBindings()) {
            return true;
        }
        if (textEntry.hasPendingBindings()) {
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
        // The included bindings run after the parent's flags are cleared, so their views update
        // within the same pass.
        executeBindingsOn(rateNow);
        executeBindingsOn(textEntry);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
