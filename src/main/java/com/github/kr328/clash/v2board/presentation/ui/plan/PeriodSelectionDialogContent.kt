/*
 * Renders one of two dialog bodies from untyped constructor slots that invoke casts back to
 * concrete types, so each slot must hold the type its classId branch expects or a
 * ClassCastException is thrown. The period branch shows a plan header card, then one clickable
 * card per available price. Each card is labelled from string resources and priced from the Google
 * Play map when a product id matches, and a tap reports the raw period key. The other branch reads
 * the same slots as a change callback, three text states and error sources, and writes each edit
 * straight into the caller's states.
 */
package com.github.kr328.clash.v2board.presentation.ui.plan

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.billing.ProductPrice
import com.github.kr328.clash.v2board.data.api.model.response.PlanDetail
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.order.OrderCardContent
import com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel.Companion.mapToProductId
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R

// 同一个类承载两种内容：classId 0 为周期选择列表，其余为三个密码输入框加错误提示
class PeriodSelectionDialogContent(
    private val scrollState: Any?,
    private val spacing: Any?,
    private val availablePrices: Any?,
    private val plan: Any?,
    private val googlePlayPrices: Any?,
    private val onPeriodSelected: Any?,
    private val classId: Int,
) {
    /**
     * Unchecked casts are suppressed because generic arguments such as Map<String, ProductPrice>
     * cannot be checked at runtime, so a wrong element type only fails later, when an element is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                val spacing = this.spacing as ClashSpacing
                val plan = this.plan as PlanDetail
                val googlePlayPrices = this.googlePlayPrices as Map<String, ProductPrice>
                val onPeriodSelected = this.onPeriodSelected as (String) -> Unit
                // Height is capped at 500 dp and the column scrolls with the ScrollState passed
                // in, so a long price list stays inside the dialog while the caller holds the
                // scroll position.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 500.dp)
                        .verticalScroll(scrollState as ScrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // 套餐信息卡片
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = spacing.md),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                        ),
                    ) {
                        PlanDetailHeader(spacing, plan)
                    }

                    // 遍历所有可用价格
                    @Suppress("UNCHECKED_CAST")
                    (availablePrices as List<Pair<String, Int>>).forEach { (period, amount) ->
                        val periodName = when (period) {
                            "month_price" -> stringResource(R.string.v2_period_month)
                            "quarter_price" -> stringResource(R.string.v2_period_quarter)
                            "half_year_price" -> stringResource(R.string.v2_period_half_year)
                            "year_price" -> stringResource(R.string.v2_period_year)
                            "two_year_price" -> stringResource(R.string.v2_period_two_year)
                            "three_year_price" -> stringResource(R.string.v2_period_three_year)
                            "onetime_price" -> stringResource(R.string.v2_period_onetime)
                            "reset_price" -> stringResource(R.string.v2_period_reset)
                            else -> period
                        }

                        // The raw key, not the localized label, is mapped to a product id and
                        // passed to onPeriodSelected. The label above falls back to this key when
                        // it is none of the eight known price fields, so "custom" would be shown
                        // as-is.
                        val periodKey = period
                        // The product id derived from plan id and period key is the lookup key
                        // into googlePlayPrices, so a missing entry yields null and the backend
                        // amount is formatted instead.
                        val productId = mapToProductId(plan.id, periodKey)
                        val googlePlayPrice = googlePlayPrices[productId]
                        // 优先使用 Google Play 价格，否则格式化套餐价格
                        val price = googlePlayPrice?.formattedPrice ?: FormatUtils.formatCurrency(amount)
                        // Entries with an empty key are skipped, so onPeriodSelected only ever
                        // receives a non-empty key.
                        if (periodKey.isNotEmpty()) {
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = spacing.xs)
                                    .clickable { onPeriodSelected(periodKey) },
                            ) {
                                OrderCardContent(spacing, periodName, price)
                            }
                        }
                    }
                }
            }
            else -> {
                // Here the slots carry other types: scrollState is the change callback,
                // availablePrices, googlePlayPrices and onPeriodSelected are the three field
                // states in display order, plan holds the error state, and spacing is an optional
                // fallback message.
                val onEdit = scrollState as () -> Unit
                val firstField = availablePrices as MutableState<String>
                val secondField = googlePlayPrices as MutableState<String>
                val thirdField = onPeriodSelected as MutableState<String>
                val errorState = plan as MutableState<String?>
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // PasswordVisualTransformation only masks what is drawn, so the state still
                    // holds the plain text typed.
                    OutlinedTextField(
                        value = firstField.value,
                        onValueChange = remember(onEdit) {
                            {
                                // Each keystroke calls onEdit before storing the new text. The
                                // lambda is remembered keyed only on onEdit, so it is rebuilt only
                                // when that callback changes.
                                onEdit()
                                firstField.value = it
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        label = { Text(stringResource(R.string.v2_uc_pwd_old)) },
                    )
                    OutlinedTextField(
                        value = secondField.value,
                        onValueChange = remember(onEdit) {
                            {
                                onEdit()
                                secondField.value = it
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        label = { Text(stringResource(R.string.v2_uc_pwd_new)) },
                    )
                    OutlinedTextField(
                        value = thirdField.value,
                        onValueChange = remember(onEdit) {
                            {
                                onEdit()
                                thirdField.value = it
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        label = { Text(stringResource(R.string.v2_uc_pwd_confirm)) },
                    )
                    // 没有状态中的错误时，使用传入的错误信息
                    (errorState.value ?: spacing as String?)?.let {
                        // A message in errorState takes precedence over the spacing fallback. When
                        // both are null, no error line is laid out and the column holds just the
                        // three fields.
                        androidx.compose.material3.Text(
                            text = it,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }

        }
    }
}
