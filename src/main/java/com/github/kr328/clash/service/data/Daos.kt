/*
 * Declares the suspend DAO interfaces for the profiles database, plus ImportedDao() and
 * PendingDao() factories that fetch them from the shared Database instance.
 */
package com.github.kr328.clash.service.data

import java.util.UUID

// Implemented in Database_Impl.kt, written as Room's compiler would (no annotation processor in this build).

interface ImportedDao {
    suspend fun queryByUUID(uuid: UUID): Imported?
    suspend fun queryAllUUIDs(): List<UUID>
    suspend fun exists(uuid: UUID): Boolean
    suspend fun insert(imported: Imported)
    suspend fun remove(uuid: UUID)
}

interface PendingDao {
    suspend fun queryByUUID(uuid: UUID): Pending?
    suspend fun queryAllUUIDs(): List<UUID>
    suspend fun exists(uuid: UUID): Boolean
    suspend fun insert(pending: Pending)
    suspend fun remove(uuid: UUID)
}

interface SelectionDao {
    suspend fun setSelected(selection: Selection)
    suspend fun querySelections(uuid: UUID): List<Selection>
    suspend fun removeSelections(uuid: UUID, proxies: List<String>)
    suspend fun clear(uuid: UUID)
}

/**
 * Each call goes through Database.database, which reopens the database if its soft reference was
 * cleared, so callers need not hold a DAO.
 */
fun ImportedDao(): ImportedDao = Database.database.openImportedDao()

fun PendingDao(): PendingDao = Database.database.openPendingDao()
