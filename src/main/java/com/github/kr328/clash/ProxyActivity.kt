package com.github.kr328.clash

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.design.ProxyDesign
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.v2board.presentation.theme.ClashTheme
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStatusCard
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * The proxy screen: its bar's menu button shows the design's menu; under the bar, the VPN status
 * card toggles the VPN, asking for the consent first where the system wants it.
 */
class ProxyActivity : BaseActivity() {
    override suspend fun main() {
        val design = ProxyDesign(this)
        design.menuView.setOnClickListener(MainActivityClickListener(2, design))
        val manager = VpnStateManager(this, this)
        val composeView = ComposeView(this).apply {
            setContent {
                ClashTheme {
                    // Set by the toggle and cleared by the consent coroutine once the user answers.
                    val flag = remember { mutableStateOf(false) }
                    val running = manager.clashRunning.collectAsState()
                    val node = manager.currentNodeName.collectAsState()
                    val profile = manager.profileName.collectAsState()
                    val traffic = manager.trafficTotal.collectAsState()
                    VpnStatusCard(
                        running.value, node.value, profile.value, traffic.value,
                        { proxyActivityVpnToggle(manager, this@ProxyActivity, flag) }, Modifier.padding(16.dp),
                    )
                }
            }
        }
        setContentDesign(design)
        // Under the bar, whose row is as tall as its menu button.
        addContentView(
            composeView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = design.menuView.layoutParams.height },
        )
        // The manager hears broadcasts until the screen ends, as V2BoardActivity's does.
        try {
            awaitCancellation()
        } finally {
            Remote.broadcasts.receivers.remove(manager)
        }
    }
}

/**
 * The status card's toggle, with the VPN state manager, the activity and the flag.
 */
internal fun proxyActivityVpnToggle(manager: VpnStateManager, activity: ProxyActivity, state: MutableState<Boolean>) {
                // The flag is set before the toggle. Only a non-null intent starts the coroutine
                // that receives the state.
                state.value = true
                val intent = manager.toggleVpn()
                if (intent != null) {
                    activity.launch(
                        block = ProxyActivityVpnConsent(activity, intent, manager, state),
                    )
                }
                Unit
}
