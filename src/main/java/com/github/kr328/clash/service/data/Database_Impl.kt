/*
 * Implements Database at schema version 1. createOpenHelper builds the imported, pending and
 * selections tables, and each DAO runs raw SQL through the read and write helpers. read binds
 * string arguments and maps the cursor on Room's coroutine executor; write runs execSQL inside a
 * transaction. Values reach SQLite as bound parameters rather than inside the statement text.
 */
package com.github.kr328.clash.service.data

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.github.kr328.clash.service.model.Profile
import java.util.UUID
import java.util.concurrent.Callable

// What Room's annotation processor would generate for Database; Room.databaseBuilder loads it by name.
class Database_Impl : Database() {
    private val importedDao by lazy { ImportedDao_Impl(this) }
    private val pendingDao by lazy { PendingDao_Impl(this) }
    private val selectionDao by lazy { SelectionDao_Impl(this) }

    override fun openImportedDao(): ImportedDao = importedDao
    override fun openPendingDao(): PendingDao = pendingDao
    override fun openSelectionProxyDao(): SelectionDao = selectionDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // imported and pending share one column set; pending's createdAt is the time of
                // its latest insert, not of the profile's creation.
                for (table in listOf("imported", "pending")) db.execSQL("CREATE TABLE IF NOT EXISTS `$table` (`uuid` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, `type` TEXT NOT NULL, `source` TEXT NOT NULL, `interval` INTEGER NOT NULL, " +
                    "`createdAt` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `selections` (`uuid` TEXT NOT NULL, `proxy` TEXT NOT NULL, " +
                    "`selected` TEXT NOT NULL, PRIMARY KEY(`uuid`, `proxy`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Writes IDENTITY, the same hash given to RoomOpenHelper below, so Room's identity
                // check on open matches.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) = TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onOpen(db: SupportSQLiteDatabase) {
                // Hands the opened connection to RoomDatabase and starts its invalidation tracker
                // over TABLES.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            // Accepts the schema as found, with no column-by-column comparison.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY, IDENTITY)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, *TABLES)

    override fun clearAllTables() = TABLES.forEach { openHelper.writableDatabase.execSQL("DELETE FROM `$it`") }

    private companion object {
        val TABLES = arrayOf("imported", "pending", "selections")
        const val IDENTITY = "c0f1e2d3a4b5968778695a4b3c2d1e0f"
    }
}

/**
 * Arguments bind as strings at positions 1 to n, so UUIDs are passed as text; the query is
 * released in finally even when rows throws.
 */
internal suspend fun <T> RoomDatabase.read(sql: String, vararg args: String, rows: (Cursor) -> T): T {
    val query = RoomSQLiteQuery.acquire(sql, args.size)
    args.forEachIndexed { index, arg -> query.bindString(index + 1, arg) }
    val signal = CancellationSignal()
    // false keeps reads out of a transaction; the signal lets a cancelled coroutine cancel the
    // running query.
    return CoroutinesRoom.execute(this, false, signal, Callable {
        try {
            query(query, signal).use(rows)
        } finally {
            query.release()
        }
    })
}

internal suspend fun RoomDatabase.write(sql: String, vararg args: Any) {
    // true wraps the statement in a transaction; args bind in order, so their count must match the
    // ? marks in sql.
    CoroutinesRoom.execute(this, true, Callable { openHelper.writableDatabase.execSQL(sql, args) })
}

private fun Cursor.text(column: String) = getString(getColumnIndexOrThrow(column))
private fun Cursor.number(column: String) = getLong(getColumnIndexOrThrow(column))
/**
 * Reads column 0 of each remaining row as a UUID, so it suits only queries selecting uuid alone;
 * no rows gives an empty list.
 */
private fun Cursor.uuids() = generateSequence { if (moveToNext()) UUID.fromString(getString(0)) else null }.toList()

internal class ImportedDao_Impl(private val db: RoomDatabase) : ImportedDao {
    override suspend fun queryByUUID(uuid: UUID) = db.read("SELECT * FROM imported WHERE uuid = ?", uuid.toString()) {
        // valueOf throws on a name outside File, Url and External; insert stores type.name, so
        // rows it wrote parse back.
        if (it.moveToFirst()) Imported(uuid, it.text("name"), Profile.Type.valueOf(it.text("type")), it.text("source"),
            it.number("interval"), it.number("createdAt")) else null
    }

    // Oldest first by createdAt; queryAll lists imported profiles in this order.
    override suspend fun queryAllUUIDs() = db.read("SELECT uuid FROM imported ORDER BY createdAt") { it.uuids() }
    override suspend fun exists(uuid: UUID) =
        db.read("SELECT EXISTS(SELECT 1 FROM imported WHERE uuid = ?)", uuid.toString()) { it.moveToFirst() && it.getInt(0) != 0 }

    override suspend fun insert(imported: Imported) = with(imported) {
        // A second insert for the same uuid replaces the whole row, which is how commit updates an
        // existing profile.
        db.write("INSERT OR REPLACE INTO imported (uuid, name, type, source, interval, createdAt) VALUES (?, ?, ?, ?, ?, ?)",
            uuid.toString(), name, type.name, source, interval, createdAt)
    }

    override suspend fun remove(uuid: UUID) = db.write("DELETE FROM imported WHERE uuid = ?", uuid.toString())
}

internal class PendingDao_Impl(private val db: RoomDatabase) : PendingDao {
    override suspend fun queryByUUID(uuid: UUID) = db.read("SELECT * FROM pending WHERE uuid = ?", uuid.toString()) {
        if (it.moveToFirst()) Pending(uuid, it.text("name"), Profile.Type.valueOf(it.text("type")), it.text("source"),
            it.number("interval")) else null
    }

    override suspend fun queryAllUUIDs() = db.read("SELECT uuid FROM pending ORDER BY createdAt") { it.uuids() }
    override suspend fun exists(uuid: UUID) =
        db.read("SELECT EXISTS(SELECT 1 FROM pending WHERE uuid = ?)", uuid.toString()) { it.moveToFirst() && it.getInt(0) != 0 }

    override suspend fun insert(pending: Pending) = with(pending) {
        // createdAt is the insert time, so each patch moves the pending row to the end of
        // queryAllUUIDs' order.
        db.write("INSERT OR REPLACE INTO pending (uuid, name, type, source, interval, createdAt) VALUES (?, ?, ?, ?, ?, ?)",
            uuid.toString(), name, type.name, source, interval, System.currentTimeMillis())
    }

    override suspend fun remove(uuid: UUID) = db.write("DELETE FROM pending WHERE uuid = ?", uuid.toString())
}

internal class SelectionDao_Impl(private val db: RoomDatabase) : SelectionDao {
    override suspend fun setSelected(selection: Selection) = with(selection) {
        db.write("INSERT OR REPLACE INTO selections (uuid, proxy, selected) VALUES (?, ?, ?)", uuid.toString(), proxy, selected)
    }

    override suspend fun querySelections(uuid: UUID) = db.read("SELECT * FROM selections WHERE uuid = ?", uuid.toString()) {
        generateSequence { if (it.moveToNext()) Selection(uuid, it.text("proxy"), it.text("selected")) else null }.toList()
    }

    override suspend fun removeSelections(uuid: UUID, proxies: List<String>) {
        // An empty list returns without touching the database.
        if (proxies.isEmpty()) return
        // For two proxies the SQL ends with proxy IN (?, ?), the uuid bound first and the names
        // after it.
        db.write("DELETE FROM selections WHERE uuid = ? AND proxy IN (${proxies.joinToString { "?" }})", uuid.toString(), *proxies.toTypedArray())
    }

    /**
     * Removes every pick of one profile; ProfileManager.delete calls it.
     */
    override suspend fun clear(uuid: UUID) = db.write("DELETE FROM selections WHERE uuid = ?", uuid.toString())
}
