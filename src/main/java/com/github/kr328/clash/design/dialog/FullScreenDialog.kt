package com.github.kr328.clash.design.dialog

import android.app.Dialog
import android.content.Context

/** A dialog over the whole window; MainActivityClickListener (1) dismisses it. */
class FullScreenDialog(context: Context) : Dialog(context, android.R.style.Theme_Material_NoActionBar_Fullscreen)
