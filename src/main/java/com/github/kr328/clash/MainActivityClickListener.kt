/*
 * Handles a click by running one of several actions chosen by classId, casting target to whatever
 * type that action needs.
 */
package com.github.kr328.clash

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.view.menu.MenuPopupHelper
import com.github.kr328.clash.design.ProxyDesign
import com.github.kr328.clash.design.dialog.FullScreenDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.overseaview.meta.R

internal class MainActivityClickListener(
    private val classId: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = target
        // A target that does not match its classId fails with a ClassCastException when clicked.
        when (classId) {
            0 -> {
                val intent = Intent(activity as MainActivity, ProfilesActivity::class.java)
                activity.startActivity(intent)
            }
            1 -> (activity as FullScreenDialog).dismiss()
            2 -> {
                val proxyDesign = activity as ProxyDesign
                // The menu's defaults must be a MenuPopupHelper, and tryShow returns false when
                // the popup has no anchor view, which is turned into an exception here.
                val menu = proxyDesign.menu.menu.defaults as MenuPopupHelper
                if (!menu.tryShow()) {
                    throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                }
            }
            3 -> {
                (activity as Function0<Unit>).invoke()
            }
            4 -> (activity as Activity).onBackPressed()
            else -> {
                val builder = MaterialAlertDialogBuilder(view.context)
                builder.setTitle(R.string.error)
                builder.setMessage(activity as String)
                builder.setCancelable(true)
                builder.setPositiveButton(android.R.string.ok) { _, _ -> }
                builder.show()
            }
        }
    }
}
