/*
 * Carries an email address, an integer isforget flag and optional recaptcha data, serialized under
 * the annotated keys.
 */
package com.github.kr328.clash.v2board.data.api.model.request

import com.google.gson.annotations.SerializedName

data class SendEmailVerifyRequest(
    @SerializedName("email") val email: String,
    @SerializedName("isforget") val isForget: Int,
    @SerializedName("recaptcha_data") val recaptchaData: String? = null
)
