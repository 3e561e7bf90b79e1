/*
 * Login body whose JSON keys are the property names themselves.
 */
package com.github.kr328.clash.v2board.data.api.model.request

data class LoginRequest(
    val email: String,
    val password: String
)
