/*
 * Password change body, sending current and new password under snake_case JSON keys.
 */
package com.github.kr328.clash.v2board.data.api.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class ChangePasswordRequest(
    @SerializedName("old_password") val oldPassword: String,
    @SerializedName("new_password") val newPassword: String
)
