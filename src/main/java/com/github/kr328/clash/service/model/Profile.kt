package com.github.kr328.clash.service.model

import java.util.UUID

/** A profile as the app sees it: imported, pending (being edited), or both. */
data class Profile(
    val uuid: UUID,
    val name: String,
    val type: Type,
    val source: String,
    val active: Boolean,
    val interval: Long,
    val updatedAt: Long,
    val imported: Boolean,
    val pending: Boolean,
) {
    enum class Type { File, Url, External }
}
