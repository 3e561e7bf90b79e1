/*
 * Gathers unrelated static helpers in the companion of an abstract class. They cover a Compose
 * label/value row, dialog-driven text entry for preference screens, lifecycle and coroutine waits,
 * small list factories, Android trace and log wrappers, an HTTP Cache-Control parser with a
 * protocol-name lookup, and protobuf wire-format decoders. Every decoder shares one mutable `zzej`
 * passed as `registers`: it returns the next byte offset and leaves its result in a field of that
 * object (`zza`, `zzb` or `zzc`), while `zze` counts nesting depth. Callers must read that field
 * before the next decode overwrites it. requestEditTextList calls requestModelTextInput for each
 * new entry, and isEnabled caches its reflected method in companion fields.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package kotlin

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.DeadObjectException
import android.os.Trace
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.tracing.TraceApi29Impl
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.common.Global
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.adapter.LogMessageAdapter
import com.github.kr328.clash.design.databinding.DialogTextFieldBinding
import com.github.kr328.clash.design.preference.EditableListOverlayResult
import com.github.kr328.clash.design.preference.EditableTextListPreference
import com.github.kr328.clash.design.preference.PreferenceScreen
import com.github.kr328.clash.design.preference.TextAdapter
import com.github.kr328.clash.design.preference.requestEditableListOverlay
import com.github.kr328.clash.design.util.root
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.service.StatusProvider
import com.github.kr328.clash.service.remote.IClashManager
import com.github.kr328.clash.service.remote.IProfileManager
import com.github.kr328.clash.v2board.billing.PaymentManager
import com.github.kr328.clash.v2board.data.api.model.response.Ticket
import com.github.kr328.clash.v2board.data.local.TranslationCache
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashScreenDefaults
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeViewModel
import com.github.kr328.clash.v2board.presentation.ui.order.CreateOrderState
import com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel
import com.github.kr328.clash.v2board.presentation.ui.order.SubscriptionCheckState
import com.github.kr328.clash.v2board.presentation.ui.ticket.CreateTicketState
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketViewModel
import com.github.kr328.clash.v2board.util.AutoTranslator
import com.github.kr328.clash.v2board.util.FormatUtils
import com.google.android.gms.internal.play_billing.zzej
import com.google.android.gms.internal.play_billing.zzes
import com.google.android.gms.internal.play_billing.zzfv
import com.google.android.gms.internal.play_billing.zzfz
import com.google.android.gms.internal.play_billing.zzgc
import com.google.android.gms.internal.play_billing.zzhe
import com.google.android.gms.internal.play_billing.zzhl
import com.google.android.gms.internal.play_billing.zzic
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.overseaview.meta.R
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.collections.ArrayAsCollection
import kotlin.collections.EmptyList
import kotlin.collections.builders.ListBuilder
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.internal.PlatformImplementations
import kotlin.internal.jdk7.JDK7PlatformImplementations
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.Protocol
import okhttp3.internal.toNonNegativeInt

/**
 * Its only abstract member is longValue; everything else lives in the companion and is exposed to
 * Java as static members.
 */
abstract class ExceptionsKt {
    abstract fun longValue(): Long

    companion object {
        /**
         * Reflected Trace.isTagEnabled(long), resolved lazily by isEnabled below API 29 and kept
         * for later calls; null means it has not been resolved yet.
         */
        @JvmField
        var sIsTagEnabledMethod: Method? = null

        /**
         * Value read from Trace.TRACE_TAG_APP. It is written just before sIsTagEnabledMethod, so
         * it is valid whenever that method handle is non-null.
         */
        @JvmField
        var sTraceTagApp: Long = 0L

        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * Puts the label at the start edge in the muted onSurfaceVariant colour and the value at
         * the end edge. SpaceBetween pushes them apart, and Top alignment keeps their first lines
         * level when one side wraps.
         */
        @Composable
        @JvmStatic
        fun InfoRow(
            label: String,
            value: String
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = value,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        /**
         * Returns true on the first character that is a letter or has a code of 128 or more, so
         * "abc" and "é" give true, while "12-_" and "" give false.
         */
        private fun isCaseSensitive(text: String): Boolean {
            for (i in 0 until text.length) {
                val c = text[i]
                if (c.code >= 128 || Character.isLetter(c)) {
                    return true
                }
            }
            return false
        }

        /**
         * Edits a copy of initial, or an empty list when initial is null, so the caller's list is
         * untouched until Apply. Cancel gives back initial unchanged, Apply returns the adapter's
         * copy, and Reset returns null.
         */
        private suspend fun requestEditTextList(
            initial: List<String>?,
            context: BaseActivity,
            adapter: TextAdapter<String>,
            title: CharSequence
        ): List<String>? {
            val editableAdapter = LogMessageAdapter(
                context,
                if (initial != null) ArrayList(initial) else ArrayList(),
                adapter
            )
            // The non-blank validator only gates the dialog's OK button. Any non-null string the
            // dialog resumes with is appended to the adapter.
            val result = requestEditableListOverlay(context, editableAdapter, title) {
                val text = requestModelTextInput(context, "", title, null, null) { it.isNotBlank() }
                if (text != null) {
                    editableAdapter.addElement(text)
                }
            }
            return when (result) {
                EditableListOverlayResult.Cancel -> initial
                EditableListOverlayResult.Apply -> editableAdapter.copy
                EditableListOverlayResult.Reset -> null
            }
        }

        /**
         * Passing the same object twice is ignored, because Throwable.addSuppressed rejects
         * self-suppression. When sdkVersion is unknown or at least 19 the direct call is used.
         * Otherwise the reflective handle is invoked, and nothing happens if that handle is null.
         */
        @JvmStatic
        fun addSuppressed(throwable: Throwable, exception: Throwable) {
            if (throwable !== exception) {
                val sdkVersion = JDK7PlatformImplementations.ReflectSdkVersion.sdkVersion
                if (sdkVersion == null || sdkVersion >= 19) {
                    throwable.addSuppressed(exception)
                    return
                }
                PlatformImplementations.ReflectThrowable.addSuppressed?.invoke(throwable, exception)
            }
        }

        /**
         * An empty call returns a fresh ArrayList. Otherwise the vararg array is wrapped in
         * ArrayAsCollection and an ArrayList is built from it.
         */
        @JvmStatic
        fun <T> arrayListOf(vararg elements: T): ArrayList<T> {
            if (elements.isEmpty()) {
                return ArrayList()
            }
            return ArrayList(ArrayAsCollection(elements, isVarargs = true))
        }

        /**
         * Returns at once when the lifecycle is STARTED or RESUMED. Otherwise it suspends until an
         * observer's onStart fires.
         */
        @JvmStatic
        suspend fun awaitStarted(lifecycle: Lifecycle) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return
            }
            var observer: LifecycleObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val startObserver = object : DefaultLifecycleObserver {
                        override fun onStart(owner: LifecycleOwner) {
                            continuation.resume(Unit)
                        }
                    }
                    observer = startObserver
                    lifecycle.addObserver(startObserver)
                }
            } finally {
                // Runs both after onStart resumes and on cancellation, so the observer never stays
                // registered holding the continuation.
                observer?.let { lifecycle.removeObserver(it) }
            }
        }

        // Section labels longer than 127 characters are truncated
        @JvmStatic
        fun beginSection(label: String) {
            // Each call must be paired with Trace.endSection on the same thread.
            Trace.beginSection(if (label.length > 127) label.substring(0, 127) else label)
        }

        /**
         * Expects the list sorted ascending by compareValues, where null sorts before any value.
         * It returns a matching index or -(insertionPoint + 1); with duplicates, any matching
         * index may come back. Example: searching [1,3,5] for 4 gives mid=1 (3<4, low=2), then
         * mid=2 (5>4, high=1), and the result is -3, meaning insertion point 2.
         */
        @JvmStatic
        fun <T : Comparable<T>> binarySearch(list: ArrayList<T?>, element: T?): Int {
            val size = list.size
            rangeCheck(list.size, size)
            var low = 0
            var high = size - 1
            while (low <= high) {
                // The unsigned shift halves low + high as an unsigned value, so the midpoint stays
                // right even if the sum overflows Int.
                val mid = (low + high).ushr(1)
                val comparison = compareValues(list[mid], element)
                if (comparison < 0) {
                    low = mid + 1
                } else if (comparison > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return -(low + 1)
        }

        @JvmStatic
        fun build(builder: ListBuilder<*>): ListBuilder<*> {
            builder.checkIsMutable()
            builder.isReadOnly = true
            return if (builder.length > 0) builder else ListBuilder.Empty
        }

        @JvmStatic
        fun cancelAndJoinBlocking(scope: CoroutineScope) {
            runBlocking {
                scope.coroutineContext[Job]?.cancelAndJoin()
            }
        }

        @JvmStatic
        fun <E> createListBuilder(): ListBuilder<E> {
            return ListBuilder(10)
        }

        @JvmStatic
        fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
            val constructor = try {
                modelClass.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
            if (!java.lang.reflect.Modifier.isPublic(constructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $modelClass")
            }
            return try {
                constructor.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }

        @JvmStatic
        fun d(name: String, format: String, arg: Any?) {
            val tag = getTag(name)
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, String.format(format, arg))
            }
        }

        @JvmStatic
        fun e(name: String, message: String, exception: Exception) {
            val tag = getTag(name)
            if (Log.isLoggable(tag, Log.ERROR)) {
                Log.e(tag, message, exception)
            }
        }

        @JvmStatic
        fun editableTextList(
            screen: PreferenceScreen,
            value: KMutableProperty0<List<String>?>,
            title: Int,
            configure: EditableTextListPreference.() -> Unit = {}
        ) {
            val placeholder = R.string.dont_modify
            // The placeholder starts as null and is filled from resources on the next line.
            val impl = object : EditableTextListPreference {
                override val title: Int = title
                override var placeholder: CharSequence? = null
            }
            impl.placeholder = screen.context.getText(placeholder)
            configure(impl)
            screen.launch(Dispatchers.Main) {
                impl.values = withContext(Dispatchers.IO) { value.get() }
            }
        }

        @JvmStatic
        fun get(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            if (element.key == key) {
                return element
            }
            return null
        }

        @JvmStatic
        fun getIndices(collection: Collection<*>): IntRange {
            return IntRange(0, collection.size - 1)
        }

        @JvmStatic
        fun getIntent(reference: KClass<*>): Intent {
            val application = Global.application
            return Intent(application, reference.java)
        }

        @JvmStatic
        fun getLastIndex(list: List<*>): Int {
            return list.size - 1
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> getNullable(serializer: KSerializer<T>): KSerializer<T?> {
            if (serializer.descriptor.isNullable) {
                return serializer as KSerializer<T?>
            }
            return NullableSerializer(serializer)
        }

        // Log tags are limited to 23 characters before API 26
        @JvmStatic
        fun getTag(name: String): String {
            if (Build.VERSION.SDK_INT < 26) {
                val tag = "TRuntime.$name"
                return if (tag.length > 23) tag.substring(0, 23) else tag
            }
            return "TRuntime.$name"
        }

        @JvmStatic
        fun isEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return TraceApi29Impl.isEnabled()
            }
            try {
                var method = sIsTagEnabledMethod
                if (method == null) {
                    sTraceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    method = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                    sIsTagEnabledMethod = method
                }
                // An exception thrown inside isTagEnabled arrives as InvocationTargetException.
                // Its cause is rethrown as is when it is a RuntimeException and wrapped otherwise.
                return method!!.invoke(null, sTraceTagApp) as Boolean
            } catch (e: Exception) {
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                return false
            }
        }

        @JvmStatic
        fun listOf(element: String): List<String> {
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun maybeCopyWithFontWeightAdjustment(configuration: Configuration, typeface: Typeface): Typeface? {
            if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Int.MAX_VALUE
                && configuration.fontWeightAdjustment != 0
            ) {
                val weight = (typeface.weight + configuration.fontWeightAdjustment).coerceIn(1, 1000)
                return Typeface.create(typeface, weight, typeface.isItalic)
            }
            return null
        }

        @JvmStatic
        fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            return if (element.key == key) EmptyCoroutineContext else element
        }

        @JvmStatic
        fun <T> mutableListOf(vararg elements: T): ArrayList<T> {
            if (elements.isEmpty()) {
                return ArrayList()
            }
            return ArrayList(ArrayAsCollection(elements, isVarargs = true))
        }

        @JvmStatic
        fun <T> optimizeReadOnlyList(list: List<T>): List<T> {
            return when (list.size) {
                0 -> EmptyList
                1 -> Collections.singletonList(list[0])
                else -> list
            }
        }

        @JvmStatic
        fun parse(headers: Headers): CacheControl {
            var noCache = false
            var noStore = false
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false

            var canUseHeaderValue = true
            var headerValue: String? = null

            for (i in 0 until headers.size) {
                val name = headers.name(i)
                val value = headers.value(i)

                if (name.equals("Cache-Control", ignoreCase = true)) {
                    if (headerValue == null) {
                        headerValue = value
                    } else {
                        // Multiple Cache-Control headers mean the raw value can't be reused
                        canUseHeaderValue = false
                    }
                } else if (name.equals("Pragma", ignoreCase = true)) {
                    canUseHeaderValue = false
                } else {
                    continue
                }

                // Example: "max-age=60, no-cache" stops at '=' and takes parameter "60", leaving
                // pos on the ','. The next pass reads an empty directive, which matches nothing,
                // and moves past the ','. The last pass reads "no-cache" with no parameter.
                var pos = 0
                while (pos < value.length) {
                    var tokenEnd = pos
                    while (tokenEnd < value.length && !"=,;".contains(value[tokenEnd])) {
                        tokenEnd++
                    }
                    // The token ends at the first '=', ',' or ';', or at the end of the value; a
                    // parameter is read only when it ended at '='.
                    val directive = value.substring(pos, tokenEnd).trim()
                    val parameter: String?

                    if (tokenEnd != value.length && value[tokenEnd] != ',' && value[tokenEnd] != ';') {
                        var parameterStart = tokenEnd + 1
                        while (parameterStart < value.length &&
                            (value[parameterStart] == ' ' || value[parameterStart] == '\t')
                        ) {
                            parameterStart++
                        }

                        if (parameterStart < value.length && value[parameterStart] == '"') {
                            // Quoted parameter value
                            parameterStart++
                            val closeQuote = value.indexOf('"', parameterStart).let { if (it == -1) value.length else it }
                            // An unterminated quote takes the rest of the value as the parameter.
                            parameter = value.substring(parameterStart, closeQuote)
                            // pos lands after the closing quote, so a following separator produces
                            // an empty directive pass that matches nothing.
                            pos = closeQuote + 1
                        } else {
                            pos = parameterStart
                            while (pos < value.length && !",;".contains(value[pos])) {
                                pos++
                            }
                            parameter = value.substring(parameterStart, pos).trim()
                        }
                    } else {
                        // The directive had no '=' parameter, so scanning resumes after its
                        // separator.
                        pos = tokenEnd + 1
                        parameter = null
                    }

                    when {
                        "no-cache".equals(directive, ignoreCase = true) -> noCache = true
                        "no-store".equals(directive, ignoreCase = true) -> noStore = true
                        "max-age".equals(directive, ignoreCase = true) -> maxAgeSeconds = parameter.toNonNegativeInt(-1)
                        "s-maxage".equals(directive, ignoreCase = true) -> sMaxAgeSeconds = parameter.toNonNegativeInt(-1)
                        "private".equals(directive, ignoreCase = true) -> isPrivate = true
                        "public".equals(directive, ignoreCase = true) -> isPublic = true
                        "must-revalidate".equals(directive, ignoreCase = true) -> mustRevalidate = true
                        "max-stale".equals(directive, ignoreCase = true) -> maxStaleSeconds = parameter.toNonNegativeInt(Int.MAX_VALUE)
                        "min-fresh".equals(directive, ignoreCase = true) -> minFreshSeconds = parameter.toNonNegativeInt(-1)
                        "only-if-cached".equals(directive, ignoreCase = true) -> onlyIfCached = true
                        "no-transform".equals(directive, ignoreCase = true) -> noTransform = true
                        "immutable".equals(directive, ignoreCase = true) -> immutable = true
                    }
                }
            }

            if (!canUseHeaderValue) {
                headerValue = null
            }
            return CacheControl(
                noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate,
                maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, headerValue
            )
        }

        // Adds a placeholder animator spanning the longest child so the set lasts as long as all children
        @JvmStatic
        fun playTogether(set: AnimatorSet, animators: ArrayList<Animator>) {
            // Example: children with (delay 100, duration 300) and (0, 250) give a placeholder of
            // 400 ms. An empty list gives a 0 ms placeholder.
            var totalDuration = 0L
            for (i in 0 until animators.size) {
                val animator = animators[i]
                totalDuration = Math.max(totalDuration, animator.startDelay + animator.duration)
            }
            val placeholder: Animator = ValueAnimator.ofInt(0, 0)
            placeholder.duration = totalDuration
            // Inserts into the caller's list, so that list grows by one each time this is called.
            animators.add(0, placeholder)
            set.playTogether(animators)
        }

        /**
         * A negative toIndex throws IllegalArgumentException, and a toIndex above size throws
         * IndexOutOfBoundsException. Both messages assume a fromIndex of 0.
         */
        private fun rangeCheck(size: Int, toIndex: Int) {
            if (toIndex < 0) {
                throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun readLines(reader: InputStreamReader): ArrayList<String> {
            val result = ArrayList<String>()
            BufferedReader(reader, 8192).use { bufferedReader ->
                bufferedReader.lineSequence().forEach { line ->
                    result.add(line)
                }
            }
            return result
        }

        @JvmStatic
        suspend fun requestModelTextInput(
            context: Context,
            initial: String,
            title: CharSequence,
            hint: CharSequence?,
            error: CharSequence?,
            validator: (String) -> Boolean
        ): String? {
            return requestModelTextInput(context, initial, title, null, hint, error, validator)
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun decodeBytes(bytes: ByteArray, position: Int, registers: zzej): Int {
            val offset = decodeVarint32(bytes, position, registers)
            val length = registers.zza
            if (length < 0) {
                throw zzgc("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
            }
            if (length > bytes.size - offset) {
                throw zzgc("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            }
            if (length == 0) {
                registers.zzc = zzes.zza
                return offset
            }
            registers.zzc = zzes.zzk(bytes, offset, length)
            return offset + length
        }

        // Little-endian 32-bit value
        @JvmStatic
        fun decodeFixed32(position: Int, bytes: ByteArray): Int {
            val b0 = bytes[position].toInt() and 0xff
            val b1 = bytes[position + 1].toInt() and 0xff
            val b2 = bytes[position + 2].toInt() and 0xff
            return ((bytes[position + 3].toInt() and 0xff) shl 24) or ((b1 shl 8) or b0 or (b2 shl 16))
        }

        @JvmStatic
        fun decodeMessageList(
            schema: zzhl<Any?>,
            tag: Int,
            bytes: ByteArray,
            position: Int,
            limit: Int,
            list: zzfz<Any?>,
            registers: zzej
        ): Int {
            val message = schema.zze()
            var offset = mergeMessageField(message, schema, bytes, position, limit, registers)
            schema.zzf(message)
            registers.zzc = message
            list.add(message)
            while (offset < limit) {
                val nextOffset = decodeVarint32(bytes, offset, registers)
                if (tag != registers.zza) {
                    break
                }
                val nextMessage = schema.zze()
                offset = mergeMessageField(nextMessage, schema, bytes, nextOffset, limit, registers)
                schema.zzf(nextMessage)
                registers.zzc = nextMessage
                list.add(nextMessage)
            }
            return offset
        }

        @JvmStatic
        fun decodePackedVarint32List(bytes: ByteArray, position: Int, list: zzfz<*>, registers: zzej): Int {
            val intList = list as zzfv
            var offset = decodeVarint32(bytes, position, registers)
            val end = registers.zza + offset
            while (offset < end) {
                offset = decodeVarint32(bytes, offset, registers)
                intList.zzg(registers.zza)
            }
            if (offset != end) {
                throw zzgc("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            }
            return offset
        }

        @JvmStatic
        fun decodeUnknownField(
            tag: Int,
            bytes: ByteArray,
            position: Int,
            limit: Int,
            unknownFields: zzic,
            registers: zzej
        ): Int {
            if (tag ushr 3 == 0) {
                throw zzgc("Protocol message contained an invalid tag (zero).")
            }
            when (tag and 7) {
                0 -> {
                    val offset = decodeVarint64(bytes, position, registers)
                    // A varint is decoded as 64 bits into registers.zzb, and that is what gets
                    // stored.
                    unknownFields.zzj(tag, registers.zzb)
                    return offset
                }
                1 -> {
                    unknownFields.zzj(tag, decodeFixed64(position, bytes))
                    // Fixed64 always occupies 8 bytes, and fixed32 occupies 4.
                    return position + 8
                }
                2 -> {
                    val offset = decodeVarint32(bytes, position, registers)
                    val length = registers.zza
                    if (length < 0) {
                        throw zzgc("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
                    }
                    if (length > bytes.size - offset) {
                        throw zzgc("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
                    }
                    if (length == 0) {
                        unknownFields.zzj(tag, zzes.zza)
                    } else {
                        unknownFields.zzj(tag, zzes.zzk(bytes, offset, length))
                    }
                    return offset + length
                }
                3 -> {
                    // The matching end-group tag has the same field number with wire type 4.
                    // Example: tag 0x0B (field 1, type 3) gives 0x0C.
                    val endGroupTag = (tag and 7.inv()) or 4
                    val groupFields = zzic.zzf()
                    // zze counts nesting depth across nested groups and messages; reaching 100
                    // stops parsing.
                    if (++registers.zze >= 100) {
                        throw zzgc("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                    }
                    var offset = position
                    var lastTag = 0
                    while (offset < limit) {
                        offset = decodeVarint32(bytes, offset, registers)
                        lastTag = registers.zza
                        if (lastTag == endGroupTag) {
                            break
                        }
                        // Nested fields are parsed recursively into the group's own zzic until the
                        // matching end-group tag appears.
                        offset = decodeUnknownField(lastTag, bytes, offset, limit, groupFields, registers)
                    }
                    // Depth is restored before checking that the group was closed inside limit.
                    registers.zze--
                    if (offset > limit || lastTag != endGroupTag) {
                        throw zzgc("Failed to parse the message.")
                    }
                    // The whole group is stored as one value under the start-group tag.
                    unknownFields.zzj(tag, groupFields)
                    return offset
                }
                5 -> {
                    unknownFields.zzj(tag, decodeFixed32(position, bytes))
                    return position + 4
                }
                else -> throw zzgc("Protocol message contained an invalid tag (zero).")
            }
        }

        @JvmStatic
        fun decodeVarint32(bytes: ByteArray, position: Int, registers: zzej): Int {
            val offset = position + 1
            val first = bytes[position]
            if (first >= 0) {
                registers.zza = first.toInt()
                return offset
            }
            return continueVarint32(first.toInt(), bytes, offset, registers)
        }

        @JvmStatic
        fun continueVarint32(firstByte: Int, bytes: ByteArray, position: Int, registers: zzej): Int {
            var offset = position
            var b = bytes[offset++]
            var value = firstByte and 0x7f
            if (b >= 0) {
                // A non-negative byte has a clear high bit, so it can be shifted in without
                // masking.
                registers.zza = value or (b.toInt() shl 7)
                return offset
            }
            value = value or ((b.toInt() and 0x7f) shl 7)
            b = bytes[offset++]
            if (b >= 0) {
                registers.zza = value or (b.toInt() shl 14)
                return offset
            }
            value = value or ((b.toInt() and 0x7f) shl 14)
            b = bytes[offset++]
            if (b >= 0) {
                registers.zza = value or (b.toInt() shl 21)
                return offset
            }
            value = value or ((b.toInt() and 0x7f) shl 21)
            b = bytes[offset++]
            if (b >= 0) {
                registers.zza = value or (b.toInt() shl 28)
                return offset
            }
            // High bits of the fifth byte fall off the Int. Continuation bytes after it are then
            // skipped, as in the 10-byte encoding of a negative int.
            value = value or ((b.toInt() and 0x7f) shl 28)
            // Skip the remaining bytes of an over-long varint
            while (bytes[offset++] < 0) {
            }
            registers.zza = value
            return offset
        }

        @JvmStatic
        fun decodeVarint32List(
            tag: Int,
            bytes: ByteArray,
            position: Int,
            limit: Int,
            list: zzfz<*>,
            registers: zzej
        ): Int {
            val intList = list as zzfv
            var offset = decodeVarint32(bytes, position, registers)
            intList.zzg(registers.zza)
            while (offset < limit) {
                val nextOffset = decodeVarint32(bytes, offset, registers)
                if (tag != registers.zza) {
                    break
                }
                offset = decodeVarint32(bytes, nextOffset, registers)
                intList.zzg(registers.zza)
            }
            return offset
        }

        @JvmStatic
        fun decodeVarint64(bytes: ByteArray, position: Int, registers: zzej): Int {
            val first = bytes[position].toLong()
            val next = position + 1
            if (first >= 0L) {
                registers.zzb = first
                return next
            }
            var offset = position + 2
            var b = bytes[next]
            var value = (first and 0x7fL) or ((b.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            while (b < 0) {
                b = bytes[offset]
                shift += 7
                value = value or ((b.toInt() and 0x7f).toLong() shl shift)
                offset++
            }
            registers.zzb = value
            return offset
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun mergeGroupField(
            message: Any?,
            schema: zzhl<Any?>,
            bytes: ByteArray,
            position: Int,
            limit: Int,
            endGroup: Int,
            registers: zzej
        ): Int {
            val messageSchema = schema as zzhe<Any?>
            if (++registers.zze >= 100) {
                throw zzgc("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val offset = messageSchema.zzc(message, bytes, position, limit, endGroup, registers)
            registers.zze--
            registers.zzc = message
            return offset
        }

        @JvmStatic
        fun mergeMessageField(
            message: Any?,
            schema: zzhl<Any?>,
            bytes: ByteArray,
            position: Int,
            limit: Int,
            registers: zzej
        ): Int {
            var offset = position + 1
            // A negative byte has its high bit set, meaning a multi-byte length that
            // continueVarint32 finishes.
            var length = bytes[position].toInt()
            if (length < 0) {
                offset = continueVarint32(length, bytes, offset, registers)
                length = registers.zza
            }
            if (length < 0 || length > limit - offset) {
                throw zzgc("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            }
            if (++registers.zze >= 100) {
                throw zzgc("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val end = offset + length
            schema.zzh(message, bytes, offset, end, registers)
            registers.zze--
            registers.zzc = message
            // Always returns the declared end of the message, wherever the schema stopped reading.
            return end
        }

        // Little-endian 64-bit value
        @JvmStatic
        fun decodeFixed64(position: Int, bytes: ByteArray): Long {
            return (bytes[position].toLong() and 0xffL) or
                ((bytes[position + 1].toLong() and 0xffL) shl 8) or
                ((bytes[position + 2].toLong() and 0xffL) shl 16) or
                ((bytes[position + 3].toLong() and 0xffL) shl 24) or
                ((bytes[position + 4].toLong() and 0xffL) shl 32) or
                ((bytes[position + 5].toLong() and 0xffL) shl 40) or
                ((bytes[position + 6].toLong() and 0xffL) shl 48) or
                ((bytes[position + 7].toLong() and 0xffL) shl 56)
        }

        @JvmStatic
        fun get(protocol: String): Protocol {
            if (protocol == "http/1.0") {
                return Protocol.HTTP_1_0
            }
            if (protocol == "http/1.1") {
                return Protocol.HTTP_1_1
            }
            if (protocol == "h2_prior_knowledge") {
                return Protocol.H2_PRIOR_KNOWLEDGE
            }
            if (protocol == "h2") {
                return Protocol.HTTP_2
            }
            if (protocol == "spdy/3.1") {
                return Protocol.SPDY_3
            }
            if (protocol == "quic") {
                return Protocol.QUIC
            }
            if (!protocol.startsWith("h3")) {
                throw IOException("Unexpected protocol: $protocol")
            }
            return Protocol.HTTP_3
        }

        @JvmStatic
        fun <T> listOf(vararg elements: T): List<T> {
            if (elements.size > 0) {
                return elements.asList()
            }
            return EmptyList
        }

        @JvmStatic
        suspend fun requestModelTextInput(
            context: Context,
            initial: String,
            title: CharSequence,
            reset: CharSequence?,
            hint: CharSequence?,
            error: CharSequence?,
            validator: (String) -> Boolean
        ): String? = suspendCancellableCoroutine { continuation ->
            val binding = DialogTextFieldBinding.inflate(LayoutInflater.from(context), context.root, false)

            val builder = MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setView(binding.root)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val text = binding.textField.text?.toString() ?: ""
                    // A rejected text does not resume here. AlertDialog still dismisses on the
                    // click, and the dismiss listener then returns initial.
                    if (validator(text) && continuation.isActive) {
                        continuation.resume(text)
                    }
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .setOnDismissListener {
                    // Every path dismisses the dialog, so this listener also fires after OK or
                    // reset. The isActive guard stops a second resume, which would throw
                    // IllegalStateException.
                    if (continuation.isActive) {
                        continuation.resume(initial)
                    }
                }

            // Without a reset label, null can never be returned.
            if (reset != null) {
                builder.setNeutralButton(reset) { _, _ ->
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            }

            val dialog = builder.create()

            // Cancelling the calling coroutine closes the dialog instead of leaving it on screen.
            continuation.invokeOnCancellation {
                dialog.dismiss()
            }

            // The initial text is set before the change listener is attached, so it is not
            // validated and the OK button starts enabled.
            dialog.setOnShowListener {
                binding.textField.hint = hint
                binding.textField.setText(initial)
                binding.textField.doOnTextChanged { text, _, _, _ ->
                    val valid = validator(text?.toString() ?: "")
                    binding.textField.error = if (valid) null else error
                    // getButton returns the button only once the dialog is shown, so this wiring
                    // lives inside the show listener.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = valid
                }
                binding.textField.requestFocus()
            }

            // Returns immediately; the coroutine stays suspended until one of the listeners above
            // resumes it.
            dialog.show()
        }
    }
}
