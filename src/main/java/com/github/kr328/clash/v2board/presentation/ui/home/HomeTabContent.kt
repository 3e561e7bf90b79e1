/*
 * Captures the arguments of a dashboard tab: a modifier, the dashboard, login and register view
 * models, the VPN state manager, a save callback, a snackbar host state and nine navigation
 * callbacks. When invoked with a composer, it passes all sixteen stored values in constructor
 * order to ImageLoaders.DashboardTabContent, together with a fixed changed-flag value.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

import coil.ImageLoaders

import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager
import com.github.kr328.clash.v2board.presentation.ui.login.LoginViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.RegisterViewModel

class HomeTabContent(
   val modifier: Modifier?,
   val model: DashboardViewModel?,
   val loginViewModel: LoginViewModel?,
   val registerViewModel: RegisterViewModel?,
   val manager: VpnStateManager?,
   val save: Function1<*, *>?,
   val snackbarHostState: SnackbarHostState?,
   val onNavigateProfile: Function0<*>?,
   val onNavigateOrders: Function0<*>?,
   val onNavigatePlans: Function0<*>?,
   val onNavigateInvite: Function0<*>?,
   val onNavigateSettings: Function0<*>?,
   val onNavigateHelp: Function0<*>?,
   val onNavigateNotice: Function0<*>?,
   val onNavigateTraffic: Function0<*>?,
   val onNavigateGiftCard: Function0<*>?,
   changed: Int,
) : Function2<Any?, Any?, Any?> {

   fun invoke(composer: ComposerImpl, changed: Int) {
      // Arguments are positional, so reordering the fields here must be matched by
      // DashboardTabContent's parameter order. The constructor's changed value is not kept, and
      // the incoming one is not read.
      ImageLoaders.DashboardTabContent(this.modifier, this.model, this.loginViewModel, this.registerViewModel, this.manager, this.save, this.snackbarHostState, this.onNavigateProfile, this.onNavigateOrders, this.onNavigatePlans, this.onNavigateInvite, this.onNavigateSettings, this.onNavigateHelp, this.onNavigateNotice, this.onNavigateTraffic, this.onNavigateGiftCard, composer, Updater.updateChangedFlags(1572865))
   }

   /**
    * p2 is cast to Int, so a null or non-Int second argument throws before DashboardTabContent is
    * called.
    */
   override fun invoke(p1: Any?, p2: Any?): Any? {
      this.invoke(p1 as ComposerImpl, p2 as Int)
      return Unit
   }
}
