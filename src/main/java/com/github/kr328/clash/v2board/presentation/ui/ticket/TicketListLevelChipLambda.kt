/*
 * Wraps a LevelChip call for one level as a composable function object taking a Composer and
 * change flags.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class TicketListLevelChipLambda(
    private val level: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Every kind makes the same call, passing updateChangedFlags(1) instead of the received
        // changed value.
        when (kind) {
            0 -> LevelChip(level, composer, updateChangedFlags(1))
            else -> LevelChip(level, composer, updateChangedFlags(1))
        }
    }
}
