package com.github.kr328.clash.design.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.design.ui.Insets;

/** Binding of common_recycler_list, a RecyclerView padded by the insets its includer passes. */
public abstract class CommonRecyclerListBinding extends ViewDataBinding {
    protected Insets mInsets;

    protected CommonRecyclerListBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public Insets getInsets() { return mInsets; }
    public abstract void setInsets(Insets insets);
}
