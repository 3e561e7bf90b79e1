/*
 * Coroutine body that fills translatedText at most once. If translation is needed, the text is not
 * blank and no result is stored yet, it raises isLoading, stores either the repository's
 * translation into the current language or the unchanged text, and then lowers isLoading.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.runtime.MutableState
import com.github.kr328.clash.v2board.util.AutoTranslator
import com.github.kr328.clash.v2board.util.FormatUtils
import kotlinx.coroutines.CoroutineScope

// Translates the text once into the current language and stores the result, toggling the loading flag around it.
internal class TranslatableRichTextTranslation(
    @JvmField val needsTranslation: Boolean,
    @JvmField val text: String,
    @JvmField val translator: AutoTranslator,
    @JvmField val translatedText: MutableState<String?>,
    @JvmField val isLoading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (needsTranslation) {
            if (!text.isBlank()) {
                // A non-null result means the work is already done, so launching this again does
                // not translate a second time.
                if (translatedText.value == null) {
                    isLoading.value = true
                    var result: String = text
                    // When shouldTranslate rejects the text, the original string is stored as the
                    // result and the repository is never called.
                    if (translator.shouldTranslate(text)) {
                        val repository = translator.repository
                        result = repository.translate(text, FormatUtils.getCurrentLanguageCode(repository.context))
                    }
                    translatedText.value = result
                    isLoading.value = false
                }
            }
        }
    }
}
