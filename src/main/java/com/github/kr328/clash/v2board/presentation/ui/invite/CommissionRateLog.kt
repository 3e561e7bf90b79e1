/*
 * Writes a debug log line with the commission rate value, null included.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import com.github.kr328.clash.common.log.Log

private suspend fun logCommissionRate(commissionRate: Int?) {
    Log.d("[InviteScreen] InviteGuideCard - commissionRate 值: $commissionRate")
}
