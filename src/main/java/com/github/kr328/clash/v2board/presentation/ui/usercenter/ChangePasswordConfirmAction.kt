package com.github.kr328.clash.v2board.presentation.ui.usercenter

import android.content.Context
import androidx.compose.runtime.MutableState
import com.overseaview.meta.R

/**
 * Confirm action of the change password dialog: validates the form, shows the first error found,
 * or dismisses the dialog and submits the old and new password.
 */
internal class ChangePasswordConfirmAction(
    val context: Context,
    val onDismiss: () -> Unit,
    val onConfirmPasswordChange: (String, String) -> Unit,
    val oldPassword: MutableState<String>,
    val passwordError: MutableState<String?>,
    val newPassword: MutableState<String>,
    val confirmPassword: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Checks run in order and only the first failing one sets the error, so a blank old
        // password hides every other problem.
        when {
            oldPassword.value.isBlank() -> passwordError.value = context.getString(R.string.v2_uc_pwd_error_old)
            newPassword.value.isBlank() -> passwordError.value = context.getString(R.string.v2_uc_pwd_error_new)
            newPassword.value != confirmPassword.value -> passwordError.value = context.getString(R.string.v2_uc_pwd_error_match)
            // Length is checked after the match, so a short mismatched pair reports the mismatch.
            // Exactly six characters pass.
            newPassword.value.length < 6 -> passwordError.value = context.getString(R.string.v2_uc_pwd_error_len)
            else -> {
                passwordError.value = null
                onDismiss()
                onConfirmPasswordChange(oldPassword.value, newPassword.value)
            }
        }
    }
}
