/*
 * Draws the deposit form and checks the amount before passing it on. The caller owns amountText
 * and amountError. Typing writes the text and clears the error. The Next button validates the text
 * and either sets an error or hands the trimmed text to onConfirm. Cancel only calls onDismiss and
 * keeps the typed text.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.ClashComponentElevation
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashComponentShapes
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTextField
import com.overseaview.meta.R

/**
 * Content of the deposit dialog: amount input, error and note text, confirm and cancel buttons.
 */
@Composable
internal fun DepositDialogContent(
    spacing: ClashSpacing,
    amountText: MutableState<String>,
    amountError: MutableState<String?>,
    onConfirm: (String) -> Unit,
    context: Context,
    onDismiss: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = ClashComponentShapes.medium,
        tonalElevation = ClashComponentElevation.Card
    ) {
        // widthIn sets a 280 dp floor, so the column does not shrink to its content when the texts
        // are short.
        Column(
            modifier = Modifier
                .padding(spacing.lg)
                .widthIn(min = 280.dp),
            verticalArrangement = Arrangement.spacedBy(spacing.md)
        ) {
            Text(
                text = stringResource(R.string.v2_uc_recharge_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            // The decimal keyboard only changes which keys are offered and does not filter typed
            // or pasted text, which is why the Next button parses the value again.
            ClashTextField(
                value = amountText.value,
                onValueChange = {
                    amountText.value = it
                    amountError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.v2_uc_recharge_amount),
                placeholder = stringResource(R.string.v2_uc_recharge_hint),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
            )
            // The error line takes space only while an error is set, and the null check here
            // guards the !! below.
            if (amountError.value != null) {
                Text(
                    text = amountError.value!!,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Text(
                text = stringResource(R.string.v2_uc_recharge_note),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(spacing.sm)
            ) {
                // Next is disabled while the field is blank. On click the text is trimmed and
                // parsed as a Double: " 12.5 " gives 12.5 and reaches onConfirm as "12.5", while
                // "0", "-3" or "abc" set the error instead. onConfirm receives the trimmed text,
                // not the parsed number.
                ClashButton(
                    text = stringResource(R.string.v2_action_next),
                    onClick = {
                        val amount = amountText.value.trim().toDoubleOrNull()
                        if (amount == null || amount <= 0) {
                            // onClick is not composable, so the hint string is read through
                            // context rather than stringResource.
                            amountError.value = context.getString(R.string.v2_uc_recharge_hint)
                        } else {
                            amountError.value = null
                            onConfirm(amountText.value.trim())
                        }
                    },
                    enabled = amountText.value.isNotBlank()
                )
                // Cancel does not clear amountText or amountError.
                ClashButton(
                    text = stringResource(R.string.v2_action_cancel),
                    onClick = onDismiss,
                    style = ClashButtonStyle.Text
                )
            }
        }
    }
}
