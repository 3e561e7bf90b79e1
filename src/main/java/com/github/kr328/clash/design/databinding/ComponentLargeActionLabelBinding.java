/*
 * Declares the views of the large action-label layout: an arrow image, an icon, and subtitle and
 * title texts. They are stored once, at construction, from views that subclasses find and pass in.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ComponentLargeActionLabelBinding extends ViewDataBinding {

    public ComponentLargeActionLabelBinding(DataBindingComponent bindingComponent, View root, final ImageView arrow_view, final View icon_view, final TextView subtext_view, final TextView text_view) {
        // The 0 tells the base class that this binding observes no local fields.
        super(bindingComponent, root, 0);

        this.arrowView = arrow_view;
        this.iconView = icon_view;
        this.subtextView = subtext_view;
        this.textView = text_view;
    }

    public final ImageView arrowView;
    public final View iconView;
    public final TextView subtextView;
    public final TextView textView;
}
