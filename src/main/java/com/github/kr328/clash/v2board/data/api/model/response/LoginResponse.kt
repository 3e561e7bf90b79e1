/*
 * Gson model of a login reply carrying a token, an auth data string and an integer admin flag.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("token")
    val token: String,
    @SerializedName("auth_data")
    val authData: String,
    @SerializedName("is_admin")
    val isAdmin: Int,
)
