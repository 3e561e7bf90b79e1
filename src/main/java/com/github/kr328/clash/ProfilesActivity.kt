package com.github.kr328.clash

import android.net.Uri
import android.widget.EditText
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.design.ProfilesDesign
import com.github.kr328.clash.remote.withProfile
import com.github.kr328.clash.service.model.Profile
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.overseaview.meta.R
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The profiles screen: lists the profiles, add creates a profile from a URL, update fetches every URL
 * profile again; a failed add or update shows its message.
 */
class ProfilesActivity : BaseActivity() {
    override suspend fun main() {
        val design = ProfilesDesign(this)
        setContentDesign(design)
        fetch(design)
        launch { for (event in events) if (event == Event.ProfileChanged) fetch(design) }
        for (request in design.requests) {
            when (request) {
                ProfilesDesign.Request.Create -> {
                    val url = requestUrl() ?: continue
                    update(design) { commit(create(Profile.Type.Url, Uri.parse(url).host ?: url, url)) }
                }
                ProfilesDesign.Request.UpdateAll -> update(design) {
                    queryAll().filter { it.imported && it.type != Profile.Type.File }.forEach { commit(it.uuid) }
                }
            }
        }
    }

    private suspend fun update(design: ProfilesDesign, block: suspend com.github.kr328.clash.service.remote.IProfileManager.() -> Unit) {
        runCatching { withProfile { block() } }.onFailure {
            Log.w("Profile update failed: ${it.message}", it)
            // Any classId past 4 is the listener's error dialog, with the message as its text.
            MainActivityClickListener(5, it.message ?: it.toString()).onClick(design.root)
        }
        fetch(design)
    }

    private suspend fun fetch(design: ProfilesDesign) = design.patchProfiles(withProfile { queryAll() })

    /** Asks for a profile URL; null when cancelled or left blank. */
    private suspend fun requestUrl(): String? = suspendCancellableCoroutine { continuation ->
        val field = EditText(this).apply { setHint(R.string.profile) }
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.profile)
            .setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ -> continuation.resume(field.text.toString().trim().ifBlank { null }) }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { if (continuation.isActive) continuation.resume(null) }
            .show()
    }
}
