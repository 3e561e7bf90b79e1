/*
 * Keeps one lazily opened Room database for profiles behind a soft reference, and reopens it
 * whenever that reference has been cleared. The database getter is the entry point. Under the
 * companion's lock it reads the cached reference. Only when that reference is empty does it call
 * open on the application and store a fresh reference, so two callers of the getter cannot both
 * open a database at the same moment.
 */
package com.github.kr328.clash.service.data

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import com.github.kr328.clash.common.Global
import com.github.kr328.clash.service.data.migrations.MIGRATIONS
import java.lang.ref.SoftReference

/** The profiles database: imported and pending profiles and selector picks. */
abstract class Database : RoomDatabase() {
    abstract fun openImportedDao(): ImportedDao
    abstract fun openPendingDao(): PendingDao
    abstract fun openSelectionProxyDao(): SelectionDao

    companion object {
        @Volatile
        var softDatabase: SoftReference<Database> = SoftReference(null)

        val database: Database
            get() {
                return synchronized(this) {
                    var database = Database.softDatabase.get()
                    if (database == null) {
                        database = open(Global.application)
                        Database.softDatabase = SoftReference(database)
                    }

                    database
                }
            }

        // Builds the Room database, loading the generated "_Impl" class by name
        fun open(application: Application): Database =
            Room.databaseBuilder(application, Database::class.java, "profiles").addMigrations(*MIGRATIONS).build()
    }
}
