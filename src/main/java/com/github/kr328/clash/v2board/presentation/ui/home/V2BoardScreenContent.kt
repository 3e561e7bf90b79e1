/*
 * Packs the arguments of one of two top-level screens, the home screen or the navigation host,
 * into a single object. When invoked with a composer, it calls ImageLoaders.V2BoardHomeScreen or
 * ResultKt.V2BoardNavigation with them. Each constructor picks one screen by setting classId and
 * fills a shared set of fields. Values whose types differ between the two screens go into Any?
 * fields and are cast back in invoke, so each constructor and its invoke branch must agree slot by
 * slot. Both constructors discard their changed argument.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.navigation.NavHostController

import coil.ImageLoaders

import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager
import com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardViewModel
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteViewModel
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.ForgotPasswordViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.LoginViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.RegisterViewModel
import com.github.kr328.clash.v2board.presentation.ui.notice.NoticeViewModel
import com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanViewModel
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketViewModel
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficViewModel
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel

import kotlin.ResultKt

class V2BoardScreenContent : Function2<Any?, Any?, Any?> {
   // 0 renders the home screen, any other value the navigation host
   val classId: Int
   /**
    * Set by both constructors and passed straight through to either screen.
    */
   val route: String?
   val dashboardViewModel: DashboardViewModel?
   val loginViewModel: LoginViewModel?
   val registerViewModel: RegisterViewModel?
   val planViewModel: PlanViewModel?
   val inviteViewModel: InviteViewModel?
   val userCenterViewModel: UserCenterViewModel?
   val vpnStateManager: VpnStateManager?
   val onVpnAction: Function1<*, *>?
   val onLogout: Function0<*>?

   // These slots hold the navigation host's controller, view models and start destination;
   // for the home screen they hold its remaining callbacks instead.
   val forgotPasswordViewModel: Any?
   val navController: Any?
   val orderViewModel: Any?
   val ticketViewModel: Any?
   val noticeViewModel: Any?
   val knowledgeViewModel: Any?
   val trafficViewModel: Any?
   val giftCardViewModel: Any?
   val startDestination: Any?

   constructor(
      navController: NavHostController?,
      route: String?,
      loginViewModel: LoginViewModel?,
      registerViewModel: RegisterViewModel?,
      forgotPasswordViewModel: ForgotPasswordViewModel?,
      dashboardViewModel: DashboardViewModel?,
      planViewModel: PlanViewModel?,
      orderViewModel: OrderViewModel?,
      ticketViewModel: TicketViewModel?,
      inviteViewModel: InviteViewModel?,
      noticeViewModel: NoticeViewModel?,
      knowledgeViewModel: KnowledgeViewModel?,
      trafficViewModel: TrafficViewModel?,
      giftCardViewModel: GiftCardViewModel?,
      userCenterViewModel: UserCenterViewModel?,
      vpnStateManager: VpnStateManager?,
      onVpnAction: Function1<*, *>?,
      onLogout: Function0<*>?,
      startDestination: String?,
      changed: Int,
   ) {
      // Navigation-host form: each argument goes to the field of the same name, and classId 1
      // sends invoke to the navigation branch.
      this.classId = 1
      this.navController = navController
      this.route = route
      this.loginViewModel = loginViewModel
      this.registerViewModel = registerViewModel
      this.forgotPasswordViewModel = forgotPasswordViewModel
      this.dashboardViewModel = dashboardViewModel
      this.planViewModel = planViewModel
      this.orderViewModel = orderViewModel
      this.ticketViewModel = ticketViewModel
      this.inviteViewModel = inviteViewModel
      this.noticeViewModel = noticeViewModel
      this.knowledgeViewModel = knowledgeViewModel
      this.trafficViewModel = trafficViewModel
      this.giftCardViewModel = giftCardViewModel
      this.userCenterViewModel = userCenterViewModel
      this.vpnStateManager = vpnStateManager
      this.onVpnAction = onVpnAction
      this.onLogout = onLogout
      this.startDestination = startDestination
   }

   /**
    * Home-screen form: it has no controller, start destination or forgot-password, order, ticket,
    * notice, knowledge, traffic and gift-card view models, and it reuses those slots for its own
    * content, navigation and callback arguments.
    */
   constructor(
      route: String?,
      dashboardViewModel: DashboardViewModel?,
      loginViewModel: LoginViewModel?,
      registerViewModel: RegisterViewModel?,
      planViewModel: PlanViewModel?,
      inviteViewModel: InviteViewModel?,
      userCenterViewModel: UserCenterViewModel?,
      vpnStateManager: VpnStateManager?,
      onVpnAction: Function1<*, *>?,
      content: Function2<*, *, *>?,
      onNavigate: Function1<*, *>?,
      onLogout: Function0<*>?,
      onNavigateProfile: Function0<*>?,
      onNavigateOrders: Function0<*>?,
      onNavigatePlans: Function0<*>?,
      onNavigateInvite: Function0<*>?,
      onNavigateSettings: Function0<*>?,
      onNavigateHelp: Function0<*>?,
      onNavigateNotice: Function0<*>?,
      changed: Int,
   ) {
      this.classId = 0
      this.route = route
      this.dashboardViewModel = dashboardViewModel
      this.loginViewModel = loginViewModel
      this.registerViewModel = registerViewModel
      this.planViewModel = planViewModel
      this.inviteViewModel = inviteViewModel
      this.userCenterViewModel = userCenterViewModel
      this.vpnStateManager = vpnStateManager
      this.onVpnAction = onVpnAction
      // content and onNavigate take the forgot-password and controller slots, and invoke casts
      // them back to Function2 and Function1.
      this.forgotPasswordViewModel = content
      this.navController = onNavigate
      this.onLogout = onLogout
      // The seven navigation callbacks fill the remaining slots in order, from onNavigateProfile
      // in orderViewModel through onNavigateNotice in startDestination. Moving one here without
      // changing the matching cast in invoke would pass it under the wrong parameter.
      this.orderViewModel = onNavigateProfile
      this.ticketViewModel = onNavigateOrders
      this.noticeViewModel = onNavigatePlans
      this.knowledgeViewModel = onNavigateInvite
      this.trafficViewModel = onNavigateSettings
      this.giftCardViewModel = onNavigateHelp
      this.startDestination = onNavigateNotice
   }

   /**
    * The composer is handed through, the changed argument is not read, and both branches pass a
    * fixed flag value instead.
    */
   fun invoke(composer: ComposerImpl, changed: Int) {
      // The navigation branch casts navController, the seven Any? view-model slots and
      // startDestination back to the types the navigation constructor accepted, and passes all
      // arguments in that constructor's order.
      when (this.classId) {
         // The casts undo the home constructor's slot mapping, so the arguments come out in that
         // constructor's own parameter order; for example, orderViewModel is cast to Function0 and
         // passed where onNavigateProfile came in. A null slot passes a nullable cast, but a
         // non-null value of another type throws ClassCastException here.
         0 -> ImageLoaders.V2BoardHomeScreen(this.route, this.dashboardViewModel, this.loginViewModel, this.registerViewModel, this.planViewModel, this.inviteViewModel, this.userCenterViewModel, this.vpnStateManager, this.onVpnAction, this.forgotPasswordViewModel as Function2<*, *, *>?, this.navController as Function1<*, *>?, this.onLogout, this.orderViewModel as Function0<*>?, this.ticketViewModel as Function0<*>?, this.noticeViewModel as Function0<*>?, this.knowledgeViewModel as Function0<*>?, this.trafficViewModel as Function0<*>?, this.giftCardViewModel as Function0<*>?, this.startDestination as Function0<*>?, composer, Updater.updateChangedFlags(1))
         else -> ResultKt.V2BoardNavigation(this.navController as NavHostController?, this.route, this.loginViewModel, this.registerViewModel, this.forgotPasswordViewModel as ForgotPasswordViewModel?, this.dashboardViewModel, this.planViewModel, this.orderViewModel as OrderViewModel?, this.ticketViewModel as TicketViewModel?, this.inviteViewModel, this.noticeViewModel as NoticeViewModel?, this.knowledgeViewModel as KnowledgeViewModel?, this.trafficViewModel as TrafficViewModel?, this.giftCardViewModel as GiftCardViewModel?, this.userCenterViewModel, this.vpnStateManager, this.onVpnAction, this.onLogout, this.startDestination as String?, composer, Updater.updateChangedFlags(1))
      }
   }

   /**
    * Generic Function2 entry point: it unwraps the composer and Int, runs the typed invoke and
    * returns Unit.
    */
   override fun invoke(p1: Any?, p2: Any?): Any? {
      this.invoke(p1 as ComposerImpl, p2 as Int)
      return Unit
   }
}
