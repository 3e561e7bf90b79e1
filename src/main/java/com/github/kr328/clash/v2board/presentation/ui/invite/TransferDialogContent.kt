/*
 * Shows a dialog where the user types a commission amount, checks it against the available amount
 * and hands it on as an integer count of hundredths. The typed text lives in remembered state, and
 * validity is recomputed from it on every recomposition. The same isLoading flag blocks dismissal
 * and confirmation and disables the cancel action, so the dialog can't be closed or resubmitted
 * while a transfer runs.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTextField
import com.overseaview.meta.R

import java.math.BigDecimal
import java.math.RoundingMode

// ---------------------------------------------------------------------------
// Transfer commission dialog
// ---------------------------------------------------------------------------

@Composable
internal fun TransferDialog(
    maxAmountText: String,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Starts empty, so the dialog opens with no error shown and the confirm button disabled.
    var amount by remember { mutableStateOf("") }
    // If maxAmountText does not parse as a number, maxRub is null and no upper limit is applied.
    val maxRub = maxAmountText.toDoubleOrNull()
    val amountRub = amount.toDoubleOrNull()
    // With max "10.50": "10.5" is valid, "0" is not (it must be above zero), "11" exceeds the
    // limit, and "abc" fails to parse.
    val isValid = amountRub != null && amountRub > 0 && (maxRub == null || amountRub <= maxRub)
    // An error is flagged only once something non-blank is typed, so an empty field just disables
    // confirm silently.
    val showError = amount.isNotBlank() && !isValid

    // The column is capped at 500dp and scrolls, so all three items stay reachable when space is
    // short.
    val scrollState = rememberScrollState()
    val spacing = LocalClashSpacing.current

    // Tapping outside the dialog or pressing back is ignored while a transfer is in progress.
    AlertDialog(
        onDismissRequest = { if (!isLoading) onDismiss() },
        title = {
            Text(stringResource(R.string.v2_invite_dialog_transfer_title))
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 500.dp)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(spacing.md),
                horizontalAlignment = Alignment.Start,
            ) {
                // Available commission hint.
                Text(
                    text = stringResource(R.string.v2_invite_dialog_commission_avail, maxAmountText),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )

                // Amount input.
                ClashTextField(
                    value = amount,
                    onValueChange = { amount = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.v2_invite_dialog_transfer_amount_label),
                    placeholder = stringResource(R.string.v2_invite_dialog_transfer_amount_hint),
                    isError = showError,
                    supportingText = if (showError) {
                        // Replaces the field's hint text whenever the typed amount is non-blank
                        // but invalid.
                        stringResource(R.string.v2_invite_dialog_transfer_error)
                    } else {
                        null
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                    ),
                )

                // Transfer note.
                Text(
                    text = stringResource(R.string.v2_invite_dialog_transfer_note),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
        confirmButton = {
            // Amount ×100 as an integer string, computed with BigDecimal to avoid floating-point error.
            val kopecksStr = amount.toBigDecimalOrNull()
                ?.multiply(BigDecimal(100))
                ?.setScale(0, RoundingMode.HALF_UP)
                ?.toPlainString()
            TextButton(
                onClick = { kopecksStr?.let(onConfirm) },
                enabled = isValid && !isLoading,
            ) {
                // Clicking sends kopecksStr, for example "12.345" times 100 gives 1234.5, which
                // rounds HALF_UP to "1235". If the BigDecimal parse of the text fails, nothing is
                // sent.
                Text(stringResource(R.string.v2_action_transfer))
            }
        },
        dismissButton = {
            TransferDialogActions(
                onDismiss = onDismiss,
                isLoading = isLoading,
            )
        },
    )
}
