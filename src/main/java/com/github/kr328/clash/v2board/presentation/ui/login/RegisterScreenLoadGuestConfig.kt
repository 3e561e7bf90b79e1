/*
 * Starts a guest-config load, passing true, unless one is already running.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

fun loadGuestConfigIfIdle(viewModel: RegisterViewModel) {
    if (viewModel.isLoadingGuestConfig) {
        return
    }
    viewModel.loadGuestConfig(true)
}
