/*
 * Draws the body of a checkout screen inside scaffold padding and switches between a
 * payment-result view and an order summary with a pay button. The class only holds state handles
 * and callbacks from its caller; reading their values inside invoke makes the composition redraw
 * when they change. When checkoutState is Success, the response picks one of four views: instant
 * success, a web page, a QR code, or a text message. The web and QR views start order polling and
 * cancel the order when closed. In every other checkout state the summary shows the price, the
 * payment methods for the current load state, and a pay button that goes either to Google Play
 * billing or to the regular checkout with the selected method id.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.ClashComponentElevation
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.tabletListContainer
import com.overseaview.meta.R

/**
 * 订单结算界面的内容区域（Scaffold 内容）
 * - 结算成功时根据响应类型显示支付成功、网页支付、二维码支付或提示信息
 * - 否则显示订单信息、支付方式列表和支付按钮
 */
class CheckoutScreenContent(
    private val viewModel: OrderViewModel,
    private val onPaymentCompleted: () -> Unit,
    private val tradeNo: String,
    private val checkoutState: State<CheckoutState>,
    private val orderAmount: Int,
    private val isGooglePlayVersion: Boolean,
    private val planId: Int,
    private val period: String,
    private val context: Context,
    private val googlePlayFormattedPrice: MutableState<String?>,
    private val paymentMethodsState: State<PaymentMethodsState>,
    private val selectedMethodId: MutableState<Int?>,
    private val onNavigateBack: () -> Unit,
    private val googlePlayPaymentState: State<GooglePlayPaymentState>,
    private val isCancelling: MutableState<Boolean>
) {
    /**
     * Being an operator invoke, an instance is called like a composable function with the
     * scaffold's padding, so the caller builds it once and renders it as content.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Only Success gets the result views; any other checkout state, Loading included,
            // falls to the summary branch, so the pay button stays on screen and can show its
            // spinner while checkout runs.
            when (val state = checkoutState.value) {
                is CheckoutState.Success -> {
                    val response = state.response
                    // The predicates are checked in this order, and the first one that holds
                    // decides the view; a response that matches none reaches the plain message
                    // branch.
                    if (response.isInstantSuccess()) {
                        // Keyed on the response, so the completion callback and the reset run once
                        // per response and not on every recomposition; the success content is
                        // drawn in the same pass and stays until the state changes.
                        LaunchedEffect(response) {
                            onPaymentCompleted()
                            viewModel.resetCheckoutState()
                        }

                        PaymentSuccessContent(
                            modifier = Modifier.align(Alignment.Center)
                        )
                    } else if (response.needsWebView()) {
                        val webContent = response.webContent()

                        // isNullOrBlank treats null, empty and whitespace-only content alike; in
                        // those cases no polling starts and the raw data is shown as a message
                        // instead of an empty web page.
                        if (!webContent.isNullOrBlank()) {
                            LaunchedEffect(response) {
                                // Polling is tied to this response and starts only once for it,
                                // even if the web view recomposes.
                                viewModel.startPollingOrderStatus(tradeNo)
                            }

                            // Closing the web page cancels the order for tradeNo instead of only
                            // resetting the checkout state.
                            PaymentWebView(
                                modifier = Modifier.fillMaxSize(),
                                htmlContent = webContent,
                                onClose = {
                                    viewModel.cancelOrder(tradeNo)
                                }
                            )
                        } else {
                            // With no usable web content, the data field is shown as text, and
                            // confirming resets the checkout state.
                            val paymentUrl = response.data
                            PaymentFallbackMessage(
                                modifier = Modifier.align(Alignment.Center),
                                message = paymentUrl,
                                onConfirm = { viewModel.resetCheckoutState() }
                            )
                        }
                    } else if (response.isQRCode()) {
                        // As with the web view, polling starts once per response; the QR view's
                        // close action cancels the order.
                        LaunchedEffect(response) {
                            viewModel.startPollingOrderStatus(tradeNo)
                        }

                        // A null data field becomes an empty string, so the QR view always gets a
                        // non-null value.
                        val qrCodeData = response.data ?: ""
                        QRCodePaymentContent(
                            modifier = Modifier.fillMaxSize(),
                            qrCodeData = qrCodeData,
                            onClose = {
                                viewModel.cancelOrder(tradeNo)
                            }
                        )
                    } else {
                        // Any response that matches none of the three checks shows its data as a
                        // message, and confirming calls resetCheckoutState.
                        val resultMessage = response.data

                        PaymentFallbackMessage(
                            modifier = Modifier.align(Alignment.Center),
                            message = resultMessage,
                            onConfirm = { viewModel.resetCheckoutState() }
                        )
                    }
                }

                else -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .tabletListContainer()
                    ) {
                        // The shared spacing scale is read once here and reused for the price
                        // card, the error layout and the pay button padding.
                        val spacing = LocalClashSpacing.current

                        ClashCard(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(spacing.md),
                            contentPadding = PaddingValues(spacing.md),
                            elevation = ClashComponentElevation.Card
                        ) {
                            // The Google Play price is read inside the card, so the price text
                            // redraws on its own when that price arrives after the first frame.
                            val googlePlayPrice = googlePlayFormattedPrice.value
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text(
                                    text = PlanUtils.getPeriodText(period),
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    modifier = Modifier.weight(1f)
                                )
                                Text(
                                    text = if (isGooglePlayVersion && planId > 0 && googlePlayPrice != null) {
                                        googlePlayPrice
                                    } else {
                                        PlanUtils.formatPrice(orderAmount)
                                    },
                                    style = MaterialTheme.typography.titleLarge,
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colorScheme.primary
                                )
                            }
                        }

                        // Only Loading, Success and Error draw anything; any other payment-method
                        // state leaves this area empty while the price card and pay button still
                        // show.
                        when (val pmState = paymentMethodsState.value) {
                            is PaymentMethodsState.Loading -> {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator()
                                }
                            }

                            is PaymentMethodsState.Success -> {
                                // Tapping a method writes its id into selectedMethodId, which both
                                // makes the pay button appear and supplies the id read when it is
                                // clicked.
                                PaymentMethodList(
                                    methods = pmState.methods,
                                    selectedMethodId = selectedMethodId.value,
                                    totalAmount = orderAmount,
                                    onMethodSelected = { method ->
                                        selectedMethodId.value = method.id
                                    }
                                )
                            }

                            is PaymentMethodsState.Error -> {
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(spacing.md),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.Center
                                ) {
                                    // A null error message falls back to the localized
                                    // no-payment-method string.
                                    Text(
                                        text = pmState.message
                                            ?: stringResource(R.string.v2_payment_none_error),
                                        style = MaterialTheme.typography.titleMedium,
                                        fontWeight = FontWeight.Bold,
                                        color = MaterialTheme.colorScheme.error
                                    )

                                    Spacer(modifier = Modifier.height(spacing.md))

                                    ClashCard(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentPadding = PaddingValues(spacing.md),
                                        elevation = ClashComponentElevation.Card,
                                        content = {}
                                    )

                                    Spacer(modifier = Modifier.height(spacing.md))

                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // Retry reloads the payment methods through the view
                                        // model, and Cancel leaves the screen through
                                        // onNavigateBack without touching the order.
                                        ClashButton(
                                            text = stringResource(R.string.v2_config_retry),
                                            onClick = {
                                                viewModel.loadPaymentMethods()
                                            },
                                            modifier = Modifier.weight(1f),
                                            style = ClashButtonStyle.Secondary
                                        )

                                        ClashButton(
                                            text = stringResource(R.string.v2_action_cancel),
                                            onClick = onNavigateBack,
                                            modifier = Modifier.weight(1f),
                                            style = ClashButtonStyle.Primary
                                        )
                                    }
                                }
                            }

                            else -> {
                            }
                        }

                        // 底部支付按钮：Google Play 版本且套餐有效，或已选支付方式时显示
                        val shouldShowPaymentButton = (isGooglePlayVersion && planId > 0 && period.isNotBlank()) || selectedMethodId.value != null
                        // For example, a non-Google Play build shows the button only after a
                        // method is tapped, while a Google Play build with planId 3 and a
                        // non-blank period shows it even with no method selected.
                        if (shouldShowPaymentButton) {
                            // Checkout loading, billing loading and billing verification all count
                            // as busy; while busy, the button shows a spinner and ignores taps,
                            // and it is also disabled while a cancel is in progress.
                            val isPaymentLoading = (checkoutState.value is CheckoutState.Loading) ||
                                googlePlayPaymentState.value is GooglePlayPaymentState.Loading ||
                                googlePlayPaymentState.value is GooglePlayPaymentState.Verifying

                            // Only Verifying changes the label; during billing Loading the button
                            // keeps the confirm text and shows only the spinner.
                            val paymentButtonText = when (googlePlayPaymentState.value) {
                                is GooglePlayPaymentState.Verifying -> stringResource(R.string.v2_checkout_verifying)
                                else -> stringResource(R.string.v2_checkout_pay_confirm)
                            }

                            // The handler reads selectedMethodId when it is clicked, not when it
                            // is composed. The Google Play branch is tested first, so on a Google
                            // Play build with a valid plan and period, a selected method id is
                            // ignored.
                            ClashButton(
                                text = paymentButtonText,
                                onClick = {
                                    val methodId = selectedMethodId.value
                                    if (isGooglePlayVersion && planId > 0 && period.isNotBlank()) {
                                        // The cast requires the context given to this class to be
                                        // an Activity; any other Context throws here when the
                                        // button is clicked.
                                        viewModel.payWithGooglePlay(context as Activity, tradeNo, planId, orderAmount, period)
                                    } else if (methodId != null) {
                                        // This path runs only when the Google Play conditions fail
                                        // and a method has been selected; its result reaches this
                                        // screen only through later changes to checkoutState.
                                        viewModel.checkout(methodId, tradeNo)
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(spacing.md),
                                style = ClashButtonStyle.Primary,
                                enabled = !isPaymentLoading && !isCancelling.value,
                                isLoading = isPaymentLoading
                            )
                        }
                    }
                }
            }
        }
    }
}
