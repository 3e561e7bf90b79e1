/*
 * Bundles a set of unrelated helpers under one class whose instances are told apart only by
 * `classId`. The instance methods are mostly fixed answers for UI, network and scroll callbacks,
 * plus typeface lookup, package signature reading and install-result logging. The companion object
 * holds standalone factories for a ViewModel provider reference, a navigation back stack entry,
 * typefaces, a straight line `Path` and the app's Room `Database`. `open` runs in a strict order:
 * it builds the configuration, loads the generated implementation class by name and installs its
 * open helper. It then checks auto-migration specs and type converters against what the database
 * requires before returning it.
 */
package androidx.transition

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Path
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.collection.EmptyGroup
import androidx.collection.LruCache
import androidx.collection.MutableScatterMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.PlatformTypefaces
import androidx.compose.ui.unit.Velocity
import androidx.core.os.getAndroidTypefaceStyle
import androidx.core.view.ScrollFeedbackProviderCompat
import androidx.lifecycle.AtomicReference
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.internal.DefaultViewModelProviderFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDestination
import androidx.navigation.compose.`NavHostKt$NavHost$10`
import androidx.profileinstaller.ProfileInstaller
import androidx.room.AutoClosingRoomOpenHelper
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.SQLiteCopyOpenHelper
import androidx.room.TransactionExecutor
import coil.memory.EmptyWeakMemoryCache
import coil.network.NetworkObserver
import coil.util.DrawableUtils
import com.github.kr328.clash.common.Global
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.service.ProfileReceiver
import com.github.kr328.clash.service.data.Database
import com.github.kr328.clash.service.data.Imported
import com.github.kr328.clash.service.data.migrations.MIGRATIONS
import com.github.kr328.clash.service.model.Profile
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.gms.tasks.zzu
import java.io.Serializable
import java.lang.ref.SoftReference
import java.util.BitSet
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.ImportedDao
import kotlin.componentName
import kotlin.importedDir
import kotlin.pendingIntentFlags
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.withLock
import org.commonmark.internal.Definitions

// classId selects which of the merged behaviours this instance stands for
open class `Transition$1`(@JvmField val classId: Int) :
    MenuPresenter.Callback,
    CoroutineContext.Key<CoroutineContext.Element>,
    PlatformTypefaces,
    NestedScrollConnection,
    ScrollFeedbackProviderCompat.ScrollFeedbackProviderImpl,
    CreationExtras.Key<Any?>,
    ProfileInstaller.DiagnosticsCallback,
    NetworkObserver,
    Factory<Any?> {

    /**
     * The NavHost lambda argument is not kept; this constructor only fixes `classId` at 5.
     */
    constructor(navHostLambda: `NavHostKt$NavHost$10`) : this(5)

    /**
     * The no-argument constructor fixes `classId` at 6.
     */
    constructor() : this(6) {
        LruCache<Any, Any>(16)
        EmptyGroup
        MutableScatterMap<Any, Any>()
    }

    companion object {
        @JvmField
        var DEFAULT: `Transition$1`? = null

        /**
         * Second mutable static slot, handled the same way as `DEFAULT`.
         */
        @JvmField
        var sharedInstance: `Transition$1`? = null

        /**
         * When no factory is passed, the default is taken from the owner if it supplies one;
         * otherwise `DefaultViewModelProviderFactory` is used.
         */
        @JvmStatic
        fun create(
            owner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                DefaultViewModelProviderFactory
            }
        ): AtomicReference {
            // Extras are chosen apart from the factory, so a caller passing its own factory still
            // gets the owner's default creation extras when the owner provides them.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            return AtomicReference(owner.viewModelStore, factory, extras)
        }

        @JvmStatic
        fun create(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModel: NavControllerViewModel
        ): NavBackStackEntry {
            // Each call gets a fresh random UUID as the entry id, so two entries built for the
            // same destination and arguments never share an id.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry(context, destination, arguments, hostLifecycleState, viewModel, id, null)
        }

        @JvmStatic
        fun createAndroidTypefaceUsingTypefaceStyle(
            name: String?,
            weight: FontWeight,
            style: FontStyle
        ): Typeface {
            // Shortcut: normal weight, normal style and a null or empty name all map to
            // `Typeface.DEFAULT` without computing a style.
            if (style == FontStyle.Normal && weight == FontWeight.Normal && name.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }
            // In every other case the Android style int comes from weight and style together. For
            // example, a null name with a bold weight resolves through `defaultFromStyle` rather
            // than `create`.
            val typefaceStyle = getAndroidTypefaceStyle(weight, style)
            return if (name.isNullOrEmpty()) {
                Typeface.defaultFromStyle(typefaceStyle)
            } else {
                Typeface.create(name, typefaceStyle)
            }
        }

        /**
         * Produces a path with one straight segment; for example, (0,0) to (10,5) gives a single
         * `moveTo` and a single `lineTo`.
         */
        @JvmStatic
        fun getPath(startX: Float, startY: Float, endX: Float, endY: Float) =
            Path().apply {
                moveTo(startX, startY)
                lineTo(endX, endY)
            }

        // Builds the Room database, loading the generated "_Impl" class by name
        @JvmStatic
        fun open(application: Application): Database {
            // The context is read before it is validated; the null check further down stops the
            // build before the context is used.
            val applicationContext = application.applicationContext
            // This `Definitions` object, with a fresh empty map, is passed to the configuration as
            // its migration container and is read back from `configuration.migrationContainer`
            // near the end.
            val definitions = Definitions()
            definitions.definitionsByType = HashMap()
            // `copyOf(0)` gives a zero-length array, so neither `isNotEmpty` check below is true
            // on this path.
            val migrations = MIGRATIONS.copyOf(0)
            HashSet<Int>()
            if (migrations.isNotEmpty()) {
                throw NullPointerException()
            }
            if (migrations.isNotEmpty()) {
                throw NullPointerException()
            }
            if (applicationContext == null) {
                throw IllegalArgumentException("Cannot provide null context for the database.")
            }
            val cache = EmptyWeakMemoryCache()
            // The last configuration argument is 3 when an `ActivityManager` is available and the
            // device is not low-RAM, and 2 otherwise, including when `getSystemService` returns
            // null.
            val activityManager = applicationContext.getSystemService("activity") as ActivityManager?
            val configuration = DatabaseConfiguration(
                applicationContext,
                cache,
                definitions,
                if (activityManager != null && !activityManager.isLowRamDevice) 3 else 2
            )

            // The implementation name drops the package prefix, turns nested-class dots into
            // underscores and appends `_Impl`. For example, class `Outer.Inner` in package `a.b`
            // becomes `Outer_Inner_Impl`, loaded as `a.b.Outer_Inner_Impl`; a top-level `Database`
            // becomes `Database_Impl`.
            val packageName = Database::class.java.getPackage().name
            val canonicalName = Database::class.java.canonicalName
            val implName = (if (packageName.isNotEmpty()) canonicalName.substring(packageName.length + 1) else canonicalName)
                .replace('.', '_') + "_Impl"
            // The class is loaded and initialized through `Database`'s own class loader. Each of
            // the three reflective failures is rethrown as a `RuntimeException` naming the
            // database class.
            val instance = try {
                Class.forName(
                    if (packageName.isEmpty()) implName else "$packageName.$implName",
                    true,
                    Database::class.java.classLoader
                ).newInstance()
            } catch (e: ClassNotFoundException) {
                throw RuntimeException(
                    "cannot find implementation for " + Database::class.java.canonicalName + ". " + implName +
                        " does not exist"
                )
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot access the constructor" + Database::class.java.canonicalName)
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to create an instance of " + Database::class.java.canonicalName)
            }

            val database = instance as RoomDatabase
            // The open helper is built from the finished configuration and stored before any spec,
            // converter or executor setup reads `mOpenHelper`.
            database.mOpenHelper = database.createOpenHelper(configuration)

            // `usedSpecs` marks which configured specs were claimed. Each required spec class
            // searches from the last index down, so later entries win: with configured specs `[A,
            // B]` both assignable to `S`, index 1 is taken.
            val usedSpecs = BitSet()
            val autoMigrationSpecs = configuration.autoMigrationSpecs as List<*>
            for (specClass in database.getRequiredAutoMigrationSpecs()) {
                var foundIndex = -1
                for (index in autoMigrationSpecs.size - 1 downTo 0) {
                    if (specClass.isAssignableFrom(autoMigrationSpecs[index]!!.javaClass)) {
                        usedSpecs.set(index)
                        foundIndex = index
                        break
                    }
                }
                // A required spec class with no assignable configured instance stops the build
                // with `IllegalArgumentException`.
                if (foundIndex < 0) {
                    throw IllegalArgumentException(
                        "A required auto migration spec (" + specClass.canonicalName +
                            ") is missing in the database configuration."
                    )
                }
                if (autoMigrationSpecs[foundIndex] != null) {
                    throw ClassCastException()
                }
                database.mAutoMigrationSpecs[specClass] = null
            }
            // The reverse check: every configured spec must have been claimed by some required
            // spec, so an extra spec is rejected even when all required ones matched.
            for (index in autoMigrationSpecs.size - 1 downTo 0) {
                if (!usedSpecs.get(index)) {
                    throw IllegalArgumentException(
                        "Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder."
                    )
                }
            }

            // The rest of the setup runs only when `getAutoMigrations()` yields nothing; a first
            // element ends the call with an exception in either branch below.
            val autoMigrationIterator = database.getAutoMigrations().iterator()
            if (!autoMigrationIterator.hasNext()) {
                RoomDatabase.unwrapOpenHelper(SQLiteCopyOpenHelper::class.java, database.mOpenHelper)
                RoomDatabase.unwrapOpenHelper(AutoClosingRoomOpenHelper::class.java, database.mOpenHelper)
                // Write-ahead logging is turned on only when the configuration's journal mode
                // equals 3.
                database.mOpenHelper.setWriteAheadLoggingEnabled(configuration.journalMode == 3)
                // Queries run on the shared IO thread executor from `ArchTaskExecutor`, while each
                // database gets its own new `TransactionExecutor`.
                database.mQueryExecutor = ArchTaskExecutor.sIOThreadExecutor
                database.mTransactionExecutor = TransactionExecutor()

                // Type converters are matched by the same scheme as specs, once for each converter
                // class of each DAO. The matched instance is stored keyed by converter class. A
                // converter class required by two DAOs resolves to the same index both times, so
                // the map entry is simply overwritten with the same instance.
                val usedConverters = BitSet()
                val typeConverters = configuration.typeConverters as List<*>
                for ((daoClass, converterClasses) in database.getRequiredTypeConverters()) {
                    for (converterClass in converterClasses) {
                        var foundIndex = -1
                        for (index in typeConverters.size - 1 downTo 0) {
                            if (converterClass.isAssignableFrom(typeConverters[index]!!.javaClass)) {
                                usedConverters.set(index)
                                foundIndex = index
                                break
                            }
                        }
                        if (foundIndex < 0) {
                            throw IllegalArgumentException(
                                "A required type converter (" + converterClass + ") for " +
                                    daoClass.canonicalName + " is missing in the database configuration."
                            )
                        }
                        database.mTypeConverters[converterClass] = typeConverters[foundIndex]
                    }
                }
                // Any configured converter that no DAO asked for is rejected, and the message
                // names that converter.
                for (index in typeConverters.size - 1 downTo 0) {
                    if (!usedConverters.get(index)) {
                        val converter = typeConverters[index]
                        throw IllegalArgumentException(
                            "Unexpected type converter " + converter +
                                ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                        )
                    }
                }
                return database as Database
            }
            if (autoMigrationIterator.next() == null) {
                Collections.unmodifiableMap((configuration.migrationContainer as Definitions).definitionsByType)
                throw NullPointerException()
            }
            throw ClassCastException()
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSigningSignatures(
        manager: PackageManager,
        packageName: String
    ): Array<Signature>? {
        // `GET_SIGNATURES` asks `PackageManager` to fill `signatures`. An unknown package raises
        // `NameNotFoundException`, and the returned array may be null.
        val packageInfo: PackageInfo = manager.getPackageInfo(
            packageName, PackageManager.GET_SIGNATURES
        )
        return packageInfo.signatures
    }

    /**
     * Returning false reports that this callback does not handle opening the submenu; closing a
     * menu is likewise ignored.
     */
    override fun onOpenSubMenu(builder: MenuBuilder): Boolean {
        return false
    }

    override fun onCloseMenu(builder: MenuBuilder, allMenusAreClosing: Boolean) {
    }

    /**
     * All four nested scroll hooks return zero, so this connection never consumes any scroll or
     * fling amount and everything passes through unchanged.
     */
    override suspend fun onPreFling(available: Velocity): Velocity = Velocity.Zero

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity =
        Velocity.Zero

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return Offset.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        return Offset.Zero
    }

    /**
     * A null name sends this through the shortcut in `createAndroidTypefaceUsingTypefaceStyle`:
     * normal/normal gives `Typeface.DEFAULT`, and anything else gives `defaultFromStyle`.
     */
    override fun createDefault(weight: FontWeight, style: FontStyle): Typeface {
        return createAndroidTypefaceUsingTypefaceStyle(null, weight, style)
    }

    override fun createNamed(
        name: GenericFontFamily,
        weight: FontWeight,
        style: FontStyle
    ): Typeface {
        // For `sans-serif`, the weight in hundreds picks a variant. For example, 300 gives
        // `sans-serif-light`, 500 gives `sans-serif-medium`, 900 gives `sans-serif-black`, and 600
        // or 700 fall to plain `sans-serif`. Other family names are used as they are.
        val weightLevel = weight.weight / 100
        val fontName = when {
            name.name != "sans-serif" -> name.name
            weightLevel in 0..1 -> "sans-serif-thin"
            weightLevel in 2..3 -> "sans-serif-light"
            weightLevel == 4 -> "sans-serif"
            weightLevel == 5 -> "sans-serif-medium"
            weightLevel in 8..10 -> "sans-serif-black"
            else -> "sans-serif"
        }

        var namedTypeface: Typeface? = null
        if (fontName.isNotEmpty()) {
            val preloadedTypeface = createAndroidTypefaceUsingTypefaceStyle(
                fontName, weight, style
            )
            val defaultTypeface = Typeface.create(
                Typeface.DEFAULT,
                getAndroidTypefaceStyle(weight, style)
            )

            // If the named lookup equals the platform default for this weight and style, or the
            // unnamed result, the name is treated as having no distinct match and null is kept.
            namedTypeface = if (preloadedTypeface == defaultTypeface ||
                preloadedTypeface == createAndroidTypefaceUsingTypefaceStyle(null, weight, style)
            ) {
                null
            } else {
                preloadedTypeface
            }
        }
        // The fallback uses the generic family's own name, not the weight-specific variant chosen
        // above.
        return namedTypeface ?: createAndroidTypefaceUsingTypefaceStyle(
            name.name,
            weight,
            style
        )
    }

    override fun get(): Any {
        // Each call builds a new single-thread executor and wraps it; no instance is cached
        // between calls.
        return zzu(Executors.newSingleThreadExecutor())
    }

    /**
     * Always reports online, and `shutdown` has nothing to release.
     */
    override val isOnline: Boolean
        get() = true

    override fun shutdown() {
    }

    override fun onResultReceived(resultCode: Int, data: Serializable?) {
        // Known result codes map to their constant names; any other code logs an empty message.
        val resultCodeString = when (resultCode) {
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION ->
                "RESULT_UNSUPPORTED_ART_VERSION"

            ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED ->
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"

            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND ->
                "RESULT_BASELINE_PROFILE_NOT_FOUND"

            ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS ->
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"

            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Only the baseline-not-found, IO and parse codes log at error level, and for those `data`
        // must be a `Throwable` or null for the cast to succeed. Every other code logs at debug
        // level without `data`.
        if (resultCode == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND ||
            resultCode == ProfileInstaller.RESULT_IO_EXCEPTION ||
            resultCode == ProfileInstaller.RESULT_PARSE_EXCEPTION
        ) {
            Log.e("ProfileInstaller", resultCodeString, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultCodeString)
        }
    }

    override fun onDiagnosticReceived() {
        // Fixed diagnostic message; no diagnostic data is received or logged.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Scroll progress and scroll limit feedback are both accepted and ignored.
     */
    override fun onScrollProgress(offset: Int, from: Int, to: Int, percentageHigh: Int) {

    }

    override fun onScrollLimit(minOffset: Int, maxOffset: Int, percentageHigh: Int, atLimit: Boolean) {

    }

    override fun toString(): String {
        // Only `classId` 4 has a fixed name; every other id falls back to the inherited
        // `toString`.
        return when (this.classId) {
            4 -> "CompositionErrorContext"
            else -> return super.toString()
        }
    }
}
