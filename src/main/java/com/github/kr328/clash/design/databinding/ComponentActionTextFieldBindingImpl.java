/*
 * Binds the icon, action frame, title and text views of an action text-field layout and tracks
 * rebind state for a layout with no bound variables. Construction maps the tree into five slots,
 * casts each slot to its view type and passes the views to the base class. It then invalidates, so
 * one rebind is requested. No variable or observable is ever registered, so setVariable and
 * onFieldChange refuse everything and executeBindings only clears the dirty flag.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.overseaview.meta.R;

public final class ComponentActionTextFieldBindingImpl extends ComponentActionTextFieldBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.action_view, 2);
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.text_view, 4);
    }

    public long mDirtyFlags;

    public ComponentActionTextFieldBindingImpl(DataBindingComponent bindingComponent, View root, final FrameLayout action_view, final View icon_view, final TextView title_view, final TextView text_view) {
        super(bindingComponent, root, action_view, icon_view, title_view, text_view);
    }

    public ComponentActionTextFieldBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ComponentActionTextFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in a different order from their slot numbers: slot
        // 2, the action frame, goes first and slot 1, the icon, second. A wrong index would put
        // the wrong view in a field or fail the cast.
        this(bindingComponent, root, (FrameLayout) bindings[2], (View) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
