/*
 * Runs one user center action, picked by the onResetSecurity code.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import com.github.kr328.clash.v2board.billing.PaymentManager

/**
 * Click actions of the user center screen; [onResetSecurity] selects which action runs.
 */
internal class UserCenterActions(
    private val model: UserCenterViewModel,
    private val onResetSecurity: Int
) : () -> Unit {
    override fun invoke() {
        // 0 resets security, and 1 and 2 both reload user info with true. 3 restores purchases
        // only in the Google Play build and otherwise does nothing. Any other code sets the
        // restore state to Idle.
        when (onResetSecurity) {
            0 -> model.resetSecurity()
            1 -> model.loadUserInfo(true)
            2 -> model.loadUserInfo(true)
            3 -> if (PaymentManager.isGooglePlayVersion()) {
                model.restorePurchases()
            }
            else -> model._restorePurchaseState.value = OperationState.Idle
        }
    }
}
