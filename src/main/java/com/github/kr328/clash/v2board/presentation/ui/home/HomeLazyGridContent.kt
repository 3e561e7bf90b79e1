/*
 * Fills a lazy grid. When invoked with a LazyGridIntervalContent, it appends up to four items in a
 * fixed order, and each item pairs a LinkedTags$$ExternalSyntheticLambda0 built from its own
 * integer with a ComposableLambdaImpl that wraps the card content. The VPN manager decides whether
 * the order and Clash cards appear, and the notices state decides whether the notice card appears.
 * The ticket form item is always added. The MutableState fields go to the card lambdas as they
 * are, so those cards get the same state objects the caller holds.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.foundation.layout.`ColumnScope$_CC`
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl

import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCardLambda
import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.NoticesState
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager
import com.github.kr328.clash.v2board.presentation.ui.order.OrderCardLambda
import com.github.kr328.clash.v2board.presentation.ui.ticket.CreateTicketScreenLambda

import okhttp3.internal.`LinkedTags$$ExternalSyntheticLambda0`

class HomeLazyGridContent(
   val manager: VpnStateManager?,
   val spacing: ClashSpacing?,
   val onOpenTicketFromCard: Function1<*, *>?,
   val noticesState: MutableState<*>,
   val isNoticeExpanded: MutableState<*>?,
   val model: DashboardViewModel?,
   val onTicketCreated: Function0<*>?,
   val createSubject: MutableState<*>?,
   val createMessage: MutableState<*>?,
   val selectedLevel: MutableState<*>?,
   val levelMenuExpanded: MutableState<*>?,
) : Function1<Any?, Any?> {

   fun invoke(content: LazyGridIntervalContent) {
      // Reading manager once into a local lets one null check cover both cards below, and both get
      // that same reference.
      val manager = this.manager
      if (manager != null) {
         `ColumnScope$_CC`.`item$default`(content, `LinkedTags$$ExternalSyntheticLambda0`(2), ComposableLambdaImpl(1899114892, OrderCardLambda(manager, this.spacing, this.onOpenTicketFromCard), true))
         `ColumnScope$_CC`.`item$default`(content, `LinkedTags$$ExternalSyntheticLambda0`(3), ComposableLambdaImpl(1582976117, ClashCardLambda(3, manager, this.spacing), true))
      }

      // Only a Success value carries notices, so any other state adds no notice item. Example:
      // with a manager and two notices the grid gets four items, and with no manager and an empty
      // notice list it gets only the ticket item.
      if (this.noticesState.value is NoticesState.Success) {
         val notices = (this.noticesState.value as NoticesState.Success).notices
         if (!notices.isEmpty()) {
            `ColumnScope$_CC`.`item$default`(content, `LinkedTags$$ExternalSyntheticLambda0`(4), ComposableLambdaImpl(315510650, ClashCardLambda(4, notices, this.isNoticeExpanded), true))
         }
      }

      // Added last and without a condition, so the ticket form always comes after the other items
      // added here.
      `ColumnScope$_CC`.`item$default`(content, `LinkedTags$$ExternalSyntheticLambda0`(5), ComposableLambdaImpl(-445226745, CreateTicketScreenLambda(this.model, this.onTicketCreated, this.createSubject, this.createMessage, this.selectedLevel, this.levelMenuExpanded, 1), true))
   }

   /**
    * Generic Function1 entry point. A p1 that is not a LazyGridIntervalContent throws at the cast.
    */
   override fun invoke(p1: Any?): Any? {
      this.invoke(p1 as LazyGridIntervalContent)
      return Unit
   }
}
