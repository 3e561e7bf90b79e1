/*
 * Shows a notice list screen and a detail dialog for one notice. The screen collects the view
 * model's state and loads notices once on entry without forcing a refresh. Depending on that state
 * it draws a spinner, an empty view, an error view whose retry forces a refresh, or a lazy list of
 * cards. Tapping a card stores that notice in local state, which makes the dialog appear over the
 * scaffold, and dismissing the dialog clears it. Cards and the dialog share the header and body
 * classes and pick their layouts through constructor argument order and the variant number.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.github.kr328.clash.v2board.presentation.ui.notice

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.github.kr328.clash.v2board.data.api.model.response.Notice
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashEmptyState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashErrorState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashLoadingState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.overseaview.meta.R

// Notice list; a tapped notice opens in a dialog until dismissed.
@Composable
fun NoticeListScreen(noticeViewModel: NoticeViewModel, onBack: () -> Unit) {
    val state = noticeViewModel.state.collectAsState()
    // Null means no dialog. Only a card's click sets it, and only the dialog's dismiss clears it.
    val selectedNotice = remember { mutableStateOf<Notice?>(null) }
    val spacing = LocalClashSpacing.current
    // The key is Unit, so the load runs once per entry into composition. A new view model passed
    // later does not restart it, even though remember then builds a new block.
    LaunchedEffect(Unit, block = remember(noticeViewModel) { NoticeListInitialLoad(noticeViewModel) })
    Scaffold(
        topBar = { ClashTopBar(title = stringResource(R.string.v2_notice_title), onNavigateBack = onBack) }
    ) { paddingValues ->
        Box(Modifier.fillMaxSize().padding(paddingValues)) {
            // The error text is picked in order: the resource id if present, then the raw message,
            // then the generic load-failed text. For example, a null id with the message "timeout"
            // shows "timeout".
            when (val current = state.value) {
                is NoticeState.Loading -> ClashLoadingState(message = stringResource(R.string.loading))
                is NoticeState.Empty -> ClashEmptyState(title = null, message = stringResource(R.string.v2_notice_empty))
                is NoticeState.Error -> ClashErrorState(
                    message = current.messageResId?.let { stringResource(it) } ?: current.message ?: stringResource(R.string.v2_error_load_failed),
                    onRetry = remember(noticeViewModel) { NoticeListRetry(noticeViewModel, 0) }
                )
                is NoticeState.Success -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(spacing.md),
                    verticalArrangement = Arrangement.spacedBy(spacing.sm)
                ) {
                    items(current.notices.size) { index ->
                        val notice = current.notices[index] as Notice
                        // Keyed on the notice, so each card keeps the same click lambda across
                        // recompositions.
                        NoticeCard(notice = notice, onClick = remember(notice) { { selectedNotice.value = notice } })
                    }
                }
            }
        }
    }
    // The dialog is composed after the Scaffold and outside it. Clearing the selection removes it,
    // which also discards its scroll state, so the next notice opens scrolled to the top.
    selectedNotice.value?.let { NoticeDetailDialog(it) { selectedNotice.value = null } }
}

// Title, date and a two-line plain-text preview of the content.
@Composable
fun NoticeCard(notice: Notice, onClick: () -> Unit) {
    ClashCard(modifier = Modifier.fillMaxWidth(), onClick = onClick) {
        Column(verticalArrangement = Arrangement.spacedBy(LocalClashSpacing.current.xs)) {
            // The (spacing, notice) order selects header variant 1, with a bold title spaced by
            // the column. The dialog uses the other order and gets variant 0.
            NoticeDetailHeader(LocalClashSpacing.current, notice)()
            Text(notice.getPlainText(), style = MaterialTheme.typography.bodyMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}

// The notice with its tags and HTML content; the close button dismisses it.
@Composable
fun NoticeDetailDialog(notice: Notice, onDismiss: () -> Unit) {
    val spacing = LocalClashSpacing.current
    // It is created inside the dialog, so it lives only as long as the dialog stays open.
    val scrollState = rememberScrollState()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.v2_notice_close)) } },
        // One width in every measure pass of the dialog window, so the rich text's size animation settles
        modifier = Modifier.widthIn(max = spacing.dialogMaxWidth),
        title = { NoticeDetailHeader(notice, spacing)() },
        text = { NoticeDetailBody(scrollState, spacing, notice, 0)() }
    )
}

@Composable
fun TagChip(tag: String) {
    Surface(shape = MaterialTheme.shapes.small, color = MaterialTheme.colorScheme.secondaryContainer) {
        // Variant 0 pads a Row and places translatable text inside it. Both variants end up with
        // the same 8dp by 4dp padding.
        TagChipContent(tag, MaterialTheme.colorScheme.onSecondaryContainer, 0)()
    }
}
