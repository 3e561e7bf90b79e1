/*
 * Holds the repository and the Android Context needed for logging out; the constructor only stores
 * both in public final fields, and the class declares no other behaviour.
 */
package com.github.kr328.clash.v2board.domain.usecase.auth;

import android.content.Context;

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository;

/**
 * 登出用例
 */

public final class LogoutUseCase {
    public final V2BoardRepository repository;
    public final Context context;

    public LogoutUseCase(V2BoardRepository repository, Context context) {
        this.repository = repository;
        this.context = context;
    }
}
