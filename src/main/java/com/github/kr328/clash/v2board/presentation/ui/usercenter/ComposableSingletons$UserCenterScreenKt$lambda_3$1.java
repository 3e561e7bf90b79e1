/*
 * Supplies nine fixed Compose content blocks that each draw one localized text label with no
 * receiver. As in the row variant, the constructor stores an int in $r8$classId and invoke
 * switches on it to choose the string resource. All nine shared instances are built at class load,
 * and ComposableSingletons$UserCenterScreenKt wraps each of them once. invoke takes the composer
 * and the changed flags and always returns Unit.INSTANCE.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.text.font.FontWeight;
import androidx.core.os.HandlerCompat;

import com.overseaview.meta.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$UserCenterScreenKt$lambda_3$1 implements Function2 {
   /**
    * The fields are declared out of id order, but INSTANCE still holds id 0 and INSTANCE$n holds
    * id n. Static fields initialize top to bottom, so INSTANCE$1 is created before INSTANCE. That
    * order changes nothing, because the constructor only stores the id.
    */
   public static final ComposableSingletons$UserCenterScreenKt$lambda_3$1 INSTANCE$1 = new ComposableSingletons$UserCenterScreenKt$lambda_3$1(1);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_3$1 INSTANCE$2 = new ComposableSingletons$UserCenterScreenKt$lambda_3$1(2);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_3$1 INSTANCE$3 = new ComposableSingletons$UserCenterScreenKt$lambda_3$1(3);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_3$1 INSTANCE$4 = new ComposableSingletons$UserCenterScreenKt$lambda_3$1(4);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_3$1 INSTANCE = new ComposableSingletons$UserCenterScreenKt$lambda_3$1(0);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_3$1 INSTANCE$5 = new ComposableSingletons$UserCenterScreenKt$lambda_3$1(5);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_3$1 INSTANCE$6 = new ComposableSingletons$UserCenterScreenKt$lambda_3$1(6);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_3$1 INSTANCE$7 = new ComposableSingletons$UserCenterScreenKt$lambda_3$1(7);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_3$1 INSTANCE$8 = new ComposableSingletons$UserCenterScreenKt$lambda_3$1(8);
   /**
    * Set once by the constructor. Ids 3 and 8, and any id outside 0 to 7, all end in the same tip
    * title label.
    */
   public final int $r8$classId;

   public ComposableSingletons$UserCenterScreenKt$lambda_3$1(int i) {
      this.$r8$classId = i;
   }

   /**
    * Casts the first argument to ComposerImpl and reads the second as a Number; arguments of other
    * types throw ClassCastException.
    */
   @Override // kotlin.jvm.functions.Function2
   public final Object invoke(Object composerArg, Object changed) {
      // Each case renders a single text label; recomposition is skipped when nothing changed.
      switch (this.$r8$classId) {
         case 0:
            ComposerImpl composerImpl = (ComposerImpl) composerArg;
            // Uses mask 3 instead of the row variant's 17: skipping needs changed & 3 == 2 and a
            // skipping composer. For example, changed 2 gives 2 and may skip, changed 3 gives 3
            // and draws, and changed 0 gives 0 and draws.
            if ((((Number) changed).intValue() & 3) != 2 || !composerImpl.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_uc_pwd_title, composerImpl), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
         case 1:
            ComposerImpl composerImpl2 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 3) != 2 || !composerImpl2.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_uc_reset_sub, composerImpl2), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl2, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl2.skipToGroupEnd();
            return Unit.INSTANCE;
         case 2:
            ComposerImpl composerImpl3 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 3) != 2 || !composerImpl3.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_uc_reset_sub_confirm, composerImpl3), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl3, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl3.skipToGroupEnd();
            return Unit.INSTANCE;
         // Shows the same label as the default branch, so INSTANCE$3 and INSTANCE$8 draw identical
         // text.
         case 3:
            ComposerImpl composerImpl4 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 3) != 2 || !composerImpl4.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_dialog_title_tip, composerImpl4), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl4, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl4.skipToGroupEnd();
            return Unit.INSTANCE;
         case 4:
            ComposerImpl composerImpl5 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 3) != 2 || !composerImpl5.getSkipping()) {
               // This is the only case that sets a font weight, which makes the about label bold;
               // its two trailing integers also differ from those the other cases pass.
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.about, composerImpl5), null, 0L, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl5, 1572864, 0, 262078);
               return Unit.INSTANCE;
            }
            composerImpl5.skipToGroupEnd();
            return Unit.INSTANCE;
         case 5:
            ComposerImpl composerImpl6 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 3) != 2 || !composerImpl6.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_uc_pwd_old, composerImpl6), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl6, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl6.skipToGroupEnd();
            return Unit.INSTANCE;
         case 6:
            ComposerImpl composerImpl7 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 3) != 2 || !composerImpl7.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_uc_pwd_new, composerImpl7), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl7, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl7.skipToGroupEnd();
            return Unit.INSTANCE;
         case 7:
            ComposerImpl composerImpl8 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 3) != 2 || !composerImpl8.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_uc_pwd_confirm, composerImpl8), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl8, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl8.skipToGroupEnd();
            return Unit.INSTANCE;
         // Handles id 8 from INSTANCE$8, plus any id above 8 or below 0.
         default:
            ComposerImpl composerImpl9 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 3) != 2 || !composerImpl9.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_dialog_title_tip, composerImpl9), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl9, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl9.skipToGroupEnd();
            return Unit.INSTANCE;
      }
   }
}
