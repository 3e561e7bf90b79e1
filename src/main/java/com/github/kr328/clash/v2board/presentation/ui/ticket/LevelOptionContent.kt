/*
 * Packages one level option's values and click handler as a composable function that, when
 * invoked, forwards them with the composer to ImageLoaders.LevelOption.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater

import coil.ImageLoaders

/**
 * 级别选项的可组合内容
 */
class LevelOptionContent(
    private val level: Int,
    private val label: String,
    private val hint: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
) : Function2<ComposerImpl, Int, Unit> {

    override fun invoke(composer: ComposerImpl, flags: Int) {
        // The change flags come from a fixed constant; the incoming flags argument is not used.
        val changed = Updater.updateChangedFlags(24583)
        ImageLoaders.LevelOption(level, label, hint, selected, onClick, composer, changed)
    }
}
