@file:OptIn(ExperimentalMaterial3Api::class)

package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.ClashComponentElevation
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTextField
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.github.kr328.clash.v2board.presentation.ui.common.tabletListContainer
import com.overseaview.meta.R

/**
 * Title text for the ticket level selection.
 */
val levelSelectTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.v2_ticket_level_select_title))
}

@Composable
internal fun TicketFormArea(
    paddingValues: PaddingValues,
    viewModel: TicketViewModel,
    subjectState: MutableState<String>,
    createState: State<CreateTicketState>,
    showLevelDialogState: MutableState<Boolean>,
    selectedLevelState: MutableIntState,
    messageState: MutableState<String>
) {
    // These delegates write through to the caller's states, so the form's contents live outside
    // this composable.
    var subject by subjectState
    var message by messageState
    var showLevelDialog by showLevelDialogState
    val state = createState.value
    // While a submit is loading, every input, the level card and the button are disabled. This
    // blocks edits and a second submit until the state changes.
    val isLoading = state is CreateTicketState.Loading
    Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        val spacing = LocalClashSpacing.current
        Column(
            modifier = Modifier
                .fillMaxSize()
                .tabletListContainer()
                .verticalScroll(rememberScrollState())
                .padding(spacing.md),
            verticalArrangement = Arrangement.spacedBy(spacing.md)
        ) {
            ClashTextField(
                value = subject,
                onValueChange = { subject = it },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.v2_ticket_subject_label),
                placeholder = stringResource(R.string.v2_ticket_subject_placeholder),
                singleLine = true,
                enabled = !isLoading
            )
            OutlinedCard(
                onClick = { showLevelDialog = true },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading
            ) {
                TicketLevelCardContent(selectedLevelState.intValue)
            }
            ClashTextField(
                value = message,
                onValueChange = { message = it },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.v2_ticket_message_label),
                placeholder = stringResource(R.string.v2_ticket_message_placeholder),
                singleLine = false,
                maxLines = 10,
                enabled = !isLoading
            )
            ClashCard(
                modifier = Modifier.fillMaxWidth(),
                elevation = ClashComponentElevation.Card,
                contentPadding = PaddingValues(spacing.md)
            ) {
                TicketTipsContent(spacing)
            }
            // The button needs a non-blank subject and message. The level is not checked. Text is
            // sent as typed, without trimming.
            ClashButton(
                text = stringResource(R.string.v2_ticket_submit_btn),
                onClick = { viewModel.createTicket(subject, selectedLevelState.intValue, message) },
                modifier = Modifier.fillMaxWidth(),
                style = ClashButtonStyle.Primary,
                isLoading = isLoading,
                enabled = subject.isNotBlank() && message.isNotBlank() && !isLoading
            )
            // The error card stays as long as the state is Error. Editing the fields does not
            // clear it here.
            if (state is CreateTicketState.Error) {
                ClashCard(
                    modifier = Modifier.fillMaxWidth(),
                    elevation = ClashComponentElevation.Card,
                    contentPadding = PaddingValues(spacing.md)
                ) {
                    Text(
                        text = state.message ?: stringResource(R.string.v2_ticket_create_error),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        // OK and dismiss only close the dialog and leave the level unchanged. The level changes
        // only through TicketLevelOptions, which gets both states.
        if (showLevelDialog) {
            val spacing = LocalClashSpacing.current
            // This scroll state is remembered inside the if, so it is dropped when the dialog
            // closes and starts at the top each time it opens.
            val scrollState = rememberScrollState()
            AlertDialog(
                onDismissRequest = { showLevelDialog = false },
                confirmButton = {
                    TextButton(onClick = { showLevelDialog = false }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                modifier = Modifier.widthIn(max = spacing.dialogMaxWidth),
                title = { TicketLevelDialogTitle() },
                text = { TicketLevelOptions(scrollState, selectedLevelState, showLevelDialogState) }
            )
        }
    }
}

// A successful create calls onTicketCreated (by default the way back, where the list reloads).
@Composable
fun CreateTicketScreen(
    ticketViewModel: TicketViewModel,
    onNavigateBack: () -> Unit,
    onTicketCreated: () -> Unit = onNavigateBack
) {
    val createState = ticketViewModel.createTicketState.collectAsState()
    val subject = remember { mutableStateOf("") }
    val message = remember { mutableStateOf("") }
    val showLevelDialog = remember { mutableStateOf(false) }
    val selectedLevel = remember { mutableIntStateOf(0) }
    LaunchedEffect(createState.value) { TicketCreatedEffect(onTicketCreated, createState)(this) }
    Scaffold(
        topBar = { ClashTopBar(title = stringResource(R.string.v2_ticket_create_title), onNavigateBack = onNavigateBack) }
    ) { paddingValues ->
        TicketFormArea(paddingValues, ticketViewModel, subject, createState, showLevelDialog, selectedLevel, message)
    }
}

@Composable
internal fun TicketLevelCardContent(level: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LevelChip(level)
        Icon(Icons.Filled.ArrowDropDown, contentDescription = stringResource(R.string.v2_ticket_level_select_title))
    }
}

@Composable
internal fun ColumnScope.TicketTipsContent(spacing: ClashSpacing) {
    Text(stringResource(R.string.v2_ticket_tips_title), style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
    Spacer(Modifier.height(spacing.xs))
    Text(stringResource(R.string.v2_ticket_tips_content), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

@Composable
internal fun TicketLevelDialogTitle() = levelSelectTitle()

// The three levels; picking one stores it and closes the dialog.
@Composable
internal fun TicketLevelOptions(scrollState: ScrollState, selectedLevel: MutableIntState, showLevelDialog: MutableState<Boolean>) {
    val hints = listOf(R.string.v2_ticket_level_low_hint, R.string.v2_ticket_level_medium_hint, R.string.v2_ticket_level_high_hint)
    val labels = listOf(R.string.v2_ticket_level_low, R.string.v2_ticket_level_medium, R.string.v2_ticket_level_high)
    Column(Modifier.verticalScroll(scrollState), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (level in 0..2) {
            LevelOption(level, stringResource(labels[level]), stringResource(hints[level]), selectedLevel.intValue == level,
                remember(level) { SelectLevelAction(selectedLevel, showLevelDialog, level) })
        }
    }
}

@Composable
internal fun LevelOption(level: Int, label: String, hint: String, selected: Boolean, onClick: () -> Unit) {
    OutlinedCard(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) getLevelColor(level) else MaterialTheme.colorScheme.outlineVariant)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(label, color = getLevelColor(level), style = MaterialTheme.typography.titleSmall)
            Spacer(Modifier.height(4.dp))
            Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

// Same colours as LevelChip.
@Composable
internal fun getLevelColor(level: Int): Color = when (level) {
    0 -> MaterialTheme.colorScheme.tertiary
    1 -> MaterialTheme.colorScheme.primary
    else -> MaterialTheme.colorScheme.error
}
