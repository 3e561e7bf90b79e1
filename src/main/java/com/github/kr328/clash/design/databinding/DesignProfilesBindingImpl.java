/*
 * Binds the profiles screen to a ProfilesDesign. It applies the design surface's insets as padding
 * on the root, the activity bar and the included list, and sends clicks on the two image buttons
 * to design requests. Setting self, or a change on the observed surface or the included list, sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then reads and clears those bits and
 * redoes only the matching work. Clicks reach _internalCallbackOnClick through two OnClickListener
 * instances, told apart by their source ids.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.design.BR;
import com.github.kr328.clash.design.Design;
import com.github.kr328.clash.design.ProfilesDesign;
import com.github.kr328.clash.design.generated.callback.OnClickListener;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;
import com.github.kr328.clash.design.util.PaddingKt;
import com.github.kr328.clash.design.view.ActivityBarLayout;
import com.overseaview.meta.R;

public final class DesignProfilesBindingImpl extends DesignProfilesBinding implements OnClickListener.Listener {
   /**
    * There are seven binding slots in all: the root in slot 0 includes common_recycler_list, and
    * that included binding is stored in slot 5.
    */
   public static final IncludedLayouts sIncludes;
   /**
    * update_layout goes into slot 6 so that mapBindings finds it by id, although no expression
    * binds it.
    */
   public static final SparseIntArray sViewsWithIds;
   /**
    * Bits: 1 surface replaced, 2 included list changed, 4 self set, 8 surface insets changed, 16
    * full invalidation. All reads and writes hold the lock on this.
    */
   public long mDirtyFlags;
   public final CoordinatorLayout mboundView0;
   public final OnClickListener mCallback28;
   public final OnClickListener mCallback29;

   static {
      sIncludes = new IncludedLayouts(7);
      sIncludes.setIncludes(0,
         new String[]{"common_recycler_list"},
         new int[]{5},
         new int[]{R.layout.common_recycler_list}
      );
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.update_layout, 6);
   }

   public DesignProfilesBindingImpl(View root) {
      this(root, ViewDataBinding.mapBindings(null, root, 7, sIncludes, sViewsWithIds));
   }

   private DesignProfilesBindingImpl(View root, Object[] bindings) {
      super(root, (ImageView)bindings[4], (ImageView)bindings[3], (View)null, (CommonRecyclerListBindingImpl)bindings[5], (ActivityBarLayout)bindings[1]);
      this.mDirtyFlags = -1L;
      this.activityBarLayout.setTag((Object)null);
      this.addView.setTag((Object)null);
      // Registers the included list with this binding, so its changes arrive in onFieldChange as
      // local field 1.
      this.setContainedBinding(this.mainList);

      this.mboundView0 = (CoordinatorLayout)bindings[0];
      this.mboundView0.setTag((Object)null);
      ((RelativeLayout)bindings[2]).setTag((Object)null);
      this.updateView.setTag((Object)null);
      this.setRootTag(root);
      // Source id 1 is attached to updateView and id 2 to addView in executeBindings, and
      // _internalCallbackOnClick branches on these ids.
      this.mCallback28 = new OnClickListener(this, 1);
      this.mCallback29 = new OnClickListener(this, 2);
      this.invalidateAll();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
      switch(localFieldId) {
      case 0:
         // Local field 0 is the surface that executeBindings registers through updateRegistration.
         return this.onChangeSelfSurface(fieldId);
      case 1:
         // any change of the included list binding
         if(fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 2L;
               return true;
            }
         }
         return false;
      default:
         return false;
      }
   }

   public final boolean onChangeSelfSurface(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      } else if(fieldId == 15) {
         // the surface's insets changed
         synchronized(this) {
            this.mDirtyFlags |= 8L;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Assigns rather than ORs, because bit 16 alone lies inside mask 29 and also gates the
         // listener setup, so the next pass redoes everything.
         this.mDirtyFlags = 16L;
      }

      // The included list is invalidated as well, so it rebinds along with this one.
      this.mainList.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // There is still pending work when only the included list has some, even with this binding's
      // own flags clear.
      return this.mainList.hasPendingBindings();
   }

   public final void setSelf(ProfilesDesign self) {
      this.mSelf = self;
      synchronized(this) {
         // Bit 4 is inside mask 29, so the new self's surface is re-read and re-registered on the
         // next pass.
         this.mDirtyFlags |= 4L;
      }
      this.notifyPropertyChanged(BR.self);
      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      switch(variableId) {
      case BR.self:
         this.setSelf((ProfilesDesign)variable);
         return true;
      default:
         return false;
      }
   }

   @Override
   public final void executeBindings() {
      int end = 0;
      int start = 0;
      Insets insets = null;
      int top = 0;
      long dirtyFlags;
      synchronized(this) {
         // Flags are copied and cleared under the lock, so bits that observers set during this
         // pass are kept and start another rebind.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      Design self = this.mSelf;
      // 29 is 16|8|4|1. For example, flags 8 give 8&29=8 and the insets are read again, while
      // flags 2 (list change only) give 2&29=0 and skip the padding work.
      long surfaceDirty = dirtyFlags & 29L;
      if(surfaceDirty != 0L) {
         Surface surface;
         if(self != null) {
            surface = self.surface;
         } else {
            surface = null;
         }

         // Points slot 0 at the current surface, or at none when it is null, so updates from a
         // previous self's surface no longer mark this binding dirty.
         this.updateRegistration(0, surface);
         if(surface != null) {
            insets = surface.getInsets();
         }

         // When self, its surface or the insets are missing, top, start and end stay 0 and the
         // list receives null insets.
         if(insets != null) {
            end = insets.end;
            top = insets.top;
            start = insets.start;
         }
      }

      if(surfaceDirty != 0L) {
         PaddingKt.setPaddingTop(this.activityBarLayout, top);
         this.mainList.setInsets(insets);
         PaddingKt.setPaddingStart(this.mboundView0, start);
         PaddingKt.setPaddingEnd(this.mboundView0, end);
      }

      // The listeners are final and never replaced, so they are attached only on a full
      // invalidation.
      if((dirtyFlags & 16L) != 0L) {
         this.addView.setOnClickListener(this.mCallback29);
         this.updateView.setOnClickListener(this.mCallback28);
      }

      // Runs the included list's pending bindings after this binding's own.
      executeBindingsOn(this.mainList);
   }

   @Override
   public final void _internalCallbackOnClick(int sourceId) {
      // If no self is set, a click does nothing.
      if(sourceId != 1) {
         if(sourceId == 2) {
            ProfilesDesign self = this.mSelf;
            if(self != null) {
               self.request(ProfilesDesign.Request.Create.INSTANCE);
            }
         }
      } else {
         ProfilesDesign self = this.mSelf;
         if(self != null) {
            // Rotates the update button before requesting an update of all profiles.
            self.binding.updateView.startAnimation(self.rotateAnimation);
            self.request(ProfilesDesign.Request.UpdateAll.INSTANCE);
         }
      }

   }
}
