/*
 * Edits profiles in two steps: create and patch write only a pending row, and commit makes it an
 * imported profile. Commit downloads the source unless the type is File, validates the folder in
 * the native core, copies it into importedDir and swaps the pending row for an imported one. The
 * active profile's UUID is kept in ServiceStore; delete clears it and queryActive returns it only
 * while an imported row exists. commit, delete and setActive end with a profile-changed broadcast.
 */
package com.github.kr328.clash.service

import android.app.AlarmManager
import android.content.Context
import com.github.kr328.clash.core.bridge.Bridge
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.service.data.Database
import com.github.kr328.clash.service.data.Imported
import com.github.kr328.clash.service.data.ImportedDao
import com.github.kr328.clash.service.data.Pending
import com.github.kr328.clash.service.data.PendingDao
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IFetchObserver
import com.github.kr328.clash.service.remote.IProfileManager
import com.github.kr328.clash.service.store.ServiceStore
import com.github.kr328.clash.service.util.generateProfileUUID
import com.github.kr328.clash.service.util.importedDir
import com.github.kr328.clash.service.util.pendingDir
import com.github.kr328.clash.service.util.sendProfileChanged
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request

/** Profiles: created and patched as pending rows, committed into imported ones by fetching their source. */
class ProfileManager(private val context: Context) : IProfileManager {
    private val store = ServiceStore(context)
    private val client by lazy { OkHttpClient() }

    override suspend fun create(type: Profile.Type, name: String, source: String): UUID =
        generateProfileUUID().also { PendingDao().insert(Pending(it, name, type, source, 0)) }

    override suspend fun patch(uuid: UUID, name: String, source: String, interval: Long) {
        // INSERT OR REPLACE on the uuid, so repeated patches overwrite one pending row while the
        // imported row stays untouched until commit.
        PendingDao().insert(editable(uuid).copy(name = name, source = source, interval = interval))
    }

    override suspend fun commit(uuid: UUID, callback: IFetchObserver?) {
        val pending = editable(uuid)
        // Non-File types wipe the folder first so no earlier download remains; File profiles keep
        // what was placed there.
        val dir = context.pendingDir.resolve(uuid.toString()).apply { if (pending.type != Profile.Type.File) deleteRecursively(); mkdirs() }
        if (pending.type != Profile.Type.File) {
            callback?.updateStatus(FetchStatus(FetchStatus.Action.FetchConfiguration, listOf(pending.source), 0, 1))
            client.newCall(Request.Builder().url(pending.source).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}: ${response.body?.string().orEmpty().take(200)}")
                dir.resolve("config.yaml").writeBytes(response.body!!.bytes())
            }
        }
        callback?.updateStatus(FetchStatus(FetchStatus.Action.Verifying, emptyList(), 0, 1))
        Bridge.nativeValidate(dir.absolutePath)
        // Runs only after validation; deleting the old imported folder first means no file from
        // the previous import remains beside the copy.
        val target = context.importedDir.resolve(uuid.toString()).apply { deleteRecursively() }
        dir.copyRecursively(target)
        dir.deleteRecursively()
        // A re-commit keeps the first createdAt, so updating a profile does not change its place
        // in queryAllUUIDs' order.
        val createdAt = ImportedDao().queryByUUID(uuid)?.createdAt ?: System.currentTimeMillis()
        val imported = Imported(uuid, pending.name, pending.type, pending.source, pending.interval, createdAt)
        ImportedDao().insert(imported)
        PendingDao().remove(uuid)
        ProfileReceiver.scheduleNext(context, imported)
        context.sendProfileChanged(uuid)
    }

    override suspend fun delete(uuid: UUID) {
        ImportedDao().queryByUUID(uuid)?.let {
            context.getSystemService(AlarmManager::class.java)?.cancel(ProfileReceiver.pendingIntentOf(context, it))
        }
        ImportedDao().remove(uuid)
        PendingDao().remove(uuid)
        Database.database.openSelectionProxyDao().clear(uuid)
        context.importedDir.resolve(uuid.toString()).deleteRecursively()
        context.pendingDir.resolve(uuid.toString()).deleteRecursively()
        if (store.activeProfile == uuid) store.activeProfile = null
        context.sendProfileChanged(uuid)
    }

    override suspend fun queryByUUID(uuid: UUID): Profile? {
        val imported = ImportedDao().queryByUUID(uuid)
        val pending = PendingDao().queryByUUID(uuid)
        // A profile that was never committed has no config.yaml here, so its updatedAt is 0.
        val updatedAt = context.importedDir.resolve(uuid.toString()).resolve("config.yaml").lastModified()
        val active = store.activeProfile == uuid
        return when {
            // A pending row wins: the app sees the edited values, and imported tells whether a
            // committed copy exists too.
            pending != null -> Profile(uuid, pending.name, pending.type, pending.source, active, pending.interval, updatedAt, imported != null, true)
            imported != null -> Profile(uuid, imported.name, imported.type, imported.source, active, imported.interval, updatedAt, true, false)
            else -> null
        }
    }

    override suspend fun queryAll(): List<Profile> =
        (ImportedDao().queryAllUUIDs() + PendingDao().queryAllUUIDs()).distinct().mapNotNull { queryByUUID(it) }

    override suspend fun queryActive(): Profile? =
        store.activeProfile?.takeIf { ImportedDao().exists(it) }?.let { queryByUUID(it) }

    override suspend fun setActive(profile: Profile) {
        store.activeProfile = profile.uuid
        context.sendProfileChanged(profile.uuid)
    }

    // The pending row, or one made from the imported profile when it is not being edited yet.
    private suspend fun editable(uuid: UUID): Pending = PendingDao().queryByUUID(uuid)
        ?: ImportedDao().queryByUUID(uuid)?.let { Pending(it.uuid, it.name, it.type, it.source, it.interval) }
        ?: throw FileNotFoundException("Profile $uuid not found")
}
