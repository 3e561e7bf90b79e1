package com.github.kr328.clash.v2board.presentation.ui.giftcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTextField
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.github.kr328.clash.v2board.presentation.ui.common.tabletListContainer
import com.github.kr328.clash.v2board.presentation.ui.order.GiftCardRedeemButtonContent
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R

/**
 * Gift card redemption: a code field and the redeem button, then the result card. A success clears
 * the code and returns to Idle after 3 s, an error returns to Idle after 5 s.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GiftCardRedeemScreen(viewModel: GiftCardViewModel, onBackClick: () -> Unit) {
    val state = viewModel.state.collectAsState()
    val code = remember { mutableStateOf("") }
    val spacing = LocalClashSpacing.current
    LaunchedEffect(state.value) {
        when (state.value) {
            is GiftCardState.Success -> viewModel.resetCodeAfterDelay(code)
            is GiftCardState.Error -> viewModel.resetStateAfterDelay()
            else -> {}
        }
    }
    Scaffold(topBar = { ClashTopBar(title = stringResource(R.string.v2_giftcard_title), onNavigateBack = onBackClick) }) {
        Column(
            modifier = Modifier.fillMaxSize().padding(it).verticalScroll(rememberScrollState()).tabletListContainer()
                .padding(spacing.md),
            verticalArrangement = Arrangement.spacedBy(spacing.md),
        ) {
            ClashCard(modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.v2_giftcard_instructions_title), fontWeight = FontWeight.Bold)
                Text(stringResource(R.string.v2_giftcard_instructions_content), style = MaterialTheme.typography.bodySmall)
            }
            val loading = state.value is GiftCardState.Loading
            ClashTextField(
                value = code.value,
                onValueChange = { code.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.v2_giftcard_code_label),
                placeholder = stringResource(R.string.v2_giftcard_code_placeholder),
                enabled = !loading,
                singleLine = true,
            )
            Button(
                onClick = { viewModel.redeemGiftCard(code.value) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !loading,
                content = GiftCardRedeemButtonContent(state),
            )
            when (val current = state.value) {
                is GiftCardState.Success -> ClashCard(
                    modifier = Modifier.fillMaxWidth(),
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    contentPadding = PaddingValues(0.dp),
                ) { GiftCardSuccessContent(spacing, current) }
                is GiftCardState.Error -> ClashCard(
                    modifier = Modifier.fillMaxWidth(),
                    containerColor = MaterialTheme.colorScheme.errorContainer,
                    contentPadding = PaddingValues(0.dp),
                ) { GiftCardErrorContent(current, spacing) }
                else -> {}
            }
        }
    }
}

// Success card body: the title, the card type and the value it gave, by type.
@Composable
internal fun GiftCardSuccessContent(spacing: ClashSpacing, state: GiftCardState.Success) {
    val result = state.result
    Column(Modifier.padding(spacing.lg)) {
        Text(
            stringResource(R.string.v2_giftcard_success),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(8.dp))
        val type = stringResource(
            when (result.type) {
                1 -> R.string.v2_giftcard_type_balance
                2 -> R.string.v2_giftcard_type_duration
                3 -> R.string.v2_giftcard_type_traffic
                4 -> R.string.v2_giftcard_type_plan
                5 -> R.string.v2_giftcard_type_reset
                6 -> R.string.v2_giftcard_type_discount
                7 -> R.string.v2_giftcard_type_score
                else -> R.string.v2_giftcard_type_reward
            },
        )
        Text(stringResource(R.string.v2_giftcard_result_type, type), style = MaterialTheme.typography.bodyMedium)
        val value = when (result.type) {
            1 -> FormatUtils.formatCurrency(result.value ?: result.amount ?: 0)
            2 -> stringResource(R.string.v2_giftcard_val_days, result.value ?: result.days ?: 0)
            3 -> if (result.value != null) "${result.value} GB" else FormatUtils.formatBytes(result.transferEnable ?: 0L)
            4 -> stringResource(R.string.v2_giftcard_val_plan, result.value ?: result.planId ?: 0)
            5 -> stringResource(R.string.v2_giftcard_val_reset, result.value ?: 0)
            // Values up to 100 are a percentage, larger ones a fixed amount
            6 -> if ((result.value ?: 0) <= 100) {
                stringResource(R.string.v2_giftcard_val_discount_p, result.value ?: 0)
            } else {
                stringResource(R.string.v2_giftcard_val_discount_a, FormatUtils.formatCurrency(result.value ?: 0))
            }
            7 -> stringResource(R.string.v2_giftcard_val_points, result.value ?: 0)
            else -> (result.value ?: result.amount ?: result.days ?: result.planId ?: 0).toString()
        }
        Text(
            stringResource(R.string.v2_giftcard_result_value, value),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

// Error card body: the panel's message, or the generic redeem error.
@Composable
internal fun GiftCardErrorContent(state: GiftCardState.Error, spacing: ClashSpacing) {
    Text(
        state.message ?: stringResource(R.string.v2_giftcard_redeem_error),
        modifier = Modifier.padding(spacing.lg),
        color = MaterialTheme.colorScheme.onErrorContainer,
        style = MaterialTheme.typography.bodyMedium,
    )
}
