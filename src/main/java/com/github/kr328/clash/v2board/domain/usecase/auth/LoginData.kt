package com.github.kr328.clash.v2board.domain.usecase.auth

import com.github.kr328.clash.v2board.data.api.model.response.LoginResponse

/** The session the panel issues on login and register: token, auth_data, is_admin. */
typealias LoginData = LoginResponse
