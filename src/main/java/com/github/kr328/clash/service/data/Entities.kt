package com.github.kr328.clash.service.data

import com.github.kr328.clash.service.model.Profile
import java.util.UUID

/** A profile whose file stands in importedDir/<uuid>/config.yaml (table `imported`). */
data class Imported(val uuid: UUID, val name: String, val type: Profile.Type, val source: String, val interval: Long, val createdAt: Long)

/** A profile being created or edited, not yet committed (table `pending`). */
data class Pending(val uuid: UUID, val name: String, val type: Profile.Type, val source: String, val interval: Long)

/** The proxy picked in a selector group of a profile (table `selections`). */
data class Selection(val uuid: UUID, val proxy: String, val selected: String)
