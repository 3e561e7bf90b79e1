/*
 * Shows an app title and a version name in two text views. Each setter stores its string, sets its
 * own dirty bit and requests a rebind. executeBindings takes and clears the bits under the lock,
 * then writes only the text views whose bits are set. invalidateAll sets a separate bit that both
 * checks accept, so the first pass writes both views.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.github.kr328.clash.design.BR;

public final class DesignAboutBindingImpl extends DesignAboutBinding  {

    /**
     * Bits: 0x1 title changed, 0x2 version changed, 0x4 full refresh. Starting at -1 counts as
     * pending until the constructor's invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;
    public final TextView mboundView1;
    public final TextView mboundView2;

    public DesignAboutBindingImpl(View root) {
        super(null, root, 0);
        // Three slots: the root linear layout at 0 and the two text views at 1 and 2; each mapped
        // view's tag is then reset to null.
        final Object[] bindings = mapBindings(null, root, 3, null, null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        return false;
    }

    public final void setAppTitle(String AppTitle) {
        this.mAppTitle = AppTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    public final void setVersionName(String versionName) {
        this.mVersionName = versionName;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.versionName);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.appTitle: setAppTitle((String) variable); return true;
            case BR.versionName: setVersionName((String) variable); return true;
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
        // The fields are read after the lock is released; a setter that runs in between sets its
        // bit again and requests one more pass.
        String appTitle = mAppTitle;
        String versionName = mVersionName;
        // Masks: 0x5 means title or full refresh, 0x6 means version or full refresh. After only
        // setVersionName the flags are 0x2, so 0x2 & 0x5 is 0 and only mboundView2 is written.
        long dirtyFlagsOrVar = dirtyFlags & 0x6L;

        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, appTitle);
        }
        if (dirtyFlagsOrVar != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, versionName);
        }
    }
}
