/*
 * Supplies six fixed Compose content blocks, each of which draws one localized text label inside a
 * row scope. One class serves all six: the constructor stores an int in $r8$classId, and a switch
 * in invoke uses it to pick the string resource. The six shared instances are created once at
 * class load. ComposableSingletons$UserCenterScreenKt wraps each of them in one of its lambda
 * fields. invoke takes the row receiver, the composer and the changed flags, in that order, and
 * always returns Unit.INSTANCE.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.os.HandlerCompat;

import com.overseaview.meta.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$UserCenterScreenKt$lambda_1$1 implements Function3 {
   /**
    * INSTANCE holds id 0 and INSTANCE$n holds id n, so the suffix picks the label: 0 is the retry
    * notice, 1 and 4 are confirm, 2 is close, and 3 and 5 are cancel.
    */
   public static final ComposableSingletons$UserCenterScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$UserCenterScreenKt$lambda_1$1(0);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$UserCenterScreenKt$lambda_1$1(1);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_1$1 INSTANCE$2 = new ComposableSingletons$UserCenterScreenKt$lambda_1$1(2);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_1$1 INSTANCE$3 = new ComposableSingletons$UserCenterScreenKt$lambda_1$1(3);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_1$1 INSTANCE$4 = new ComposableSingletons$UserCenterScreenKt$lambda_1$1(4);
   public static final ComposableSingletons$UserCenterScreenKt$lambda_1$1 INSTANCE$5 = new ComposableSingletons$UserCenterScreenKt$lambda_1$1(5);
   /**
    * Set once by the constructor and never changed afterwards; it is an instance's only state, so
    * one shared instance per id is enough.
    */
   public final int $r8$classId;

   public ComposableSingletons$UserCenterScreenKt$lambda_1$1(int i) {
      this.$r8$classId = i;
   }

   /**
    * Casts the first argument to RowScope and the second to ComposerImpl, and reads the third as a
    * Number, so arguments of other types throw ClassCastException.
    */
   @Override // kotlin.jvm.functions.Function3
   public final Object invoke(Object receiver, Object composerArg, Object changed) {
      // Each case renders a single text label; recomposition is skipped when nothing changed.
      switch (this.$r8$classId) {
         case 0:
            RowScope rowScope = (RowScope) receiver;
            ComposerImpl composerImpl = (ComposerImpl) composerArg;
            // Skips only when the changed value masked with 17 equals 16 and the composer reports
            // skipping. For example, changed 16 gives 16 & 17 = 16 and may skip, while changed 17
            // gives 17 and always draws.
            if ((((Number) changed).intValue() & 17) != 16 || !composerImpl.getSkipping()) {
               // Only the string resource varies between cases; every other argument is the same
               // literal set in all six branches.
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_notice_retry, composerImpl), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            // On a skip, skipToGroupEnd keeps this group's previous output instead of drawing
            // again.
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
         case 1:
            RowScope rowScope2 = (RowScope) receiver;
            ComposerImpl composerImpl2 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 17) != 16 || !composerImpl2.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_action_confirm, composerImpl2), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl2, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl2.skipToGroupEnd();
            return Unit.INSTANCE;
         case 2:
            RowScope rowScope3 = (RowScope) receiver;
            ComposerImpl composerImpl3 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 17) != 16 || !composerImpl3.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_action_close, composerImpl3), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl3, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl3.skipToGroupEnd();
            return Unit.INSTANCE;
         case 3:
            RowScope rowScope4 = (RowScope) receiver;
            ComposerImpl composerImpl4 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 17) != 16 || !composerImpl4.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_action_cancel, composerImpl4), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl4, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl4.skipToGroupEnd();
            return Unit.INSTANCE;
         case 4:
            RowScope rowScope5 = (RowScope) receiver;
            ComposerImpl composerImpl5 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 17) != 16 || !composerImpl5.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_action_confirm, composerImpl5), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl5, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl5.skipToGroupEnd();
            return Unit.INSTANCE;
         // Handles id 5 from INSTANCE$5 and any id outside 0 to 4, showing the same cancel label
         // as case 3.
         default:
            RowScope rowScope6 = (RowScope) receiver;
            ComposerImpl composerImpl6 = (ComposerImpl) composerArg;
            if ((((Number) changed).intValue() & 17) != 16 || !composerImpl6.getSkipping()) {
               TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_action_cancel, composerImpl6), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl6, 0, 0, 262142);
               return Unit.INSTANCE;
            }
            composerImpl6.skipToGroupEnd();
            return Unit.INSTANCE;
      }
   }
}
