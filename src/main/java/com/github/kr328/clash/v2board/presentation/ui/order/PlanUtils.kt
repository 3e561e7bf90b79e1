package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R

/** Period names and prices as the order screens show them. */
object PlanUtils {
    // An unknown period key is shown as it is.
    @Composable
    fun getPeriodText(period: String): String = when (period) {
        "month_price" -> stringResource(R.string.v2_period_month)
        "quarter_price" -> stringResource(R.string.v2_period_quarter)
        "half_year_price" -> stringResource(R.string.v2_period_half_year)
        "year_price" -> stringResource(R.string.v2_period_year)
        "two_year_price" -> stringResource(R.string.v2_period_two_year)
        "three_year_price" -> stringResource(R.string.v2_period_three_year)
        "onetime_price" -> stringResource(R.string.v2_period_onetime)
        "reset_price" -> stringResource(R.string.v2_period_reset)
        "deposit" -> stringResource(R.string.v2_store_period_deposit)
        else -> period
    }

    // Amounts are in cents.
    fun formatPrice(amount: Int): String = FormatUtils.formatCurrency(amount)
}
