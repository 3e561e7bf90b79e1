/*
 * Renders the body of a withdrawal form as a height-capped scrolling column: the available
 * commission, one button per withdrawal method, an account field and a note. The caller owns all
 * state and passes MutableState holders for the selected method and the account. Clicks and typing
 * write straight into those holders, so the caller reads the user's choices from them. isLoading
 * disables both the buttons and the field, while methodAvailable disables only the field.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTextField
import com.overseaview.meta.R

// --- Withdraw dialog content ---
class WithdrawDialogContent(
    val scrollState: ScrollState,
    val spacing: ClashSpacing,
    val maxAmountText: String,
    val methods: List<String>,
    val methodAvailable: Boolean,
    val isLoading: Boolean,
    val selectedMethod: MutableState<String>,
    val withdrawAccount: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // The 500dp cap plus the caller's scrollState keeps a long method list inside the dialog
        // rather than growing it.
        Column(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .heightIn(max = 500.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(spacing.md),
            horizontalAlignment = Alignment.Start
        ) {
            // maxAmountText is inserted as given into the string resource; no amount formatting
            // happens here.
            Text(
                text = stringResource(R.string.v2_invite_dialog_commission_avail, maxAmountText),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                text = stringResource(R.string.v2_invite_dialog_withdraw_method_label),
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold
            )
            // With no methods only an error message is shown, so nothing can change selectedMethod
            // and it keeps the caller's value.
            if (methods.isEmpty()) {
                Text(
                    text = stringResource(R.string.v2_invite_dialog_withdraw_method_empty),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.error
                )
            } else {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(spacing.xs),
                    horizontalAlignment = Alignment.Start
                ) {
                    for (method in methods) {
                        // Selection is exact string equality, so if the held value matches no
                        // method (for example an empty string), every button is drawn Secondary.
                        val style: ClashButtonStyle =
                            if (selectedMethod.value == method) ClashButtonStyle.Primary else ClashButtonStyle.Secondary
                        ClashButton(
                            text = method,
                            onClick = { selectedMethod.value = method },
                            style = style,
                            enabled = !isLoading,
                            fillMaxWidth = true
                        )
                    }
                }
            }

            // Reading these values here subscribes this composable to them, so each keystroke or
            // method change recomposes the field.
            val account: String = withdrawAccount.value
            val label: String = stringResource(R.string.v2_invite_dialog_withdraw_account_label)
            // The hint depends on whether the selected method looks like Alipay, WeChat or something else
            val hint: String =
                if (selectedMethod.value.contains("\u652f\u4ed8\u5b9d") || selectedMethod.value.contains("Alipay")) {
                    // The checks run in order, so a name matching both the first and second
                    // substring pairs gets this first hint.
                    stringResource(R.string.v2_invite_dialog_withdraw_account_hint_alipay)
                } else if (selectedMethod.value.contains("\u5fae\u4fe1") || selectedMethod.value.contains("WeChat")) {
                    stringResource(R.string.v2_invite_dialog_withdraw_account_hint_wechat)
                } else {
                    // Any other name, including an empty selection, gets the default hint.
                    stringResource(R.string.v2_invite_dialog_withdraw_account_hint_default)
                }
            // The text comes only from withdrawAccount, so input appears only after onValueChange
            // stores it; the field stays disabled whenever methodAvailable is false, even if
            // methods are listed.
            ClashTextField(
                value = account,
                onValueChange = { withdrawAccount.value = it },
                modifier = Modifier.fillMaxWidth(1.0f),
                label = label,
                placeholder = hint,
                enabled = methodAvailable && !isLoading
            )
            Text(
                text = stringResource(R.string.v2_invite_dialog_withdraw_note),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
