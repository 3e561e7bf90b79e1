/*
 * Defines three function objects. Each one keeps its arguments as fields and, when invoked with a
 * Composer, calls a single composable with those stored values: the order list, the home hero or
 * the change password dialog. None of them forwards the incoming changed value. Each passes fixed
 * flags through updateChangedFlags instead, so every restart calls its composable with the same
 * flags, whatever triggered it.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.github.kr328.clash.v2board.billing.ProductPrice
import com.github.kr328.clash.v2board.data.api.model.response.Order
import com.github.kr328.clash.v2board.presentation.ui.dashboard.SubscribeState
import com.github.kr328.clash.v2board.presentation.ui.dashboard.V2BoardHomeHero
import com.github.kr328.clash.v2board.presentation.ui.profile.ChangePasswordDialog

// Restart lambda for the order list content.
internal class OrderListLambda(
    private val orders: List<Order>,
    private val onOrderClick: (Order) -> Unit,
    private val googlePlayPrices: Map<String, ProductPrice>,
    private val viewModel: OrderViewModel?,
    private val isGooglePlayVersion: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The stored fields are passed in OrderList's parameter order, with the fixed flag value
        // 1.
        OrderList(
            orders,
            onOrderClick,
            googlePlayPrices,
            viewModel,
            isGooglePlayVersion,
            composer,
            updateChangedFlags(1),
        )
    }
}

// Restart lambda for the home hero section.
internal class OrderListScreenLambda2(
    private val subscribeState: SubscribeState,
    private val loading: Boolean,
    private val onRefresh: () -> Unit,
    private val onBuyPackage: () -> Unit,
    private val onBackToDashboard: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The hero gets the snapshot of subscribeState and loading taken when this object was
        // built, not newer values.
        V2BoardHomeHero(
            subscribeState,
            loading,
            onRefresh,
            onBuyPackage,
            onBackToDashboard,
            composer,
            updateChangedFlags(1),
        )
    }
}

// Restart lambda for the change password dialog.
internal class ChangePasswordDialogLambda(
    private val visible: Boolean,
    private val errorMessage: String?,
    private val onDismiss: () -> Unit,
    private val onConfirm: (String, String) -> Unit,
    private val onClearError: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Unlike the other two calls, this one passes 24961 to updateChangedFlags rather than 1.
        ChangePasswordDialog(
            visible,
            errorMessage,
            onDismiss,
            onConfirm,
            onClearError,
            composer,
            updateChangedFlags(24961),
        )
    }
}
