/*
 * Keeps a notice list, a click callback and a variant number, and when invoked with a composer
 * passes the list and callback to ImageLoaders.ClashNoticeBanner with a fixed flag value.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater

import coil.ImageLoaders

/**
 * The constructor's changed value is dropped, and classId is the only other value stored.
 */
class NoticeBannerContent(
   val notices: List<*>?,
   val onNoticeClick: Function1<*, *>?,
   changed: Int,
   val classId: Int,
) : Function2<Any?, Any?, Any?> {

   fun invoke(composer: ComposerImpl, changed: Int) {
      // Both variants render the same banner
      when (this.classId) {
         0 -> ImageLoaders.ClashNoticeBanner(this.notices, this.onNoticeClick, composer, Updater.updateChangedFlags(49))
         else -> ImageLoaders.ClashNoticeBanner(this.notices, this.onNoticeClick, composer, Updater.updateChangedFlags(49))
      }
   }

   override fun invoke(p1: Any?, p2: Any?): Any? {
      this.invoke(p1 as ComposerImpl, p2 as Int)
      return Unit
   }
}
