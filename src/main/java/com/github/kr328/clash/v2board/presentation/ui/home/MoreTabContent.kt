/*
 * Builds the More tab as a lazy list of navigation cards followed by a logout button, and an About
 * dialog showing the app's label and version name. The dialog's visibility is hoisted: this tab
 * reads showAboutDialog and reports changes through onShowAboutDialog. The About entry and both
 * dialog dismiss paths therefore only call that callback. MoreListContent builds the list itself,
 * while MoreTabContent passes the callbacks through and decides whether the dialog is drawn.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.overseaview.meta.R

/**
 * More tab: the entry list and, while showAboutDialog is set, the About dialog. The flag lives
 * with the caller, so it survives leaving the tab.
 */
@Composable
fun MoreTabContent(
    modifier: Modifier,
    showAboutDialog: Boolean,
    onShowAboutDialog: (Boolean) -> Unit,
    onNavigateToOrders: () -> Unit,
    onNavigateToTickets: () -> Unit,
    onNavigateToGiftCard: () -> Unit,
    onNavigateToTrafficChart: () -> Unit,
    onNavigateToNotices: () -> Unit,
    onNavigateToKnowledge: () -> Unit,
    onLogout: () -> Unit,
) {
    // The About entry is wrapped so that it reports true through onShowAboutDialog instead of
    // opening anything itself.
    MoreListContent(
        modifier, onNavigateToOrders, onNavigateToTickets, onNavigateToGiftCard, onNavigateToTrafficChart,
        onNavigateToNotices, onNavigateToKnowledge, { onShowAboutDialog(true) }, onLogout,
    )
    // The dialog is composed next to the list, so the list stays underneath while it is open.
    if (showAboutDialog) {
        val context = LocalContext.current
        // The version is read from the app's own package with no flags. versionName can be null.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // Both dismiss paths report false. The elvis in the text matters because Kotlin string
        // concatenation would otherwise print a null versionName as the word null.
        AlertDialog(
            onDismissRequest = { onShowAboutDialog(false) },
            confirmButton = { TextButton(onClick = { onShowAboutDialog(false) }) { Text(stringResource(R.string.v2_action_close)) } },
            title = { Text(stringResource(R.string.about)) },
            text = { Text(context.applicationInfo.loadLabel(context.packageManager).toString() + " " + (version ?: "")) },
        )
    }
}

// Entry list (MoreListLambda's nine slots): one card per entry, then the logout button.
@Composable
internal fun MoreListContent(
    modifier: Modifier,
    onNavigateToOrders: () -> Unit,
    onNavigateToTickets: () -> Unit,
    onNavigateToGiftCard: () -> Unit,
    onNavigateToTrafficChart: () -> Unit,
    onNavigateToNotices: () -> Unit,
    onNavigateToKnowledge: () -> Unit,
    onShowAbout: () -> Unit,
    onLogout: () -> Unit,
) {
    val spacing = LocalClashSpacing.current
    // The list is built during composition because stringResource needs it. Its order is the
    // display order, seven cards in all, each opening through its own callback.
    val entries = listOf(
        V2BoardFeatureEntry(Icons.Filled.Receipt, stringResource(R.string.v2_order_title), stringResource(R.string.v2_home_more_orders_desc), onNavigateToOrders),
        V2BoardFeatureEntry(Icons.Filled.SupportAgent, stringResource(R.string.v2_home_more_tickets), stringResource(R.string.v2_home_more_tickets_desc), onNavigateToTickets),
        V2BoardFeatureEntry(Icons.Filled.CardGiftcard, stringResource(R.string.v2_giftcard_title), stringResource(R.string.v2_home_more_giftcard_desc), onNavigateToGiftCard),
        V2BoardFeatureEntry(Icons.AutoMirrored.Filled.ShowChart, stringResource(R.string.v2_home_more_traffic), stringResource(R.string.v2_home_more_traffic_desc), onNavigateToTrafficChart),
        V2BoardFeatureEntry(Icons.Filled.Notifications, stringResource(R.string.v2_home_more_notices), stringResource(R.string.v2_home_more_notices_desc), onNavigateToNotices),
        V2BoardFeatureEntry(Icons.AutoMirrored.Filled.Article, stringResource(R.string.v2_home_more_knowledge), stringResource(R.string.v2_home_more_knowledge_desc), onNavigateToKnowledge),
        V2BoardFeatureEntry(Icons.Filled.Info, stringResource(R.string.about), stringResource(R.string.v2_home_more_about_desc), onShowAbout),
    )
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(spacing.md),
        verticalArrangement = Arrangement.spacedBy(spacing.listItemSpacing),
    ) {
        // Each card's click is the entry's onClick, and the row inside is drawn by
        // AboutEntryRowContent.
        items(entries) { entry ->
            ClashCard(onClick = entry.onClick, contentPadding = PaddingValues(spacing.md)) { AboutEntryRowContent(spacing, entry) }
        }
        // Logout is a separate trailing item, so it always comes after every entry.
        item { MoreLogoutButton(spacing, onLogout) }
    }
}

// Logout button (ClashCardContent id 5), set apart by the section spacing.
@Composable
internal fun MoreLogoutButton(spacing: ClashSpacing, onLogout: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // This extra gap separates the button from the cards, on top of the listItemSpacing
        // between items.
        Spacer(Modifier.height(spacing.sectionSpacing))
        // The button fills the width and uses the Danger style with an exit icon.
        ClashButton(
            stringResource(R.string.v2_action_logout), onLogout, Modifier.fillMaxWidth(), ClashButtonStyle.Danger,
            Icons.AutoMirrored.Filled.ExitToApp,
        )
    }
}
