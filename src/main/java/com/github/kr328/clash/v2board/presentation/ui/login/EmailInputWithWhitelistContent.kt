/*
 * Renders the email-suffix picker used at registration when addresses are limited to a list of
 * allowed domains. A read-only outlined field anchors an exposed dropdown that lists each allowed
 * suffix. The field and the menu both read and write the caller's selectedSuffix and expanded
 * state: the enclosing ExposedDropdownMenuBox opens the menu, and this code closes it. Picking an
 * item stores the suffix, closes the menu and reports the full address built from the username
 * captured at construction.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashComponentShapes

@OptIn(ExperimentalMaterial3Api::class)
class EmailInputWithWhitelistContent(
    private val isLoading: Boolean,
    private val selectedSuffix: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val emailWhitelist: List<String>,
    private val onEmailChange: (String) -> Unit,
    private val username: String,
    private val spacing: ClashSpacing,
) {
    /**
     * Must run inside an ExposedDropdownMenuBox content block, because menuAnchor and
     * ExposedDropdownMenu are members of that scope. The field fills the width but is never
     * narrower than 120 dp.
     */
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // Read-only field; the suffix only changes through the menu
        OutlinedTextField(
            value = selectedSuffix.value,
            onValueChange = {},
            modifier = with(scope) { Modifier.fillMaxWidth().widthIn(min = 120.dp).menuAnchor() },
            enabled = !isLoading,
            readOnly = true,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
            singleLine = true,
            shape = ClashComponentShapes.TextField,
            colors =
                OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                ),
        )
        // Menu height is capped at 240 dp for long suffix lists. Dismissing only closes the menu
        // and keeps the current suffix.
        scope.ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.heightIn(max = 240.dp),
        ) {
            emailWhitelist.forEach { suffix ->
                DropdownMenuItem(
                    text = { Text(text = "@$suffix") },
                    onClick = {
                        selectedSuffix.value = suffix
                        expanded.value = false
                        onEmailChange("$username@$suffix")
                    },
                    contentPadding = PaddingValues(horizontal = spacing.md),
                )
            }
        }
    }
}
