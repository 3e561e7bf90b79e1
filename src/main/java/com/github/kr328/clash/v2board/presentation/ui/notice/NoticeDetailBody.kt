/*
 * Renders a notice's body as a column with a capped height that scrolls with the caller's scroll
 * state. It shows an optional row of tags above the notice content, which is drawn as rich text.
 * The variant sets both the height cap and how each tag is drawn, so one instance keeps one look
 * throughout. Calling the instance during composition emits the layout.
 */
package com.github.kr328.clash.v2board.presentation.ui.notice

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.data.api.model.response.Notice
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashRichText
import com.github.kr328.clash.v2board.presentation.ui.common.ClashStatusTag

class NoticeDetailBody(
    val scrollState: ScrollState,
    val spacing: ClashSpacing,
    val notice: Notice,
    // 0: plain tag chips up to 500dp; otherwise coloured status tags up to 520dp
    val variant: Int
) {
    @Composable
    operator fun invoke() {
        run {
            // heightIn only caps the column, so a short notice stays compact and a long one
            // scrolls. The caller supplies the ScrollState and therefore holds the scroll
            // position.
            androidx.compose.foundation.layout.Column(
                modifier = Modifier.fillMaxWidth()
                    .heightIn(max = if (variant == 0) 500.dp else 520.dp)
                    .verticalScroll(scrollState),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
                    spacing.sm
                )
            ) {
                // A null or empty tag list leaves out the whole row, so the column's spacedBy gap
                // does not appear above the content either.
                if (!notice.tags.isNullOrEmpty()) {
                    androidx.compose.foundation.layout.Row(
                        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
                            spacing.xs
                        )
                    ) {
                        for (tag in notice.tags) {
                            // For coloured tags the match is case-insensitive: "Important"
                            // lowercases to "important" and gets the error colour, while an
                            // unlisted tag such as "news" falls back to secondary.
                            if (variant == 0) {
                                TagChip(tag)
                            } else {
                                // Tag colour follows its keyword, in English or Chinese
                                val color = when (tag.lowercase()) {
                                    "important", "重要" -> MaterialTheme.colorScheme.error
                                    "update", "更新" -> MaterialTheme.colorScheme.primary
                                    "maintenance", "维护" -> MaterialTheme.colorScheme.tertiary
                                    else -> MaterialTheme.colorScheme.secondary
                                }
                                ClashStatusTag(tag, color, Modifier)
                            }
                        }
                    }
                }
                // The content is passed with the format argument "Html" in body-medium type and
                // the onSurface colour, and fills the column's width.
                ClashRichText(
                    notice.content,
                    Modifier.fillMaxWidth(),
                    "Html",
                    MaterialTheme.typography.bodyMedium,
                    MaterialTheme.colorScheme.onSurface,
                    true
                )
            }
        }
    }
}
