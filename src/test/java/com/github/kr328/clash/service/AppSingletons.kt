package com.github.kr328.clash.service

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.service.data.Database
import com.github.kr328.clash.v2board.data.local.TranslationCache
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import java.lang.ref.SoftReference
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The app's singletons outlive a test's application here, so tests drop them between tests. The
 * database is dropped, not closed: work of the test that still runs on it ends there, and the next
 * use opens another.
 */
fun forgetAppSingletons() {
    Remote.broadcasts.receivers.clear()
    Remote.service.remote.cached = null
    Database.softDatabase = SoftReference(null)
}

/**
 * Robolectric calls this as it sets up each test (META-INF/services): it arms [HungTestWatchdog] and
 * starts the test with the app's DataStores (panel preferences, translation cache) empty. They are one
 * per process, and DataStore runs an edit's transform in the caller's context: for the app's view
 * models, the main thread. Robolectric drops what is still queued on the main looper when a test ends,
 * and a store whose transform was dropped waits for it for good, so every later edit, in that test or
 * any after it, would hang. So each store, taken over once from its `preferencesDataStore` delegate,
 * runs its transforms on IO.
 */
class PerTestSetup : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        HungTestWatchdog.testStarted = System.nanoTime()
        TranslationCache.memoryCache.clear()
        for ((owner, field) in listOf(V2BoardPreferences::class.java to "dataStore\$delegate", TranslationCache::class.java to "translationStore\$delegate")) {
            val delegate = owner.getDeclaredField(field).apply { isAccessible = true }.get(null)
            val instance = delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }
            when (val store = instance.get(delegate)) {
                null -> {
                    val name = delegate.javaClass.getDeclaredField("name").apply { isAccessible = true }.get(delegate) as String
                    // As the delegate would: the file of the first application that uses it.
                    instance.set(delegate, OffMainEdits(PreferenceDataStoreFactory.create { RuntimeEnvironment.getApplication().preferencesDataStoreFile(name) }))
                }
                else -> runBlocking { (store as OffMainEdits).updateData { emptyPreferences() } }
            }
        }
    }

    private class OffMainEdits(private val store: DataStore<Preferences>) : DataStore<Preferences> by store {
        override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences) =
            withContext(Dispatchers.IO) { store.updateData(transform) }
    }
}

/**
 * Surefire's forkedProcessTimeoutInSeconds leaves a hung fork running here, so a test that runs longer
 * than [LIMIT_MINUTES] ends the test JVM, after printing every thread's stack; the build then fails.
 */
private object HungTestWatchdog {
    const val LIMIT_MINUTES = 10L

    @Volatile
    var testStarted = System.nanoTime()

    init {
        thread(isDaemon = true, name = "hung-test-watchdog") {
            while (System.nanoTime() - testStarted < LIMIT_MINUTES * 60_000_000_000) Thread.sleep(1_000)
            System.err.println("A test ran longer than $LIMIT_MINUTES minutes; ending the test JVM.")
            Thread.getAllStackTraces().forEach { (t, stack) -> System.err.println("\"${t.name}\"\n" + stack.joinToString("") { "\tat $it\n" }) }
            System.err.flush()
            Thread.sleep(2_000) // lets surefire read it
            Runtime.getRuntime().halt(1)
        }
    }
}
