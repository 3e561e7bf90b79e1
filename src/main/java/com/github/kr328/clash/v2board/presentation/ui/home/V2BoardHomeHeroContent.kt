/*
 * Defines small stateless Compose pieces for the V2Board screens: a loading block for the home
 * area, gift card header and instructions, forgot-password and register status messages, ticket
 * tips, and icon-plus-text labels for user-center actions. Each function is an extension on a
 * layout scope, so it can only be called inside a Column, Row or AnimatedVisibility content block
 * of that kind. Every function takes the shared ClashSpacing tokens and reads its text from string
 * resources, so wording and padding are changed elsewhere. None of them hold state or handle
 * input; callers decide when each one shows and what happens on tap.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashPalette
import com.overseaview.meta.R

/**
 * Fills the parent's width and centers a spinner above a loading caption, with 12dp between them.
 */
@Composable
internal fun ColumnScope.V2BoardHomeHeroLoading(
    spacing: ClashSpacing,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(spacing.lg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Has no progress value, so it spins with no end until the caller stops showing this
        // block.
        CircularProgressIndicator()
        Text(
            text = stringResource(R.string.v2_home_state_loading),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(top = 12.dp),
        )
    }
}

/**
 * Puts a 48dp gift icon in the primary color to the left of a bold title and a muted subtitle,
 * spaced 16dp apart.
 */
@Composable
internal fun ColumnScope.V2BoardGiftCardHeader(
    spacing: ClashSpacing,
) {
    Row(
        modifier = Modifier.padding(spacing.lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is null, so screen readers skip the icon and read only the title
        // and subtitle beside it.
        Icon(
            imageVector = Icons.Filled.CardGiftcard,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Text(
                text = stringResource(R.string.v2_giftcard_card_title),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            // This fixed 4dp gap keeps the subtitle close under the title.
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.v2_giftcard_card_subtitle),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Shows a bold heading and muted body text, separated by the md spacing token.
 */
@Composable
internal fun ColumnScope.V2BoardGiftCardInstructions(
    spacing: ClashSpacing,
) {
    Column(
        modifier = Modifier.padding(spacing.lg),
        verticalArrangement = Arrangement.spacedBy(spacing.md),
    ) {
        Text(
            text = stringResource(R.string.v2_giftcard_instructions_title),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = stringResource(R.string.v2_giftcard_instructions_content),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Centers the reload caption across the full width. The Row has no click handler, so any action
 * must come from an enclosing element.
 */
@Composable
internal fun ColumnScope.V2BoardHomeHeroToolbar(
    spacing: ClashSpacing,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = spacing.md),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Text(stringResource(R.string.v2_action_reload))
    }
}

/**
 * Shows the forgot-password loading caption through the shared LoadingHint, so it matches
 * V2BoardRegisterLoading apart from the text.
 */
@Composable
internal fun AnimatedVisibilityScope.V2BoardForgotLoading(
    spacing: ClashSpacing,
) {
    LoadingHint(
        text = stringResource(R.string.v2_forgot_loading),
        spacing = spacing,
    )
}

/**
 * Uses SuccessCard, the same as V2BoardForgotResetSuccess; only the message resource differs.
 */
@Composable
internal fun AnimatedVisibilityScope.V2BoardForgotCodeSent(
    spacing: ClashSpacing,
) {
    SuccessCard(
        message = stringResource(R.string.v2_forgot_code_sent),
        spacing = spacing,
    )
}

@Composable
internal fun AnimatedVisibilityScope.V2BoardForgotResetSuccess(
    spacing: ClashSpacing,
) {
    SuccessCard(
        message = stringResource(R.string.v2_forgot_reset_success),
        spacing = spacing,
    )
}

/**
 * Draws a small inline confirmation, not a card. A 16dp check icon and small text share the
 * success color and are spaced by xs, indented by sm from the start.
 */
@Composable
internal fun AnimatedVisibilityScope.V2BoardRegisterCodeSent(
    spacing: ClashSpacing,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.xs),
    ) {
        Icon(
            imageVector = Icons.Filled.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = ClashPalette.success,
        )
        Text(
            text = stringResource(R.string.v2_register_code_sent),
            style = MaterialTheme.typography.bodySmall,
            color = ClashPalette.success,
        )
    }
}

@Composable
internal fun AnimatedVisibilityScope.V2BoardRegisterLoading(
    spacing: ClashSpacing,
) {
    LoadingHint(
        text = stringResource(R.string.v2_register_loading),
        spacing = spacing,
    )
}

/**
 * The spacedBy gap is applied on both sides of the 8dp Spacer, so the space between title and
 * content comes to sm + 8dp + sm.
 */
@Composable
internal fun ColumnScope.V2BoardTicketTips(
    spacing: ClashSpacing,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.sm),
    ) {
        Text(
            text = stringResource(R.string.v2_ticket_tips_title),
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.v2_ticket_tips_content),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Emits an icon, an xs spacer and a label straight into the caller's Row, so it is meant as the
 * content of a button or similar row. The two label functions below follow the same pattern.
 */
@Composable
internal fun RowScope.V2BoardChangePasswordLabel(
    spacing: ClashSpacing,
) {
    // No content description is set because the text next to the icon already names the action.
    Icon(
        imageVector = Icons.Filled.Lock,
        contentDescription = null,
    )
    Spacer(modifier = Modifier.width(spacing.xs))
    Text(stringResource(R.string.v2_uc_change_pwd))
}

@Composable
internal fun RowScope.V2BoardResetSubscriptionLabel(
    spacing: ClashSpacing,
) {
    Icon(
        imageVector = Icons.Filled.Refresh,
        contentDescription = null,
    )
    Spacer(modifier = Modifier.width(spacing.xs))
    Text(stringResource(R.string.v2_uc_reset_sub))
}

/**
 * Pairs the open-in-new icon with its label, which marks that the action opens something outside
 * this screen.
 */
@Composable
internal fun RowScope.V2BoardGpManageLabel(
    spacing: ClashSpacing,
) {
    Icon(
        imageVector = Icons.Filled.OpenInNew,
        contentDescription = null,
    )
    Spacer(modifier = Modifier.width(spacing.xs))
    Text(stringResource(R.string.v2_uc_gp_manage))
}
