/*
 * Stores a modifier, eight navigation callbacks and a changed value, and when invoked with a
 * composer forwards them to ImageLoaders.MoreListContent.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

import coil.ImageLoaders

class MoreListLambda(
   val modifier: Modifier?,
   val onNavigateProfile: Function0<*>?,
   val onNavigateOrders: Function0<*>?,
   val onNavigatePlans: Function0<*>?,
   val onNavigateInvite: Function0<*>?,
   val onNavigateSettings: Function0<*>?,
   val onNavigateHelp: Function0<*>?,
   val onNavigateNotice: Function0<*>?,
   val onNavigateTraffic: Function0<*>?,
   val changed: Int,
) : Function2<Any?, Any?, Any?> {

   fun invoke(composer: ComposerImpl, changed: Int) {
      // Unlike the fixed values in the neighbouring classes, the stored changed value is used
      // here, with its lowest bit forced on: 6 becomes 7, and 7 stays 7. The changed argument of
      // invoke itself is ignored.
      ImageLoaders.MoreListContent(this.modifier, this.onNavigateProfile, this.onNavigateOrders, this.onNavigatePlans, this.onNavigateInvite, this.onNavigateSettings, this.onNavigateHelp, this.onNavigateNotice, this.onNavigateTraffic, composer, Updater.updateChangedFlags(this.changed or 1))
   }

   override fun invoke(p1: Any?, p2: Any?): Any? {
      this.invoke(p1 as ComposerImpl, p2 as Int)
      return Unit
   }
}
