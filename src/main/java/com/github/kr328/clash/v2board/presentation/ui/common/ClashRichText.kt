/*
 * Rich-text and plain-text views that can swap their content for a machine translation.
 * ClashRichText chooses between the translating path and the direct path. The translating path
 * keeps the translated HTML and a busy flag in state keyed on the input. It seeds that state from
 * the in-memory translation cache, fills it from AutoTranslator in a coroutine, and cross-fades
 * the shown text. TranslatableText does the same for plain text but with no seed and no fade, so
 * the original shows until the translation arrives.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.github.kr328.clash.v2board.data.local.TranslationCache
import com.github.kr328.clash.v2board.util.AutoTranslator
import com.github.kr328.clash.v2board.util.FormatUtils

/**
 * When autoTranslate is false, the HTML goes straight to RichTextContent and no translator is
 * fetched. textColorHex is handed only to the translating path.
 */
@Composable
fun ClashRichText(
    html: String,
    modifier: Modifier,
    textColorHex: String,
    style: TextStyle,
    textColor: Color,
    autoTranslate: Boolean = false
) {
    if (autoTranslate) {
        TranslatableRichTextContent(html, modifier, textColorHex, style, textColor)
    } else {
        RichTextContent(html, modifier, style, textColor)
    }
}

@Composable
fun TranslatableRichTextContent(
    html: String,
    modifier: Modifier,
    textColorHex: String,
    style: TextStyle,
    textColor: Color
) {
    val context = LocalContext.current
    // Remembered without a key, so one translator lookup serves every recomposition of this call
    // site.
    val translator = androidx.compose.runtime.remember {
        AutoTranslator.getInstance(context)
    }

    // Check if translation is possible
    val canTranslate = androidx.compose.runtime.remember(html) { translator.shouldTranslate(html) }

    // Initialize state directly with cached value if available
    // Check both if it COULD be translated AND if we have a cached result
    val initialValue = androidx.compose.runtime.remember(html) {
        // Seeds the state before the effect runs. A cache hit, keyed by the HTML and the current
        // language code, shows the translation on the first frame with no blank gap. A miss gives
        // null.
        if (canTranslate) {
            if (!translator.shouldTranslate(html)) {
                html
            } else {
                val repository = translator.repository
                val languageCode = FormatUtils.getCurrentLanguageCode(repository.context)
                val cacheKey = TranslationCache.generateKey(html, languageCode)
                TranslationCache.memoryCache.get(cacheKey)
            }
        } else {
            null
        }
    }

    var translatedHtml by androidx.compose.runtime.remember(html) { mutableStateOf(initialValue) }
    // Busy only when translation is possible and nothing was cached. Both states restart whenever
    // html changes.
    var isTranslating by androidx.compose.runtime.remember(html) { mutableStateOf(initialValue == null && canTranslate) }

    // Keyed on html, so a new input cancels the old run and starts again. A cached result is
    // applied at once. Otherwise translateHtml suspends until it is done, and only this branch
    // clears the busy flag.
    androidx.compose.runtime.LaunchedEffect(html) {
        if (canTranslate) {
            val cached = translator.getCachedTranslation(html)
            if (cached != null) {
                translatedHtml = cached
            } else {
                val result = translator.translateHtml(html)
                translatedHtml = result
                isTranslating = false
            }
        }
    }

    // A translated value wins over the busy flag. Example: a cache miss gives null, so a blank
    // spacer shows; once translateHtml returns, the translation fades in over 300 ms.
    val textToDisplay = if (canTranslate) {
        when {
            translatedHtml != null -> translatedHtml
            isTranslating -> null // Show nothing or loading indicator while translating (if desired)
            else -> html // Fallback to original if translation failed
        }
    } else {
        html // Default to original if not translatable
    }

    // Smooth transition between original and translated content
    androidx.compose.animation.AnimatedContent(
        targetState = textToDisplay,
        transitionSpec = {
            androidx.compose.animation.fadeIn(
                androidx.compose.animation.core.tween(300)
            ) togetherWith androidx.compose.animation.fadeOut(
                androidx.compose.animation.core.tween(300)
            )
        },
        label = "TranslatableRichText"
    ) { displayHtml ->
        // When null (translating), show nothing instead of skeleton
        if (displayHtml == null) {
            // A blank placeholder that takes the caller's modifier at full width, so the layout
            // keeps its width while translating.
            androidx.compose.foundation.layout.Spacer(modifier = modifier.then(androidx.compose.ui.Modifier.fillMaxWidth()))
        } else {
            RichTextContent(
                html = displayHtml,
                modifier = modifier,
                style = style,
                textColor = textColor
            )
        }
    }
}

// Plain text shown in the device language: the original first, the translation once it is there.
@Composable
fun TranslatableText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    val context = LocalContext.current
    val translator = remember { AutoTranslator.getInstance(context) }
    var translated by remember(text) { mutableStateOf<String?>(null) }
    // Runs again for each new text. Text that shouldTranslate rejects stays in the original, and
    // the cache is asked before translateHtml is called.
    LaunchedEffect(text) {
        if (translator.shouldTranslate(text)) {
            translated = translator.getCachedTranslation(text) ?: translator.translateHtml(text)
        }
    }
    Text(
        text = translated ?: text,
        modifier = modifier,
        color = color,
        fontWeight = fontWeight,
        style = style,
        maxLines = maxLines,
        overflow = overflow
    )
}
