package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.design.Design;
import com.github.kr328.clash.design.view.ActivityBarLayout;
import com.github.kr328.clash.design.view.ObservableScrollView;
import com.overseaview.meta.R;

/** Binding of design_app_crashed: the logs text under an activity bar. */
public abstract class DesignAppCrashedBinding extends ViewDataBinding {
    public final TextView logsView;
    public final ActivityBarLayout activityBarLayout;
    public final ObservableScrollView scrollRoot;

    protected Design<?> mSelf;

    // The Impl passes null for the third view, which the layout does not bind
    protected DesignAppCrashedBinding(View root, TextView logsView, View unbound,
                                      ActivityBarLayout activityBarLayout, ObservableScrollView scrollRoot) {
        // One observed field: the self's surface
        super(null, root, 1);
        this.logsView = logsView;
        this.activityBarLayout = activityBarLayout;
        this.scrollRoot = scrollRoot;
    }

    public Design<?> getSelf() { return mSelf; }
    public abstract void setSelf(Design<?> self);

    public static DesignAppCrashedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.design_app_crashed, root, attachToRoot);
    }
}
