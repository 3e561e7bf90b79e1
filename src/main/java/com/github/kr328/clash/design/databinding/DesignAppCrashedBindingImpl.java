/*
 * Lays out the crash screen and pads its views by the insets of the bound design's surface.
 * setSelf stores the design and marks it dirty. executeBindings then reads self.surface, registers
 * that surface as observed local field 0 so its change callbacks reach onFieldChange, and copies
 * its insets into paddings. A surface change sets dirty bits, and a true return from onFieldChange
 * leads the base class to schedule another pass. Any dirty bit re-runs the whole padding update.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.kr328.clash.design.BR;
import com.github.kr328.clash.design.Design;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;
import com.github.kr328.clash.design.util.PaddingKt;
import com.github.kr328.clash.design.view.ActivityBarLayout;
import com.github.kr328.clash.design.view.ObservableScrollView;
import com.overseaview.meta.R;

public final class DesignAppCrashedBindingImpl extends DesignAppCrashedBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the logs view is found by id, at slot 3; slots 0 to 2 (the root, the scroll view
        // and the activity bar) are filled without an id entry.
        sViewsWithIds.put(R.id.logs_view, 3);
    }

    /**
     * Bits: 0x1 surface changed as a whole, 0x2 self set, 0x4 surface reported field id 15, 0x8
     * full refresh. Starting at -1 counts as pending until invalidateAll sets 0x8.
     */
    public long mDirtyFlags = -1L;
    public final CoordinatorLayout mboundView0;

    public DesignAppCrashedBindingImpl(View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    // The mapped views are needed before the super constructor runs
    private DesignAppCrashedBindingImpl(View root, Object[] bindings) {
        super(root, (TextView) bindings[3], null, (ActivityBarLayout) bindings[2], (ObservableScrollView) bindings[1]);
        // activityBarLayout and scrollRoot are the base fields just filled from slots 2 and 1.
        this.activityBarLayout.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollRoot.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
        // Local field 0 is the Surface registered in executeBindings, and no other id is observed.
        switch (localFieldId) {
            case 0 :
                return onChangeSelfSurface((Surface) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelfSurface(Surface SelfSurface, int fieldId) {
        // Field id 0 is the all-properties notification and sets 0x1; id 15 sets 0x4; any other id
        // is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Replacing self only marks it dirty; the old surface stays registered until the next
     * executeBindings re-registers field 0.
     */
    public final void setSelf(Design<?> self) {
        this.mSelf = self;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.self);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.self: setSelf((Design<?>) variable); return true;
            default: return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        Design selfValue = mSelf;
        Surface selfSurface = null;
        int selfSurfaceEnd = 0;
        int selfSurfaceInsetsBottom = 0;
        int selfSurfaceInsetsTop = 0;
        Insets selfSurfaceInsets = null;
        float selfSurfaceInsetsTopGetResourcesValueRootResourcesGetDimensionSelfSurfaceInsetsTop = 0f;
        int selfSurfaceInsetsStart = 0;

        // Every dirty bit lies inside 0xf, so any change re-reads the chain self.surface.insets. A
        // null at any link leaves the inset values at 0.
        if ((dirtyFlags & 0xfL) != 0) {
            if (selfValue != null) {
                // read self.surface
                selfSurface = selfValue.surface;
            }
            // Registering the current surface, which may be null, swaps the observed object, so a
            // replaced surface stops notifying this binding.
            updateRegistration(0, selfSurface);

            if (selfSurface != null) {
                // read self.surface.insets
                selfSurfaceInsets = selfSurface.getInsets();
            }

            if (selfSurfaceInsets != null) {
                // read self.surface.insets.end
                selfSurfaceEnd = selfSurfaceInsets.end;
                // read self.surface.insets.bottom
                selfSurfaceInsetsBottom = selfSurfaceInsets.bottom;
                // read self.surface.insets.start
                selfSurfaceInsetsStart = selfSurfaceInsets.start;
                // read self.surface.insets.top
                selfSurfaceInsetsTop = selfSurfaceInsets.top;
            }

            // (self.surface.insets.top) + (scrollRoot.resources.getDimension(R.dimen.toolbar_height))
            selfSurfaceInsetsTopGetResourcesValueRootResourcesGetDimensionSelfSurfaceInsetsTop = scrollRoot.getResources().getDimension(R.dimen.toolbar_height) + ((float)(selfSurfaceInsetsTop));
        }
        // The scroll content's top padding is the toolbar height plus the top inset, while the
        // activity bar gets only the inset. With a toolbar of 168 px and a top inset of 63, for
        // example, the activity bar gets 63 and the scroll padding 231.
        if ((dirtyFlags & 0xfL) != 0) {
            PaddingKt.setPaddingTop(this.activityBarLayout, selfSurfaceInsetsTop);
            // The start and end insets pad the root coordinator, so every child shifts sideways;
            // only the scroll content takes the bottom inset.
            PaddingKt.setPaddingStart(this.mboundView0, selfSurfaceInsetsStart);
            PaddingKt.setPaddingEnd(this.mboundView0, selfSurfaceEnd);
            PaddingKt.setPaddingTop(this.scrollRoot, selfSurfaceInsetsTopGetResourcesValueRootResourcesGetDimensionSelfSurfaceInsetsTop);
            PaddingKt.setPaddingBottom(this.scrollRoot, selfSurfaceInsetsBottom);
        }
    }
}
