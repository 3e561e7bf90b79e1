/*
 * Inflates the crash layout, binds this design as the layout's self variable, and puts the given
 * log text into its logs view.
 */
package com.github.kr328.clash.design

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.github.kr328.clash.design.databinding.DesignAppCrashedBinding
import com.github.kr328.clash.design.util.root

/** The crash screen: the logs of a crash under the activity bar. */
class AppCrashedDesign(context: Context) : Design<Unit>(context) {
    /**
     * Inflated without attaching (false); BaseActivity.setContentDesign puts the root on screen.
     */
    val binding = DesignAppCrashedBinding.inflate(LayoutInflater.from(context), context.root, false)

    override val root: View
        get() = binding.root

    init {
        binding.self = this
    }

    fun setAppLogs(logs: String) {
        binding.logsView.text = logs
    }
}
