/*
 * Stores the title and version strings for the about layout. The setters are abstract, so a
 * concrete subclass decides how a new value reaches the views, while the getters only read the
 * stored fields.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.overseaview.meta.R;

/** Binding of design_about: the app title and the version name. */
public abstract class DesignAboutBinding extends ViewDataBinding {
    protected String mAppTitle;
    protected String mVersionName;

    protected DesignAboutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public String getAppTitle() { return mAppTitle; }
    public abstract void setAppTitle(String appTitle);
    public String getVersionName() { return mVersionName; }
    public abstract void setVersionName(String versionName);

    /**
     * DataBindingUtil inflates design_about and returns the binding object it creates for that
     * layout, typed as this class.
     */
    public static DesignAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.design_about, root, attachToRoot);
    }
}
