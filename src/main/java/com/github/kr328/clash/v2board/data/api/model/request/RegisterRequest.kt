/*
 * Holds the registration form fields, which Gson serializes under the snake_case keys named in
 * each annotation.
 */
package com.github.kr328.clash.v2board.data.api.model.request

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("email_code") val emailCode: String,
    @SerializedName("invite_code") val inviteCode: String? = null,
    @SerializedName("recaptcha_data") val recaptchaData: String? = null
)
