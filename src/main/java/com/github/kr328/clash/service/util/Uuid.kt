/*
 * Picks fresh profile UUIDs and carries them inside an Intent's data URI. generateProfileUUID
 * draws random UUIDs until it finds one that is in neither the imported nor the pending table,
 * checking imported first. setUUID writes a uuid: URI whose scheme-specific part is the UUID text,
 * and getUuid reads it back. getUuid returns null when there is no data or the scheme is
 * different.
 */
package com.github.kr328.clash.service.util

import android.content.Intent
import android.net.Uri
import com.github.kr328.clash.service.data.ImportedDao
import com.github.kr328.clash.service.data.PendingDao
import java.util.UUID

/** Returns a random UUID that is used by neither an imported nor a pending profile. */
suspend fun generateProfileUUID(): UUID {
    var uuid = UUID.randomUUID()
    while (true) {
        val imported = ImportedDao().exists(uuid)
        if (!imported) {
            val pending = PendingDao().exists(uuid)
            if (!pending) {
                break
            }
        }
        uuid = UUID.randomUUID()
    }
    return uuid
}

fun getUuid(intent: Intent): UUID? {
    var data: Uri? = intent.data
    if (data != null) {
        if (data.scheme != "uuid") {
            data = null
        }
        if (data != null) {
            val schemeSpecificPart = data.schemeSpecificPart
            if (schemeSpecificPart != null) {
                // UUID.fromString throws IllegalArgumentException when the text is not a
                // well-formed UUID, so a malformed uuid: URI does not return null here.
                return UUID.fromString(schemeSpecificPart)
            }
        }
    }
    return null
}

fun setUUID(intent: Intent, uuid: UUID) {
    intent.setData(Uri.fromParts("uuid", uuid.toString(), null))
}
