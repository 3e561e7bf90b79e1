package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.overseaview.meta.R

// Centred empty state: the icon glyph, an optional title, the message (empty when null), and an
// action button only when both actionLabel and onAction are given. text is not drawn.
@Composable
fun ClashEmptyState(
    text: String = "",
    modifier: Modifier = Modifier,
    icon: String = "\ud83d\udced",
    title: String?,
    message: String?,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null
) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(icon, style = MaterialTheme.typography.displaySmall)
            if (title != null) {
                Text(title, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
            }
            Text(
                message ?: "",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            if (actionLabel != null && onAction != null) {
                Button(onClick = onAction) { Text(actionLabel) }
            }
        }
    }
}

// Error state: a cross glyph, the message in the error colour, and a Retry button only when
// onRetry is given.
@Composable
fun ClashErrorState(message: String, onRetry: (() -> Unit)? = null, modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("\u274c", style = MaterialTheme.typography.displaySmall)
            Text(
                message,
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            if (onRetry != null) {
                Button(onClick = onRetry) { Text(stringResource(R.string.v2_config_retry)) }
            }
        }
    }
}

// Centred spinner above a message.
@Composable
fun ClashLoadingState(modifier: Modifier = Modifier, message: String) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
            Text(
                message,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

// Shown when the remote config failed to load: the error state with its Retry button.
@Composable
fun ConfigErrorScreen(message: String, onRetry: () -> Unit) {
    ClashErrorState(message, onRetry)
}

// Shown while the remote config loads: the dashboard skeleton; message is not drawn.
@Composable
fun ConfigLoadingScreen(message: String) {
    DashboardSkeleton()
}

// Clickable card with 12 rounded corners showing an icon, a title and an optional subtitle.
@Composable
fun QuickActionCard(
    icon: ImageVector,
    title: String,
    subtitle: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Text(title, style = MaterialTheme.typography.titleMedium)
            if (subtitle != null) {
                Text(
                    subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

// Placeholder block drawn in color while content loads.
@Composable
fun SkeletonItem(modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.surfaceVariant) {
    Box(modifier = modifier.background(color, RoundedCornerShape(8.dp)))
}

// Dashboard-shaped placeholder: a status card block and two rows of content.
@Composable
fun DashboardSkeleton() {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        SkeletonItem(Modifier.fillMaxWidth().height(160.dp))
        SkeletonItem(Modifier.fillMaxWidth().height(75.dp))
        SkeletonItem(Modifier.fillMaxWidth().height(75.dp))
    }
}
