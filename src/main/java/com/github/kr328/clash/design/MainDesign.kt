/*
 * Drives the main screen by pushing state into the data-binding variables of the inflated main
 * layout: running status, mode, profile, traffic, title and the V2Board subscription panel. The
 * suspend setters switch to the main dispatcher before touching the binding, so they can be called
 * from any coroutine. The init block and clearV2BoardSubscription touch the binding directly, so
 * their caller must already be on the main thread. User actions flow back through request(), which
 * offers Request values to the inherited requests channel.
 */
package com.github.kr328.clash.design

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.databinding.DesignAboutBinding
import com.github.kr328.clash.design.databinding.DesignMainBinding
import com.github.kr328.clash.design.util.resolveThemedColor
import com.github.kr328.clash.design.util.root
import com.github.kr328.clash.design.util.scaleTraffic
import com.github.kr328.clash.design.util.trafficString
import com.overseaview.meta.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class MainDesign(context: Context) : Design<MainDesign.Request>(context) {
    /**
     * Inflated without attaching to the parent; the root getter hands this view to the Design
     * base.
     */
    val binding = DesignMainBinding
        .inflate(LayoutInflater.from(context), context.root, false)

    override val root: View
        get() = binding.root

    init {
        // Exposes this design to the layout's binding expressions.
        binding.self = this

        binding.colorClashStarted = context.resolveThemedColor(R.attr.colorPrimary)
        binding.colorClashStopped = context.resolveThemedColor(R.attr.colorClashStopped)
        binding.appTitle = context.getString(R.string.application_name)

        binding.portalLabel = context.getString(R.string.v2board_portal)

        binding.v2boardLoggedIn = false
        binding.v2boardEntry.showArrow = true

        // Starts with the panel hidden and progress at 0, matching the logged-out state set just
        // above.
        clearV2BoardSubscription()
    }

    suspend fun setV2BoardSubscriptionOverview(summary: V2BoardSubscriptionSummary?) {
        withContext(Dispatchers.Main) {
            if (summary == null) {
                clearV2BoardSubscription()
                return@withContext
            }

            binding.v2boardSubscribeVisible = true
            binding.v2boardPlanName = summary.planName
            binding.v2boardExpireText = summary.expireText
            binding.v2boardTotalTraffic = summary.totalTraffic
            binding.v2boardUsedTraffic = summary.usedTraffic
            binding.v2boardRemainingTraffic = summary.remainingTraffic
            binding.v2boardDeviceLimit = summary.deviceLimit
            binding.v2boardUsageText = summary.usageText

            // Thresholds are checked from high to low, so 0.95 picks the error colour, 0.75 the
            // secondary colour and 0.5 the primary colour.
            val color = when {
                summary.usagePercent >= 0.9f -> context.resolveThemedColor(R.attr.colorError)
                summary.usagePercent >= 0.7f -> context.resolveThemedColor(R.attr.colorSecondary)
                else -> context.resolveThemedColor(R.attr.colorPrimary)
            }
            val trackColor = context.resolveThemedColor(R.attr.colorSurface)

            binding.v2boardUsageProgress.setIndicatorColor(color)
            binding.v2boardUsageProgress.setTrackColor(trackColor)
            // Turns the fraction into a whole percent: 0.734 gives 73, 1.2 gives 120 clamped to
            // 100, and a negative value gives 0; false applies it without animation.
            binding.v2boardUsageProgress.setProgressCompat(
                (summary.usagePercent * 100).roundToInt().coerceIn(0, 100),
                false
            )
        }
    }

    /**
     * Shows the dashboard's login state and, while logged in, its subscription overview (null
     * clears it); logging out clears the section.
     */
    suspend fun bindDashboard(loggedIn: Boolean, summary: V2BoardSubscriptionSummary?) {
        // Login status is applied first so that logging out resets the panel; a summary passed
        // while logged out is ignored.
        setV2BoardLoginStatus(loggedIn)
        if (loggedIn) setV2BoardSubscriptionOverview(summary)
    }

    data class V2BoardSubscriptionSummary(
        val planName: String,
        val expireText: String,
        val totalTraffic: String,
        val usedTraffic: String,
        val remainingTraffic: String,
        val deviceLimit: String,
        val usagePercent: Float,
        val usageText: String,
    )

    /**
     * Resets every panel field to an empty string and the bar to 0 with default colours; it runs
     * on the caller's thread, so callers here are the init block or blocks already on
     * Dispatchers.Main.
     */
    fun clearV2BoardSubscription() {
        binding.v2boardSubscribeVisible = false
        binding.v2boardPlanName = ""
        binding.v2boardExpireText = ""
        binding.v2boardTotalTraffic = ""
        binding.v2boardUsedTraffic = ""
        binding.v2boardRemainingTraffic = ""
        binding.v2boardDeviceLimit = ""
        binding.v2boardUsageText = ""

        val color = context.resolveThemedColor(R.attr.colorPrimary)
        val trackColor = context.resolveThemedColor(R.attr.colorSurface)
        binding.v2boardUsageProgress.setIndicatorColor(color)
        binding.v2boardUsageProgress.setTrackColor(trackColor)
        binding.v2boardUsageProgress.setProgressCompat(0, false)
    }

    fun request(request: Request) {
        // trySend does not suspend, and its result is ignored, so a request the channel refuses is
        // dropped.
        requests.trySend(request)
    }

    suspend fun setAppTitle(title: String) {
        withContext(Dispatchers.Main) {
            binding.appTitle = title
        }
    }

    suspend fun setClashRunning(running: Boolean) {
        withContext(Dispatchers.Main) {
            binding.clashRunning = running
        }
    }

    suspend fun setForwarded(value: Long) {
        withContext(Dispatchers.Main) {
            // The value packs two traffic counters into its upper and lower 32 bits
            val up = scaleTraffic(value ushr 32)
            // ushr shifts in zeros, so the upper half is not sign-extended. For
            // 0x0000000500000003, the upper counter is 5 and the lower is 3; each is scaled before
            // the two are summed and formatted.
            val down = scaleTraffic(value and 0xFFFFFFFFL)

            binding.forwarded = trafficString(up + down)
        }
    }

    /**
     * Shows the traffic total that [query] (the clash manager's queryTrafficTotal) returns; the
     * refresher calls it inside withClash on each tick.
     */
    suspend fun fetchTraffic(query: suspend () -> Long) = setForwarded(query())

    suspend fun setHasProviders(has: Boolean) {
        withContext(Dispatchers.Main) {
            binding.hasProviders = has
        }
    }

    suspend fun setMode(mode: TunnelState.Mode) {
        withContext(Dispatchers.Main) {
            // Any mode other than Direct, Global or Rule is shown with the rule-mode label.
            binding.mode = when (mode) {
                TunnelState.Mode.Direct -> context.getString(R.string.direct_mode)
                TunnelState.Mode.Global -> context.getString(R.string.global_mode)
                TunnelState.Mode.Rule -> context.getString(R.string.rule_mode)
                else -> context.getString(R.string.rule_mode)
            }
        }
    }

    suspend fun setPortalLabel(label: String) {
        withContext(Dispatchers.Main) {
            binding.portalLabel = label
        }
    }

    suspend fun setProfileName(name: String) {
        withContext(Dispatchers.Main) {
            binding.profileName = name
        }
    }

    suspend fun setV2BoardLoginStatus(loggedIn: Boolean) {
        withContext(Dispatchers.Main) {
            binding.v2boardLoggedIn = loggedIn
            // The entry's subtext uses the primary colour while logged in and the error colour
            // otherwise.
            val subtextColor = if (loggedIn) {
                context.resolveThemedColor(R.attr.colorPrimary)
            } else {
                context.resolveThemedColor(R.attr.colorError)
            }
            binding.v2boardEntry.setSubtextColor(subtextColor)

            // Logging out also empties and hides the subscription panel.
            if (!loggedIn) {
                clearV2BoardSubscription()
            }
        }
    }

    suspend fun setVersionInfo(versionInfo: String) {
        withContext(Dispatchers.Main) {
            binding.versionInfo = versionInfo
        }
    }

    suspend fun showAbout(versionName: String) {
        withContext(Dispatchers.Main) {
            val binding = DesignAboutBinding
                .inflate(LayoutInflater.from(context), null, false)
                .also {
                    it.versionName = versionName
                    it.appTitle = this@MainDesign.binding.appTitle
                }

            // The dialog only hosts the inflated about view; no buttons are added.
            AlertDialog.Builder(context)
                .setView(binding.root)
                .show()
        }
    }

    /**
     * These are the values that request() forwards to the requests channel.
     */
    enum class Request {
        ToggleStatus,
        OpenProxy,
        OpenProfiles,
        OpenProviders,
        OpenLogs,
        OpenSettings,
        OpenAbout,
        OpenV2Board,
        OpenHelp,
    }
}
