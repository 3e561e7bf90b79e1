/*
 * Renders the invite-code part of a card: a title, the codes for the current page with copy
 * buttons, paging controls, and a button to create codes. The caller passes both the full list and
 * the slice for the current page. The full list only decides between showing code rows and showing
 * the empty message. The slice decides which rows appear. The page number sits in a caller-owned
 * MutableIntState that the arrow buttons change in place, so displayCodes has to be derived from
 * that same state to follow the page. Copy and generate actions go back out through callbacks.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.github.kr328.clash.v2board.data.api.model.response.InviteCode
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashIconButton
import com.overseaview.meta.R

@Composable
internal fun ColumnScope.InviteCodeCardContent(
    spacing: ClashSpacing,
    codes: List<InviteCode>,
    displayCodes: List<InviteCode>,
    totalPages: Int,
    onGenerate: () -> Unit,
    baseUrl: String,
    onCopy: (String) -> Unit,
    currentPage: androidx.compose.runtime.MutableIntState
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.md)
    ) {
        Text(
            text = stringResource(R.string.v2_invite_code_title),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )

        // Emptiness is tested on codes, not displayCodes. If codes has entries but the current
        // slice is empty, no rows and no empty message appear, and only the pager and the generate
        // button show.
        if (codes.isNotEmpty()) {
            // 显示当前页的邀请码
            displayCodes.forEach { inviteCode ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = spacing.xs),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = inviteCode.code,
                        style = MaterialTheme.typography.titleLarge,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold
                    )
                    // Joins baseUrl and the code with no separator between them, so baseUrl "X"
                    // and code "AB12" copy "XAB12". Any slash or query key must already end
                    // baseUrl.
                    ClashIconButton(
                        onClick = { onCopy("$baseUrl${inviteCode.code}") },
                        icon = Icons.Filled.ContentCopy,
                        contentDescription = stringResource(R.string.v2_action_copy)
                    )
                }
            }

            // 分页控件（总页数大于1页时显示）
            if (totalPages > 1) {
                // Shown only when totalPages is above 1. With exactly one page, no arrows or
                // counter are drawn.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Pages count from 1. This button is disabled on page 1, so it cannot take the
                    // page below 1.
                    TextButton(
                        onClick = { currentPage.intValue-- },
                        enabled = currentPage.intValue > 1
                    ) {
                        Text("<")
                    }
                    // Shows the page as a fraction, for example "2 / 5" on the second of five
                    // pages.
                    Text(
                        text = "${currentPage.intValue} / $totalPages",
                        modifier = Modifier.padding(horizontal = spacing.md),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Disabled once the page equals totalPages, so with 3 pages it stops at 3. It
                    // does not pull the page back if totalPages later drops below the stored
                    // value.
                    TextButton(
                        onClick = { currentPage.intValue++ },
                        enabled = currentPage.intValue < totalPages
                    ) {
                        Text(">")
                    }
                }
            }
        } else {
            // Reached only when the full code list is empty.
            Text(
                text = stringResource(R.string.v2_invite_code_empty),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // Sits outside the empty check, so the user can request new codes whether or not any exist
        // yet.
        ClashButton(
            text = stringResource(R.string.v2_invite_code_generate),
            onClick = onGenerate
        )
    }
}
