package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.design.ProfilesDesign;
import com.github.kr328.clash.design.view.ActivityBarLayout;
import com.overseaview.meta.R;

/** Binding of design_profiles: the add and update buttons in the bar and the included list. */
public abstract class DesignProfilesBinding extends ViewDataBinding {
    public final ImageView addView;
    public final ImageView updateView;
    public final CommonRecyclerListBinding mainList;
    public final ActivityBarLayout activityBarLayout;

    protected ProfilesDesign mSelf;

    // The Impl passes null for the fourth view, which the layout does not bind
    protected DesignProfilesBinding(View root, ImageView addView, ImageView updateView, View unbound,
                                    CommonRecyclerListBinding mainList, ActivityBarLayout activityBarLayout) {
        // Two observed fields: the self's surface and the included list
        super(null, root, 2);
        this.addView = addView;
        this.updateView = updateView;
        this.mainList = mainList;
        this.activityBarLayout = activityBarLayout;
    }

    public ProfilesDesign getSelf() { return mSelf; }
    public abstract void setSelf(ProfilesDesign self);

    public static DesignProfilesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.design_profiles, root, attachToRoot);
    }
}
