/*
 * Turns the stored insets into top and bottom padding on the list's root whenever setInsets or
 * invalidateAll marks them dirty. Dirty bits are read and cleared under the object's lock, so a
 * set made during a rebind waits for the next one.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.github.kr328.clash.design.BR;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.util.PaddingKt;
import com.overseaview.meta.R;

/** Pads the list below the activity bar: toolbar height plus the top inset, and the bottom inset. */
public final class CommonRecyclerListBindingImpl extends CommonRecyclerListBinding {
    // 0x1 is the insets, 0x2 everything
    public long mDirtyFlags = -1L;

    public CommonRecyclerListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind pads the list even before any insets arrive.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the insets variable is known here; false tells the caller the id is not a variable
        // of this binding.
        if (variableId != BR.insets) return false;
        setInsets((Insets) variable);
        return true;
    }

    @Override
    public void setInsets(Insets insets) {
        this.mInsets = insets;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.insets);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Insets insets = mInsets;
        // 0x3 covers both the insets bit and the full-rebind bit.
        if ((dirtyFlags & 0x3L) != 0) {
            View root = getRoot();
            // With null insets both insets fall back to zero; e.g. a toolbar_height of 56dp at
            // density 2 is 112px, and a top inset of 24 makes the top padding 136.
            int top = insets != null ? insets.top : 0;
            PaddingKt.setPaddingTop(root, root.getResources().getDimension(R.dimen.toolbar_height) + top);
            PaddingKt.setPaddingBottom(root, insets != null ? insets.bottom : 0);
        }
    }
}
