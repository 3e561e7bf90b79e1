/*
 * Keeps the inflated label's views as final fields, set once in the constructor, so callers reach
 * them without lookups; the zero passed to ViewDataBinding means no fields are observed.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Holds the icon, text and subtext views of component_action_label; no variables. */
public abstract class ComponentActionLabelBinding extends ViewDataBinding {
    public final View iconView;
    public final TextView textView;
    public final TextView subtextView;

    public ComponentActionLabelBinding(DataBindingComponent bindingComponent, View root, final View icon_view, final TextView text_view, final TextView subtext_view) {
        super(bindingComponent, root, 0);
        this.iconView = icon_view;
        this.textView = text_view;
        this.subtextView = subtext_view;
    }
}
