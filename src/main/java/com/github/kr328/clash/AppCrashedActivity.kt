package com.github.kr328.clash

import android.content.Intent
import com.github.kr328.clash.design.AppCrashedDesign

/** Shows the crash logs its intent carries (EXTRA_TEXT) on design_app_crashed. */
class AppCrashedActivity : BaseActivity() {
    override suspend fun main() {
        val design = AppCrashedDesign(this)
        design.setAppLogs(intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty())
        setContentDesign(design)
    }
}
