/*
 * Binds the main screen's layout to a set of observable variables and routes its card and label
 * clicks back to a MainDesign. Each setter stores its value, sets one bit in mDirtyFlags under the
 * object's lock and asks for a rebind. executeBindings later takes and clears those bits and
 * touches only the views whose bits are set. The bound design's surface is also observed, and its
 * change notices arrive through onFieldChange as further bits. Clicks go through numbered
 * OnClickListener instances to _internalCallbackOnClick, which does nothing until setSelf has
 * supplied a design.
 */
package com.github.kr328.clash.design.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.github.kr328.clash.design.BR;
import com.github.kr328.clash.design.Design;
import com.github.kr328.clash.design.MainDesign;
import com.github.kr328.clash.design.generated.callback.OnClickListener;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;
import com.github.kr328.clash.design.util.PaddingKt;
import com.github.kr328.clash.design.view.LargeActionCard;
import com.github.kr328.clash.design.view.LargeActionLabel;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.overseaview.meta.R;

public final class DesignMainBindingImpl extends DesignMainBinding implements OnClickListener.Listener {
    /**
     * Maps the progress indicator's view id to slot 20 of the array filled by mapBindings, so that
     * view is found by its id rather than by a binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * A field named mboundViewN holds the view from slot N of the mapped bindings array; for
     * example, mboundView3 is slot 3.
     */
    public final CoordinatorLayout mboundView0;
    public final LargeActionLabel mboundView18;
    public final LargeActionCard mboundView3;
    public final LargeActionCard mboundView4;
    public final LargeActionLabel mboundView6;
    public final LargeActionLabel mboundView7;
    public final LargeActionLabel mboundView8;
    /**
     * Click listeners are created once in the constructor. Each carries a number from 1 to 9 that
     * picks its branch in _internalCallbackOnClick.
     */
    public final OnClickListener mCallback13;
    public final OnClickListener mCallback14;
    public final OnClickListener mCallback15;
    public final OnClickListener mCallback16;
    public final OnClickListener mCallback17;
    public final OnClickListener mCallback18;
    public final OnClickListener mCallback19;
    public final OnClickListener mCallback20;
    public final OnClickListener mCallback21;
    /**
     * Bit set of pending changes, guarded by synchronized(this). Bits 0x1 to 0x200000 each mark
     * one variable or surface field, and 0x400000 marks a full rebind. Larger bits are only used
     * on the local copy inside executeBindings.
     */
    public long mDirtyFlags;
    public final LinearLayout mboundView1;
    public final TextView mboundView11;
    public final TextView mboundView12;
    public final TextView mboundView13;
    public final TextView mboundView14;
    public final TextView mboundView15;
    public final TextView mboundView16;
    public final TextView mboundView17;
    public final TextView mboundView19;
    public final TextView mboundView2;
    public final LargeActionCard mboundView5;

    static {
        sViewsWithIds.put(R.id.v2boardUsageProgress, 20);
    }

    public DesignMainBindingImpl(View root) {
        // The layout is scanned into an array of 21 slots, numbered 0 to 20.
        this(root, mapBindings(null, root, 21, null, sViewsWithIds));
    }

    private DesignMainBindingImpl(View root, Object[] bindings) {
        // Slots 9, 10 and 20 are typed views handed to the superclass. Every other slot used here
        // is kept in this class's own fields.
        super(null, root, (LargeActionLabel) bindings[9], (MaterialCardView) bindings[10], (LinearProgressIndicator) bindings[20]);
        // invalidateAll at the end of the constructor replaces this value with the full-rebind
        // bit.
        this.mDirtyFlags = -1;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.mboundView0 = coordinatorLayout;
        // Clearing the tag removes the binding tag that mapBindings read, so the view keeps no
        // leftover tag.
        coordinatorLayout.setTag((Object) null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag((Object) null);
        TextView textView = (TextView) bindings[11];
        this.mboundView11 = textView;
        textView.setTag((Object) null);
        TextView textView2 = (TextView) bindings[12];
        this.mboundView12 = textView2;
        textView2.setTag((Object) null);
        TextView textView3 = (TextView) bindings[13];
        this.mboundView13 = textView3;
        textView3.setTag((Object) null);
        TextView textView4 = (TextView) bindings[14];
        this.mboundView14 = textView4;
        textView4.setTag((Object) null);
        TextView textView5 = (TextView) bindings[15];
        this.mboundView15 = textView5;
        textView5.setTag((Object) null);
        TextView textView6 = (TextView) bindings[16];
        this.mboundView16 = textView6;
        textView6.setTag((Object) null);
        TextView textView7 = (TextView) bindings[17];
        this.mboundView17 = textView7;
        textView7.setTag((Object) null);
        LargeActionLabel largeActionLabel = (LargeActionLabel) bindings[18];
        this.mboundView18 = largeActionLabel;
        largeActionLabel.setTag((Object) null);
        TextView textView8 = (TextView) bindings[19];
        this.mboundView19 = textView8;
        textView8.setTag((Object) null);
        TextView textView9 = (TextView) bindings[2];
        this.mboundView2 = textView9;
        textView9.setTag((Object) null);
        LargeActionCard largeActionCard = (LargeActionCard) bindings[3];
        this.mboundView3 = largeActionCard;
        largeActionCard.setTag((Object) null);
        LargeActionCard largeActionCard2 = (LargeActionCard) bindings[4];
        this.mboundView4 = largeActionCard2;
        largeActionCard2.setTag((Object) null);
        LargeActionCard largeActionCard3 = (LargeActionCard) bindings[5];
        this.mboundView5 = largeActionCard3;
        largeActionCard3.setTag((Object) null);
        LargeActionLabel largeActionLabel2 = (LargeActionLabel) bindings[6];
        this.mboundView6 = largeActionLabel2;
        largeActionLabel2.setTag((Object) null);
        LargeActionLabel largeActionLabel3 = (LargeActionLabel) bindings[7];
        this.mboundView7 = largeActionLabel3;
        largeActionLabel3.setTag((Object) null);
        LargeActionLabel largeActionLabel4 = (LargeActionLabel) bindings[8];
        this.mboundView8 = largeActionLabel4;
        largeActionLabel4.setTag((Object) null);
        this.v2boardEntry.setTag((Object) null);
        this.v2boardSubscribeCard.setTag((Object) null);
        // Links the root view to this binding object so the binding can be looked up from the
        // view.
        setRootTag(root);
        // The numbers match the click cases. 1 toggles status on mboundView3, 2 to 6 open proxy,
        // profiles, settings, providers and logs, 7 and 8 both open the portal, and 9 opens about.
        // executeBindings attaches each listener to its view.
        this.mCallback15 = new OnClickListener(this, 3);
        this.mCallback19 = new OnClickListener(this, 7);
        this.mCallback16 = new OnClickListener(this, 4);
        this.mCallback17 = new OnClickListener(this, 5);
        this.mCallback13 = new OnClickListener(this, 1);
        this.mCallback21 = new OnClickListener(this, 9);
        this.mCallback20 = new OnClickListener(this, 8);
        this.mCallback14 = new OnClickListener(this, 2);
        this.mCallback18 = new OnClickListener(this, 6);
        // Schedules the first full pass, which is the only kind of pass that attaches the click
        // listeners.
        invalidateAll();
    }

    /**
     * Replaces the pending bits rather than adding to them. Every mask that tests a variable or
     * surface bit also tests 0x400000, so this one bit is enough to refresh everything.
     */
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x400000 forces every binding to be re-evaluated
            this.mDirtyFlags = 0x400000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is pending, including the full-rebind bit set at construction.
     */
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Receives change notices from the observed surface, which is the only object registered, in
     * slot 0 by executeBindings. Field id 0 sets 0x1 and field id 15 sets 0x200000. Both bits fall
     * in the 0x600041 mask, so either one causes the paddings to be recomputed. Returning false
     * for other ids or slots means nothing needs rebinding.
     */
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            switch (fieldId) {
                case 0:
                    this.mDirtyFlags |= 1;
                    break;
                case 15:
                    this.mDirtyFlags |= 2097152;
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    /**
     * Each setter follows the same steps: store the value, set its bit under the lock, notify
     * listeners with the property id, then request a rebind. Repeated calls before a pass only set
     * the same bit again, so only the last value is bound.
     */
    public final void setAppTitle(String appTitle) {
        this.mAppTitle = appTitle;
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    /**
     * The color is only stored here. executeBindings chooses between it and the stopped color for
     * the status card, depending on the running flag.
     */
    public final void setColorClashStarted(int colorClashStarted) {
        this.mColorClashStarted = colorClashStarted;
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    public final void setColorClashStopped(int colorClashStopped) {
        this.mColorClashStopped = colorClashStopped;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    public final void setPortalLabel(String portalLabel) {
        this.mPortalLabel = portalLabel;
        synchronized (this) {
            this.mDirtyFlags |= 262144;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    public final void setV2boardDeviceLimit(String v2boardDeviceLimit) {
        this.mV2boardDeviceLimit = v2boardDeviceLimit;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    public final void setV2boardExpireText(String v2boardExpireText) {
        this.mV2boardExpireText = v2boardExpireText;
        synchronized (this) {
            this.mDirtyFlags |= 524288;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    /**
     * Bit 0x4 drives the portal entry's subtext, which is chosen between the logged-in and
     * not-logged-in strings.
     */
    public final void setV2boardLoggedIn(boolean v2boardLoggedIn) {
        this.mV2boardLoggedIn = v2boardLoggedIn;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(37);
        requestRebind();
    }

    public final void setV2boardPlanName(String v2boardPlanName) {
        this.mV2boardPlanName = v2boardPlanName;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(38);
        requestRebind();
    }

    public final void setV2boardRemainingTraffic(String v2boardRemainingTraffic) {
        this.mV2boardRemainingTraffic = v2boardRemainingTraffic;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(39);
        requestRebind();
    }

    /**
     * Bit 0x4000 makes the subscribe card VISIBLE (0) when true and GONE (8) when false.
     */
    public final void setV2boardSubscribeVisible(boolean v2boardSubscribeVisible) {
        this.mV2boardSubscribeVisible = v2boardSubscribeVisible;
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        notifyPropertyChanged(40);
        requestRebind();
    }

    public final void setV2boardTotalTraffic(String v2boardTotalTraffic) {
        this.mV2boardTotalTraffic = v2boardTotalTraffic;
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        notifyPropertyChanged(41);
        requestRebind();
    }

    public final void setV2boardUsageText(String v2boardUsageText) {
        this.mV2boardUsageText = v2boardUsageText;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    public final void setV2boardUsedTraffic(String v2boardUsedTraffic) {
        this.mV2boardUsedTraffic = v2boardUsedTraffic;
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        notifyPropertyChanged(43);
        requestRebind();
    }

    // Setters of the other variables, in the same order of steps
    public final void setClashRunning(boolean clashRunning) {
        // Bit 0x100 is in the masks for the status card's icon, text, subtext and color, and for
        // the visibility of the proxy card and the providers label. One change here refreshes all
        // of them.
        this.mClashRunning = clashRunning;
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.clashRunning);
        requestRebind();
    }

    public final void setForwarded(String forwarded) {
        this.mForwarded = forwarded;
        synchronized (this) {
            this.mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.forwarded);
        requestRebind();
    }

    public final void setHasProviders(boolean hasProviders) {
        this.mHasProviders = hasProviders;
        synchronized (this) {
            this.mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(BR.hasProviders);
        requestRebind();
    }

    public final void setMode(String mode) {
        this.mMode = mode;
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.mode);
        requestRebind();
    }

    public final void setProfileName(String profileName) {
        this.mProfileName = profileName;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.profileName);
        requestRebind();
    }

    /**
     * The design supplies the observed surface for paddings and receives every click request.
     * While it is null, the paddings fall back to zero insets and clicks are ignored.
     */
    public final void setSelf(MainDesign self) {
        this.mSelf = self;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.self);
        requestRebind();
    }

    public final void setVersionInfo(String versionInfo) {
        this.mVersionInfo = versionInfo;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.versionInfo);
        requestRebind();
    }

    /**
     * Generic entry point that dispatches a BR id to its typed setter and returns false for
     * unknown ids. Boolean and Integer values are unboxed by the setters, so passing null for one
     * of those ids throws NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.appTitle: setAppTitle((String) variable); return true;
            case BR.clashRunning: setClashRunning((Boolean) variable); return true;
            case BR.colorClashStarted: setColorClashStarted((Integer) variable); return true;
            case BR.colorClashStopped: setColorClashStopped((Integer) variable); return true;
            case BR.forwarded: setForwarded((String) variable); return true;
            case BR.hasProviders: setHasProviders((Boolean) variable); return true;
            case BR.mode: setMode((String) variable); return true;
            case BR.portalLabel: setPortalLabel((String) variable); return true;
            case BR.profileName: setProfileName((String) variable); return true;
            case BR.self: setSelf((MainDesign) variable); return true;
            case BR.v2boardDeviceLimit: setV2boardDeviceLimit((String) variable); return true;
            case BR.v2boardExpireText: setV2boardExpireText((String) variable); return true;
            case BR.v2boardLoggedIn: setV2boardLoggedIn((Boolean) variable); return true;
            case BR.v2boardPlanName: setV2boardPlanName((String) variable); return true;
            case BR.v2boardRemainingTraffic: setV2boardRemainingTraffic((String) variable); return true;
            case BR.v2boardSubscribeVisible: setV2boardSubscribeVisible((Boolean) variable); return true;
            case BR.v2boardTotalTraffic: setV2boardTotalTraffic((String) variable); return true;
            case BR.v2boardUsageText: setV2boardUsageText((String) variable); return true;
            case BR.v2boardUsedTraffic: setV2boardUsedTraffic((String) variable); return true;
            case BR.versionInfo: setVersionInfo((String) variable); return true;
            default: return false;
        }
    }

    public final void executeBindings() {
        long dirtyFlags;
        // Takes the pending bits and clears them in one locked step. A setter called during this
        // pass therefore leaves its bit for the next pass instead of having it lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Fields are copied into locals once, so every view in this pass is bound from the same
        // set of values.
        String mV2boardUsageText = this.mV2boardUsageText;
        boolean mV2boardLoggedIn = this.mV2boardLoggedIn;
        String mVersionInfo = this.mVersionInfo;
        String mV2boardRemainingTraffic = this.mV2boardRemainingTraffic;
        String mV2boardPlanName = this.mV2boardPlanName;
        Design mSelf = this.mSelf;
        String mProfileName = this.mProfileName;
        boolean mClashRunning = this.mClashRunning;
        int mColorClashStopped = this.mColorClashStopped;
        String mMode = this.mMode;
        String mV2boardDeviceLimit = this.mV2boardDeviceLimit;
        int mColorClashStarted = this.mColorClashStarted;
        String mAppTitle = this.mAppTitle;
        boolean mV2boardSubscribeVisible = this.mV2boardSubscribeVisible;
        String mForwarded = this.mForwarded;
        String mV2boardTotalTraffic = this.mV2boardTotalTraffic;
        String mV2boardUsedTraffic = this.mV2boardUsedTraffic;
        String mPortalLabel = this.mPortalLabel;
        String mV2boardExpireText = this.mV2boardExpireText;
        boolean mHasProviders = this.mHasProviders;

        // Login state subtext of the portal entry
        String loginStateText = null;
        // Branch bits like the one ORed here record on the local flags which side of a condition
        // was taken. Later steps test those bits instead of recomputing the condition.
        if ((dirtyFlags & 0x400004L) != 0L) {
            dirtyFlags |= mV2boardLoggedIn ? 274877906944L : 137438953472L;
            if (mV2boardLoggedIn) {
                loginStateText = v2boardEntry.getResources().getString(R.string.v2board_logged_in);
            } else {
                loginStateText = v2boardEntry.getResources().getString(R.string.v2board_not_logged_in);
            }
        }

        // Window insets of the surface
        int paddingTop = 0;
        int paddingBottom = 0;
        int paddingStart = 0;
        int paddingEnd = 0;
        int versionPaddingBottom = 0;
        // Runs on the full-rebind bit, on a new design (0x40) or on a surface notice (0x1 or
        // 0x200000).
        if ((dirtyFlags & 0x600041L) != 0L) {
            Surface surface = mSelf != null ? mSelf.surface : null;
            // Registers the current surface, possibly null, in observed slot 0 so its later
            // notices reach onFieldChange with localFieldId 0.
            updateRegistration(0, surface);
            Insets insets = surface != null ? surface.getInsets() : null;
            // Without insets, every padding stays 0.
            if (insets != null) {
                paddingEnd = insets.end;
                paddingStart = insets.start;
                paddingTop = insets.top;
                paddingBottom = insets.bottom;
            }
            // The version text gets the bottom inset plus 32. A bottom inset of 48 gives 80, and
            // missing insets give 32.
            versionPaddingBottom = paddingBottom + 32;
        }

        boolean hasProfile = false;
        // hasProfile is true whenever a profile name is set. The branch bit 0x40000000000 it sets
        // gates the formatted activated text further down.
        if ((dirtyFlags & 0x400080L) != 0L) {
            hasProfile = mProfileName != null;
            dirtyFlags |= hasProfile ? 0x40000000000L : 0x20000000000L;
        }

        int proxyVisibility = 0;
        String statusText = null;
        Drawable statusIcon = null;
        // 0x509300 is the union of the four running-dependent masks tested inside, so the whole
        // block is skipped when none of them has a pending bit.
        if ((dirtyFlags & 0x509300L) != 0L) {
            if ((dirtyFlags & 0x400100L) != 0L) {
                dirtyFlags |= mClashRunning ? 21491613696L : 10745806848L;
            }
            if ((dirtyFlags & 0x500100L) != 0L) {
                dirtyFlags |= mClashRunning ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x408100L) != 0L) {
                dirtyFlags |= mClashRunning ? 0x40000000L : 0x20000000L;
            }
            if ((dirtyFlags & 0x401300L) != 0L) {
                dirtyFlags |= mClashRunning ? 1099511627776L : 549755813888L;
            }
            if ((dirtyFlags & 0x400100L) != 0L) {
                // The proxy card is VISIBLE (0) while running and GONE (8) when stopped.
                proxyVisibility = mClashRunning ? 0 : 8;
                if (mClashRunning) {
                    statusText = mboundView3.getResources().getString(R.string.running);
                } else {
                    statusText = mboundView3.getResources().getString(R.string.stopped);
                }
                if (mClashRunning) {
                    statusIcon = AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_outline_check_circle);
                } else {
                    statusIcon = AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_outline_not_interested);
                }
            }
        }

        int subscribeVisibility = 0;
        if ((dirtyFlags & 0x404000L) != 0L) {
            dirtyFlags |= mV2boardSubscribeVisible ? 67108864L : 33554432L;
            subscribeVisibility = mV2boardSubscribeVisible ? 0 : 8;
        }

        String profileActivatedText = null;
        // Formatted only when a name exists, with the profile name as the format argument.
        if ((dirtyFlags & 0x40000000000L) != 0L) {
            profileActivatedText = mboundView5.getResources().getString(R.string.format_profile_activated, mProfileName);
        }

        String statusSubtext = null;
        // Bit 0x40000000 is set only when 0x408100 matched and the service is running, so the
        // forwarded-traffic text is built only in that case. Example: setForwarded while running
        // sets 0x8000, which matches 0x408100, so this text becomes the status card's subtext.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            statusSubtext = mboundView3.getResources().getString(R.string.format_traffic_forwarded, mForwarded);
        }

        int providersVisibility = 0;
        // The 0x500100 mask covers the full rebind, hasProviders and running. Example: running
        // false with hasProviders true gives GONE (8). Only running and hasProviders together give
        // VISIBLE (0).
        if ((dirtyFlags & 0x500100L) != 0L) {
            // Providers are only shown while the service is running
            if (!mClashRunning) {
                mHasProviders = false;
            }
            dirtyFlags |= mHasProviders ? 68719476736L : 34359738368L;
            providersVisibility = mHasProviders ? 0 : 8;
        }

        // When stopped, the subtext becomes the tap-to-start string in place of the forwarded
        // traffic. When running, it keeps the forwarded text built above. If no related bit is
        // pending, the value goes unused, because the subtext is only applied when this flag is
        // true.
        boolean statusSubtextChanged = (dirtyFlags & 0x408100L) != 0L;
        if (statusSubtextChanged) {
            if (!mClashRunning) {
                statusSubtext = mboundView3.getResources().getString(R.string.tap_to_start);
            }
        } else {
            statusSubtext = null;
        }

        // Depends on the running flag and both colors, so a change to either color or to the
        // running flag recolors the card. Example: running true with a started color C gives C,
        // and after setClashRunning(false) the stopped color is used.
        boolean cardColorChanged = (dirtyFlags & 0x401300L) != 0L;
        int cardColor = 0;
        if (cardColorChanged) {
            cardColor = mClashRunning ? mColorClashStarted : mColorClashStopped;
        }

        boolean profileSubtextChanged = (dirtyFlags & 0x400080L) != 0L;
        String profileSubtext = null;
        if (profileSubtextChanged) {
            // With no profile name, the subtext is the not-selected string.
            if (hasProfile) {
                profileSubtext = profileActivatedText;
            } else {
                profileSubtext = mboundView5.getResources().getString(R.string.not_selected);
            }
        }

        // Start and end padding go on the root, top and bottom padding on the inner linear layout,
        // and the extra bottom padding on the version text.
        if ((dirtyFlags & 0x600041L) != 0L) {
            PaddingKt.setPaddingStart(mboundView0, paddingStart);
            PaddingKt.setPaddingEnd(mboundView0, paddingEnd);
            PaddingKt.setPaddingTop(mboundView1, paddingTop);
            PaddingKt.setPaddingBottom(mboundView1, paddingBottom);
            PaddingKt.setPaddingBottom(mboundView19, versionPaddingBottom);
        }
        if ((dirtyFlags & 0x400020L) != 0L) {
            TextViewBindingAdapter.setText(mboundView11, mV2boardPlanName);
        }
        if ((dirtyFlags & 0x480000L) != 0L) {
            TextViewBindingAdapter.setText(mboundView12, mV2boardExpireText);
        }
        if ((dirtyFlags & 0x410000L) != 0L) {
            TextViewBindingAdapter.setText(mboundView13, mV2boardTotalTraffic);
        }
        if ((dirtyFlags & 0x420000L) != 0L) {
            TextViewBindingAdapter.setText(mboundView14, mV2boardUsedTraffic);
        }
        if ((dirtyFlags & 0x400010L) != 0L) {
            TextViewBindingAdapter.setText(mboundView15, mV2boardRemainingTraffic);
        }
        if ((dirtyFlags & 0x400800L) != 0L) {
            TextViewBindingAdapter.setText(mboundView16, mV2boardDeviceLimit);
        }
        if ((dirtyFlags & 0x400002L) != 0L) {
            TextViewBindingAdapter.setText(mboundView17, mV2boardUsageText);
        }
        // Listeners are attached only on a full rebind and stay in place across later passes. They
        // read mSelf at click time, so changing the design does not require re-attaching them.
        if ((dirtyFlags & 0x400000L) != 0L) {
            mboundView18.setOnClickListener(mCallback21);
            mboundView3.setOnClickListener(mCallback13);
            mboundView4.setOnClickListener(mCallback14);
            mboundView5.setOnClickListener(mCallback15);
            mboundView6.setOnClickListener(mCallback16);
            mboundView7.setOnClickListener(mCallback17);
            mboundView8.setOnClickListener(mCallback18);
            v2boardEntry.setOnClickListener(mCallback19);
            v2boardSubscribeCard.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x400008L) != 0L) {
            TextViewBindingAdapter.setText(mboundView19, mVersionInfo);
        }
        if ((dirtyFlags & 0x402000L) != 0L) {
            TextViewBindingAdapter.setText(mboundView2, mAppTitle);
        }
        // Uses the flag computed above, so the color is applied only when cardColor was actually
        // derived in this pass.
        if (cardColorChanged) {
            mboundView3.setCardBackgroundColor(cardColor);
        }
        // The icon, the text and the proxy card's visibility all come from the same running branch
        // at 0x400100.
        if ((dirtyFlags & 0x400100L) != 0L) {
            mboundView3.setIcon(statusIcon);
            mboundView3.setText(statusText);
            mboundView4.setVisibility(proxyVisibility);
        }
        if (statusSubtextChanged) {
            mboundView3.setSubtext(statusSubtext);
        }
        // The mode string is shown unchanged as the proxy card's subtext.
        if ((dirtyFlags & 0x400400L) != 0L) {
            mboundView4.setSubtext(mMode);
        }
        if (profileSubtextChanged) {
            mboundView5.setSubtext(profileSubtext);
        }
        if ((dirtyFlags & 0x500100L) != 0L) {
            mboundView7.setVisibility(providersVisibility);
        }
        // The portal entry's label and its login subtext have separate bits, 0x40000 and 0x4, so
        // either one updates without the other.
        if ((dirtyFlags & 0x440000L) != 0L) {
            v2boardEntry.setText(mPortalLabel);
        }
        if ((dirtyFlags & 0x400004L) != 0L) {
            v2boardEntry.setSubtext(loginStateText);
        }
        if ((dirtyFlags & 0x404000L) != 0L) {
            v2boardSubscribeCard.setVisibility(subscribeVisibility);
        }
    }

    /**
     * Receives the number given to each OnClickListener in the constructor. Each case reads mSelf
     * at click time and sends one MainDesign.Request, and when no design has been set the click is
     * dropped. Numbers outside 1 to 9 fall to the empty default.
     */
    public final void _internalCallbackOnClick(int requestCode) {
        switch (requestCode) {
            case 1:
                MainDesign mSelf = this.mSelf;
                if (mSelf != null) {
                    mSelf.request(MainDesign.Request.ToggleStatus);
                    return;
                }
                return;
            case 2:
                MainDesign mSelf2 = this.mSelf;
                if (mSelf2 != null) {
                    mSelf2.request(MainDesign.Request.OpenProxy);
                    return;
                }
                return;
            case 3:
                MainDesign mSelf3 = this.mSelf;
                if (mSelf3 != null) {
                    mSelf3.request(MainDesign.Request.OpenProfiles);
                    return;
                }
                return;
            case 4:
                MainDesign mSelf4 = this.mSelf;
                if (mSelf4 != null) {
                    mSelf4.request(MainDesign.Request.OpenSettings);
                    return;
                }
                return;
            case 5:
                MainDesign mSelf5 = this.mSelf;
                if (mSelf5 != null) {
                    mSelf5.request(MainDesign.Request.OpenProviders);
                    return;
                }
                return;
            case 6:
                MainDesign mSelf6 = this.mSelf;
                if (mSelf6 != null) {
                    mSelf6.request(MainDesign.Request.OpenLogs);
                    return;
                }
                return;
            // Cases 7 and 8, the portal entry and the subscribe card, send the same request.
            case 7:
                MainDesign mSelf7 = this.mSelf;
                if (mSelf7 != null) {
                    mSelf7.request(MainDesign.Request.OpenV2Board);
                    return;
                }
                return;
            case 8:
                MainDesign mSelf8 = this.mSelf;
                if (mSelf8 != null) {
                    mSelf8.request(MainDesign.Request.OpenV2Board);
                    return;
                }
                return;
            case 9:
                MainDesign mSelf9 = this.mSelf;
                if (mSelf9 != null) {
                    mSelf9.request(MainDesign.Request.OpenAbout);
                    return;
                }
                return;
            default:
        }
    }
}
