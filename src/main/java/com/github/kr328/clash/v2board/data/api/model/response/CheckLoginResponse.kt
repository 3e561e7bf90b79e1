/*
 * Gson maps the login check answer's is_login and is_admin keys to two flags.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

data class CheckLoginResponse(
    @SerializedName("is_login") val isLogin: Boolean,
    @SerializedName("is_admin") val isAdmin: Boolean
)
