package com.github.kr328.clash

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine the proxy screen's toggle starts when the system wants the VPN consent first
 * (`ProxyActivity$main$composeView$1$1$1$3$1$1` in the first commit): asks for it, hands the answer
 * to the manager and clears the flag.
 */
class ProxyActivityVpnConsent(
    private val activity: ProxyActivity,
    private val intent: Intent,
    private val manager: VpnStateManager,
    private val state: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = activity.startActivityForResult(ActivityResultContracts.StartActivityForResult(), intent)
        if (result.resultCode == Activity.RESULT_OK) {
            manager.onVpnPermissionGranted()
        } else {
            manager.onVpnPermissionDenied()
        }
        state.value = false
    }
}
