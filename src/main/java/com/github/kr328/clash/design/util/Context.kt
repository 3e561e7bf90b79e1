package com.github.kr328.clash.design.util

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat

/** The activity's content view, the parent designs inflate against; null for other contexts. */
val Context.root: ViewGroup?
    get() = (this as? Activity)?.findViewById(android.R.id.content)

/** The colour the theme gives [attr], whether a colour value or a colour resource. */
fun Context.resolveThemedColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}
