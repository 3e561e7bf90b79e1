/*
 * Declares the profile operations the service offers: editing through create and patch, applying
 * with commit, plus delete, queries and choosing the active profile.
 */
package com.github.kr328.clash.service.remote

import com.github.kr328.clash.service.model.Profile
import java.util.UUID

interface IProfileManager {
    suspend fun create(type: Profile.Type, name: String, source: String): UUID
    suspend fun patch(uuid: UUID, name: String, source: String, interval: Long)
    suspend fun commit(uuid: UUID, callback: IFetchObserver? = null)
    suspend fun delete(uuid: UUID)
    suspend fun queryByUUID(uuid: UUID): Profile?
    suspend fun queryAll(): List<Profile>
    suspend fun queryActive(): Profile?
    suspend fun setActive(profile: Profile)
}
