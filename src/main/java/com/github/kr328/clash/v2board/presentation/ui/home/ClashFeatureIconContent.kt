/*
 * Holds an icon vector, a size and two Long color values, and when invoked with a composer passes
 * them unchanged to ImageLoaders.ClashFeatureIcon_jc59mvY.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.vector.ImageVector

import coil.ImageLoaders

class ClashFeatureIconContent(
   val vector: ImageVector?,
   val size: Float,
   val colorA: Long,
   val colorB: Long,
   changed: Int,
) : Function2<Any?, Any?, Any?> {

   fun invoke(composer: ComposerImpl, changed: Int) {
      // The changed argument is not read here; a fixed value goes through
      // Updater.updateChangedFlags instead.
      ImageLoaders.ClashFeatureIcon_jc59mvY(this.vector, this.size, this.colorA, this.colorB, composer, Updater.updateChangedFlags(49))
   }

   override fun invoke(p1: Any?, p2: Any?): Any? {
      this.invoke(p1 as ComposerImpl, p2 as Int)
      return Unit
   }
}
