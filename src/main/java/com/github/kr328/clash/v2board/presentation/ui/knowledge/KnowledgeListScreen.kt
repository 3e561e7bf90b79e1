@file:OptIn(ExperimentalMaterial3Api::class)

package com.github.kr328.clash.v2board.presentation.ui.knowledge

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.data.api.model.response.Knowledge
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashEmptyState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashErrorState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashLoadingState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashStatusTag
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.github.kr328.clash.v2board.presentation.ui.common.TranslatableText
import com.github.kr328.clash.v2board.presentation.ui.common.tabletListContainer
import com.github.kr328.clash.v2board.presentation.ui.ticket.KnowledgeItemContent
import com.github.kr328.clash.v2board.util.RichTextFormatter
import com.overseaview.meta.R
import java.util.Locale

// Knowledge list screen. The list (in the device language) is loaded once on entry, and
// onNavigateToDetail is handed the chosen article's id.
@Composable
fun KnowledgeListScreen(
    knowledgeViewModel: KnowledgeViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToDetail: (Int) -> Unit,
) {
    val listState = knowledgeViewModel.listState.collectAsState()
    val spacing = LocalClashSpacing.current
    // Keyed on Unit, so the load runs once per entry into composition.
    LaunchedEffect(Unit, block = remember(knowledgeViewModel) { LoadListEffect(knowledgeViewModel) })
    val retry = remember(knowledgeViewModel) { RetryLoadList(knowledgeViewModel) }
    Scaffold(
        topBar = {
            ClashTopBar(title = stringResource(R.string.v2_knowledge_title), onNavigateBack = onNavigateBack, actions = {
                IconButton(onClick = retry) { Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.v2_action_refresh)) }
            })
        }
    ) { paddingValues ->
        Box(Modifier.fillMaxSize().padding(paddingValues)) {
            when (val state = listState.value) {
                is KnowledgeListState.Loading -> ClashLoadingState(message = stringResource(R.string.loading))
                is KnowledgeListState.Empty -> ClashEmptyState(title = null, message = stringResource(R.string.v2_knowledge_empty))
                is KnowledgeListState.Error -> ClashErrorState(
                    message = state.messageResId?.let { stringResource(it) } ?: state.message ?: stringResource(R.string.v2_error_load_failed),
                    onRetry = retry
                )
                is KnowledgeListState.Success -> LazyColumn(
                    modifier = Modifier.fillMaxSize().tabletListContainer(),
                    contentPadding = PaddingValues(spacing.md),
                    verticalArrangement = Arrangement.spacedBy(spacing.sm)
                ) {
                    items(state.articles.size) { index ->
                        KnowledgeItemContent(state.articles, index) { article -> onNavigateToDetail(article.id) }
                    }
                }
            }
        }
    }
}

// Full-width clickable card for a knowledge item, with a plain-text preview of its body.
@Composable
fun KnowledgeCard(knowledge: Knowledge, onClick: () -> Unit) {
    val spacing = LocalClashSpacing.current
    // The preview is recomputed only when id or body changes; a null body falls back to the title.
    val preview = remember(knowledge.id, knowledge.body) {
        RichTextFormatter.toPlainText(if (knowledge.isMarkdown()) 3 else 2, knowledge.body ?: knowledge.title)
    }
    ClashCard(modifier = Modifier.fillMaxWidth(), onClick = onClick, contentPadding = PaddingValues(0.dp)) {
        Column(Modifier.padding(spacing.md), verticalArrangement = Arrangement.spacedBy(spacing.sm)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(spacing.sm)) {
                TranslatableText(knowledge.title, Modifier.weight(1f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                knowledge.language?.takeIf { it.isNotEmpty() }?.let { LanguageChip(it) }
            }
            Text(knowledge.category, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
            Text(preview, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}

// Status tag showing the language code in capitals.
@Composable
fun LanguageChip(language: String) {
    // Locale.ROOT keeps the upper-casing independent of the device locale.
    ClashStatusTag(language.uppercase(Locale.ROOT), MaterialTheme.colorScheme.secondary)
}
