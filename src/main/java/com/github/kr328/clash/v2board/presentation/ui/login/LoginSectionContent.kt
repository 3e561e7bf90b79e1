/*
 * Renders the given text with a section chosen by classId: error cards, loading hints, a success
 * card or one of three brand headers. Indices 1, 5 and any unlisted value all give the same
 * LoadingHint. Index 4 differs from 0 only by passing 1 to ErrorCard.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.runtime.Composable
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing

// classId selects which screen section is rendered with the captured text
class LoginSectionContent(
    private val text: String,
    private val spacing: ClashSpacing,
    changed: Int,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> ErrorCard(text, spacing)
            1 -> LoadingHint(text, spacing)
            2 -> SuccessCard(text, spacing)
            3 -> ForgotPasswordBrandSection(
                text,
                spacing,
            )
            4 -> ErrorCard(text, spacing, 1)
            5 -> LoadingHint(text, spacing)
            6 -> BrandSection(
                text,
                spacing,
            )
            7 -> RegisterBrandSection(
                text,
                spacing,
            )
            else -> LoadingHint(
                text,
                spacing,
            )
        }
    }
}
