/*
 * Captures one notice, a dismiss callback and a variant number, and when invoked with a composer
 * renders that notice through one of three functions chosen by the variant.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater

import coil.ImageLoaders
import coil.util._FileSystems

import com.github.kr328.clash.v2board.data.api.model.response.Notice

class NoticeContent(
   val notice: Notice?,
   val onDismiss: Function0<*>?,
   changed: Int,
   val classId: Int,
) : Function2<Any?, Any?, Any?> {

   fun invoke(composer: ComposerImpl, changed: Int) {
      // classId picks the dashboard dialog, the notice card or the notice dialog
      when (this.classId) {
         0 -> ImageLoaders.DashboardNoticeDetailDialog(this.notice, this.onDismiss, composer, Updater.updateChangedFlags(49))
         // The card branch passes a different fixed flag value than the two dialog branches. Any
         // classId other than 0 or 1, negative values included, falls to the notice dialog below.
         1 -> _FileSystems.NoticeCard(this.notice, this.onDismiss, composer, Updater.updateChangedFlags(1))
         else -> _FileSystems.NoticeDetailDialog(this.notice, this.onDismiss, composer, Updater.updateChangedFlags(49))
      }
   }

   /**
    * Generic Function2 entry point: it casts its arguments, runs the typed invoke and returns
    * Unit.
    */
   override fun invoke(p1: Any?, p2: Any?): Any? {
      this.invoke(p1 as ComposerImpl, p2 as Int)
      return Unit
   }
}
