/*
 * Carries the main screen's state into its layout. Each protected field holds one value, its
 * getter reads it back, and its abstract setter leaves storing the value and refreshing the views
 * to the concrete binding. v2boardEntry, v2boardSubscribeCard and v2boardUsageProgress are exposed
 * as final fields for code that handles those views directly. inflate hands out the binding
 * created from design_main.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.design.MainDesign;
import com.github.kr328.clash.design.view.LargeActionLabel;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.overseaview.meta.R;

/** Binding of design_main: the views with ids and the layout's variables. */
public abstract class DesignMainBinding extends ViewDataBinding {
    public final LargeActionLabel v2boardEntry;
    public final MaterialCardView v2boardSubscribeCard;
    public final LinearProgressIndicator v2boardUsageProgress;

    protected MainDesign mSelf;
    /**
     * Booleans start false until their setters run.
     */
    protected boolean mClashRunning;
    protected boolean mHasProviders;
    /**
     * The two colours are plain ints, not resource ids, and stay 0 until set, which as an ARGB
     * colour is fully transparent.
     */
    protected int mColorClashStarted;
    protected int mColorClashStopped;
    /**
     * Every String field starts null until its setter runs, and its getter returns that null as
     * is.
     */
    protected String mForwarded;
    protected String mMode;
    protected String mProfileName;
    protected String mAppTitle;
    protected String mVersionInfo;
    protected String mPortalLabel;
    protected boolean mV2boardLoggedIn;
    protected boolean mV2boardSubscribeVisible;
    protected String mV2boardPlanName;
    protected String mV2boardExpireText;
    protected String mV2boardTotalTraffic;
    protected String mV2boardUsedTraffic;
    protected String mV2boardRemainingTraffic;
    protected String mV2boardDeviceLimit;
    protected String mV2boardUsageText;

    /**
     * Each getter only returns its stored field; whether a setter also refreshes views is up to
     * the concrete subclass.
     */
    public MainDesign getSelf() { return mSelf; }
    public abstract void setSelf(MainDesign self);
    public boolean getClashRunning() { return mClashRunning; }
    public abstract void setClashRunning(boolean clashRunning);
    public boolean getHasProviders() { return mHasProviders; }
    public abstract void setHasProviders(boolean hasProviders);
    public int getColorClashStarted() { return mColorClashStarted; }
    public abstract void setColorClashStarted(int colorClashStarted);
    public int getColorClashStopped() { return mColorClashStopped; }
    public abstract void setColorClashStopped(int colorClashStopped);
    public String getForwarded() { return mForwarded; }
    public abstract void setForwarded(String forwarded);
    public String getMode() { return mMode; }
    public abstract void setMode(String mode);
    public String getProfileName() { return mProfileName; }
    public abstract void setProfileName(String profileName);
    public String getAppTitle() { return mAppTitle; }
    public abstract void setAppTitle(String appTitle);
    public String getVersionInfo() { return mVersionInfo; }
    public abstract void setVersionInfo(String versionInfo);
    public String getPortalLabel() { return mPortalLabel; }
    public abstract void setPortalLabel(String portalLabel);
    public boolean getV2boardLoggedIn() { return mV2boardLoggedIn; }
    public abstract void setV2boardLoggedIn(boolean v2boardLoggedIn);
    public boolean getV2boardSubscribeVisible() { return mV2boardSubscribeVisible; }
    public abstract void setV2boardSubscribeVisible(boolean v2boardSubscribeVisible);
    public String getV2boardPlanName() { return mV2boardPlanName; }
    public abstract void setV2boardPlanName(String v2boardPlanName);
    public String getV2boardExpireText() { return mV2boardExpireText; }
    public abstract void setV2boardExpireText(String v2boardExpireText);
    public String getV2boardTotalTraffic() { return mV2boardTotalTraffic; }
    public abstract void setV2boardTotalTraffic(String v2boardTotalTraffic);
    public String getV2boardUsedTraffic() { return mV2boardUsedTraffic; }
    public abstract void setV2boardUsedTraffic(String v2boardUsedTraffic);
    public String getV2boardRemainingTraffic() { return mV2boardRemainingTraffic; }
    public abstract void setV2boardRemainingTraffic(String v2boardRemainingTraffic);
    public String getV2boardDeviceLimit() { return mV2boardDeviceLimit; }
    public abstract void setV2boardDeviceLimit(String v2boardDeviceLimit);
    public String getV2boardUsageText() { return mV2boardUsageText; }
    public abstract void setV2boardUsageText(String v2boardUsageText);

    /**
     * The three views are final, so they are assigned once here and never change for the life of
     * the binding.
     */
    protected DesignMainBinding(Object bindingComponent, View root, LargeActionLabel v2boardEntry,
                                MaterialCardView v2boardSubscribeCard, LinearProgressIndicator v2boardUsageProgress) {
        // One observed field: the self's surface
        super(bindingComponent, root, 1);
        this.v2boardEntry = v2boardEntry;
        this.v2boardSubscribeCard = v2boardSubscribeCard;
        this.v2boardUsageProgress = v2boardUsageProgress;
    }

    /**
     * Inflates design_main through DataBindingUtil, which returns the binding instance for that
     * layout, typed as this class for the caller.
     */
    public static DesignMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.design_main, root, attachToRoot);
    }
}
