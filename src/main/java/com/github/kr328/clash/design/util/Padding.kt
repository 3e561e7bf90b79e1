/*
 * Sets a single padding edge from a binding; setPaddingRelative makes start and end follow the
 * layout direction.
 */
package com.github.kr328.clash.design.util

import android.view.View
import androidx.databinding.BindingAdapter
import kotlin.math.roundToInt

// Binding adapters for the inset paddings; each keeps the view's other paddings.

@BindingAdapter("android:paddingStart")
fun setPaddingStart(view: View, px: Int) =
    view.setPaddingRelative(px, view.paddingTop, view.paddingEnd, view.paddingBottom)

@BindingAdapter("android:paddingEnd")
fun setPaddingEnd(view: View, px: Int) =
    view.setPaddingRelative(view.paddingStart, view.paddingTop, px, view.paddingBottom)

@BindingAdapter("android:paddingTop")
fun setPaddingTop(view: View, px: Int) =
    view.setPaddingRelative(view.paddingStart, px, view.paddingEnd, view.paddingBottom)

/**
 * Float overload for dimension values such as getDimension results; e.g. 112.4f rounds to 112 and
 * 112.5f to 113 before the Int version applies it.
 */
@BindingAdapter("android:paddingTop")
fun setPaddingTop(view: View, px: Float) = setPaddingTop(view, px.roundToInt())

@BindingAdapter("android:paddingBottom")
fun setPaddingBottom(view: View, px: Int) =
    view.setPaddingRelative(view.paddingStart, view.paddingTop, view.paddingEnd, px)
