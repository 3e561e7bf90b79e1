/*
 * Provides the content for a top-bar or action slot as one Compose lambda, chosen by an integer
 * kind. Kinds 1, 3, 4, 5 and 8, plus every other value not handled by a case, draw a ClashTopBar.
 * Each of these differs only in its title string resource, and the callback is passed as the back
 * action. Kinds 2, 6, 7 and 10 to 12 draw a TextButton whose inner content is a prebuilt lambda
 * from a screen's singleton holder. Kind 9 draws a floating action button, and kind 0 draws an
 * icon button. In all of them the single stored callback is the click or back handler.
 */
package com.github.kr328.clash.v2board.presentation.ui.common;

import androidx.compose.material3.CardKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.os.HandlerCompat;

import com.github.kr328.clash.v2board.presentation.ui.home.ComposableSingletons$V2BoardHomeScreenKt;
import com.github.kr328.clash.v2board.presentation.ui.notice.ComposableSingletons$NoticeListScreenKt;
import com.github.kr328.clash.v2board.presentation.ui.plan.ComposableSingletons$PlanListScreenKt;
import com.github.kr328.clash.v2board.presentation.ui.ticket.ComposableSingletons$TicketListScreenKt;
import com.github.kr328.clash.v2board.presentation.ui.usercenter.ComposableSingletons$UserCenterScreenKt;
import com.overseaview.meta.R;

import kotlin.Unit;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClashTopBarContent implements Function2 {
    /** Selects which top-bar slot content this lambda renders. */
    public final int kind;
    /**
     * Although it is named for back navigation, kinds 2, 6, 7 and 9 to 12 use it as the button's
     * click handler.
     */
    public final Function0 onNavigateBack;

    public ClashTopBarContent(int i, Function0 function0) {
        this.kind = i;
        this.onNavigateBack = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        ComposerImpl composer = (ComposerImpl) obj;
        // Skips re-emission only when the flags masked with 3 equal 2 and the composer permits
        // skipping. For example, 2 skips, while 0, 1 or 3 redraws.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 0: {
                Function0 back = this.onNavigateBack;
                // With no callback, kind 0 emits nothing at all, so the slot stays empty instead
                // of showing an inert button.
                if (back != null) {
                    CardKt.IconButton(back, null, false, null, null, ComposableSingletons$ClashTopBarKt.lambda_2, composer, 1572864, 62);
                }
                break;
            }
            case 1:
                // Title strings are resolved through the composer, so each one follows the current
                // configuration's locale.
                UnsignedKt.ClashTopBar(HandlerCompat.stringResource(R.string.v2_giftcard_title, composer), null, this.onNavigateBack, null, null, composer, 0, 26);
                break;
            case 2: {
                // Only the content lambda differs between the TextButton cases, and their flags
                // and mask values are identical.
                ComposableLambdaImpl content = ComposableSingletons$V2BoardHomeScreenKt.lambda_3;
                CardKt.TextButton(this.onNavigateBack, null, false, null, null, null, content, composer, 805306368, 510);
                break;
            }
            case 3:
                UnsignedKt.ClashTopBar(HandlerCompat.stringResource(R.string.v2_knowledge_detail_title, composer), null, this.onNavigateBack, null, null, composer, 0, 26);
                break;
            case 4:
                UnsignedKt.ClashTopBar(HandlerCompat.stringResource(R.string.v2_login_forgot_password, composer), null, this.onNavigateBack, null, null, composer, 0, 26);
                break;
            case 5:
                UnsignedKt.ClashTopBar(HandlerCompat.stringResource(R.string.v2_register_title, composer), null, this.onNavigateBack, null, null, composer, 0, 26);
                break;
            case 6: {
                ComposableLambdaImpl content = ComposableSingletons$NoticeListScreenKt.lambda_1;
                CardKt.TextButton(this.onNavigateBack, null, false, null, null, null, content, composer, 805306368, 510);
                break;
            }
            case 7: {
                ComposableLambdaImpl content = ComposableSingletons$PlanListScreenKt.lambda_5;
                CardKt.TextButton(this.onNavigateBack, null, false, null, null, null, content, composer, 805306368, 510);
                break;
            }
            case 8:
                UnsignedKt.ClashTopBar(HandlerCompat.stringResource(R.string.v2_ticket_create_title, composer), null, this.onNavigateBack, null, null, composer, 0, 26);
                break;
            case 9: {
                ComposableLambdaImpl content = ComposableSingletons$TicketListScreenKt.lambda_1;
                // This is the one floating action button case, and its content comes from the
                // ticket-list singletons.
                CardKt.FloatingActionButton_X_z6DiA(this.onNavigateBack, null, null, 0L, 0L, null, content, composer, 12582912);
                break;
            }
            case 10: {
                ComposableLambdaImpl content = ComposableSingletons$UserCenterScreenKt.lambda_14;
                CardKt.TextButton(this.onNavigateBack, null, false, null, null, null, content, composer, 805306368, 510);
                break;
            }
            case 11: {
                ComposableLambdaImpl content = ComposableSingletons$UserCenterScreenKt.lambda_7;
                CardKt.TextButton(this.onNavigateBack, null, false, null, null, null, content, composer, 805306368, 510);
                break;
            }
            case 12: {
                ComposableLambdaImpl content = ComposableSingletons$UserCenterScreenKt.lambda_12;
                CardKt.TextButton(this.onNavigateBack, null, false, null, null, null, content, composer, 805306368, 510);
                break;
            }
            default:
                // Any kind of 13 or more, or below 0, ends up here and shows the user title.
                UnsignedKt.ClashTopBar(HandlerCompat.stringResource(R.string.v2_title_user, composer), null, this.onNavigateBack, null, null, composer, 0, 26);
                break;
        }
        return Unit.INSTANCE;
    }
}
