package com.github.kr328.clash.v2board.presentation.ui.login

/**
 * Both flags are fixed at construction, so an instance never sees later changes to them.
 */
class RegisterActionGuard(
    private val isGuarded: Boolean,
    private val isAllowed: Boolean,
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Runs the action unless it is guarded and not yet allowed
        if (!isGuarded || isAllowed) {
            action()
        }
    }
}
