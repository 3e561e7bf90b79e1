/*
 * Holds the icon, title and subtitle views of an action-label layout and runs the binding
 * lifecycle for a layout that has no bound variables. The public two-argument constructor maps the
 * view tree once and hands the found views to the base class. It then marks everything dirty so
 * that one rebind is requested. executeBindings only clears that flag, because no data is ever
 * copied into the views.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.overseaview.meta.R;

public final class ComponentActionLabelBindingImpl extends ComponentActionLabelBinding  {

    /**
     * Maps each layout view id to the slot where mapBindings stores the found view; slot 0 is left
     * for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.text_view, 2);
        sViewsWithIds.put(R.id.subtext_view, 3);
    }

    /**
     * Bit 0x1 means a rebind is pending: invalidateAll sets it, executeBindings clears it, and
     * both do so under the instance lock.
     */
    public long mDirtyFlags;

    public ComponentActionLabelBindingImpl(DataBindingComponent bindingComponent, View root, final View icon_view, final TextView text_view, final TextView subtext_view) {
        super(bindingComponent, root, icon_view, text_view, subtext_view);
    }

    public ComponentActionLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots cover the root plus the three ids above, and no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ComponentActionLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (View) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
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
