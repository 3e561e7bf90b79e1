/*
 * Keeps the text field's four views as final fields, set once in the constructor, so callers reach
 * them without lookups; the zero passed to ViewDataBinding means no fields are observed.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Holds the action, icon, title and text views of component_action_text_field; no variables. */
public abstract class ComponentActionTextFieldBinding extends ViewDataBinding {
    /**
     * A FrameLayout rather than a plain View, so children can be added to it.
     */
    public final FrameLayout actionView;
    public final View iconView;
    public final TextView titleView;
    public final TextView textView;

    public ComponentActionTextFieldBinding(DataBindingComponent bindingComponent, View root, final FrameLayout action_view, final View icon_view, final TextView title_view, final TextView text_view) {
        super(bindingComponent, root, 0);
        this.actionView = action_view;
        this.iconView = icon_view;
        this.titleView = title_view;
        this.textView = text_view;
    }
}
