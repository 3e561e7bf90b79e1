/*
 * Binds the arrow, icon, title and subtitle views of a large action-label layout for a layout with
 * no bound variables. The public constructor maps the tree into five slots, casts them, and passes
 * them in the order the base class expects. It then invalidates so that one rebind is scheduled.
 * Variables and field changes are all rejected, and executeBindings only resets the dirty flag.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.overseaview.meta.R;

public final class ComponentLargeActionLabelBindingImpl extends ComponentLargeActionLabelBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.text_view, 2);
        sViewsWithIds.put(R.id.subtext_view, 3);
        sViewsWithIds.put(R.id.arrow_view, 4);
    }

    public long mDirtyFlags;

    public ComponentLargeActionLabelBindingImpl(DataBindingComponent bindingComponent, View root, final ImageView arrow_view, final View icon_view, final TextView subtext_view, final TextView text_view) {
        super(bindingComponent, root, arrow_view, icon_view, subtext_view, text_view);
    }

    public ComponentLargeActionLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, then the icon, text, subtext and arrow at 1 to 4, as listed
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ComponentLargeActionLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the base constructor: arrow 4, icon 1, subtext 3, text 2.
        // Swapping 2 and 3, for example, would quietly put the title view into subtextView.
        this(bindingComponent, root, (ImageView) bindings[4], (View) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        root.setTag(null);
        setRootTag(root);
        // The dirty flag set here keeps hasPendingBindings true until the first executeBindings
        // runs.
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
