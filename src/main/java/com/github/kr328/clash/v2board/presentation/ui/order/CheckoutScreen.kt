/*
 * Drives payment of one created order and draws the pieces of its checkout page. CheckoutScreen
 * turns each view-model flow into a State and keeps remembered holders (selected method, cancel
 * dialog, cancelling, Play product, order created) that it passes by reference to its effect
 * helpers and to CheckoutScreenContent, so both sides see the same values. Each flow change
 * restarts its own LaunchedEffect, whose helper can post to the one snackbar host or call
 * onPaymentSuccess or onNavigateBack. The smaller composables render a fallback tip, payment
 * method cards and their list, an auto-success spinner, a payment WebView and copyable QR code
 * data.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.kr328.clash.v2board.billing.PaymentManager
import com.github.kr328.clash.v2board.data.api.model.response.PaymentMethod
import com.github.kr328.clash.v2board.presentation.theme.ClashComponentElevation
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.tabletListContainer
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R
import kotlinx.coroutines.launch

/**
 * Checkout screen for one order (source form of the expanded DrawableUtils.CheckoutScreen): collects
 * four view-model flows, starts one effect per flow plus three start-up effects, and draws a
 * Scaffold with the cancel dialog on top while it is open.
 */
@Composable
fun CheckoutScreen(
    orderViewModel: OrderViewModel,
    tradeNo: String,
    amount: Int,
    planId: Int,
    period: String,
    onNavigateBack: () -> Unit,
    onPaymentSuccess: () -> Unit,
) {
    val model = orderViewModel
    // The State holders, not their values, are handed to the helpers, so a helper reads the latest
    // value when it looks rather than the one from this pass.
    val paymentMethodsState = model.paymentMethodsState.collectAsState()
    val checkoutState = model.checkoutState.collectAsState()
    val orderStatusState = model.orderStatusState.collectAsState()
    val googlePlayPaymentState = model.googlePlayPaymentState.collectAsState()
    // One snackbar host for the screen's lifetime, shared by every effect that posts a message.
    val snackbarHostState = remember { SnackbarHostState() }
    // Strings are resolved here because stringResource works only during composition, while the
    // effects that show them run as coroutines outside it.
    val cancelledText = stringResource(R.string.v2_checkout_cancelled)
    val actionFailedText = stringResource(R.string.v2_action_failed)
    val unknownErrorText = stringResource(R.string.v2_error_unknown_generic)
    val payFailedText = stringResource(R.string.v2_pay_failed)
    val payCancelledText = stringResource(R.string.v2_pay_cancelled)
    val context = LocalContext.current
    // No method is selected at first; the effect keyed on the payment methods state receives this
    // holder to fill in a default.
    val selectedMethodState = remember { mutableStateOf<Int?>(null) }
    val showCancelDialogState = remember { mutableStateOf(false) }
    val cancellingState = remember { mutableStateOf(false) }
    // Read once and kept, so the effects keyed on it see a stable value.
    val isGooglePlay = remember { PaymentManager.isGooglePlayVersion() }
    // Null until the price loader sets it; the loader's effect is keyed on planId, isGooglePlay
    // and period, so a change to any of them cancels the running effect and starts a new one with
    // the effect's own scope.
    val productState = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(planId, isGooglePlay, period) {
        GooglePlayPriceLoader(isGooglePlay, planId, period, context, productState)(this)
    }
    // Keyed on Unit: the load and the order step run once per entry into composition.
    LaunchedEffect(Unit) { loadPaymentMethodsIfNeeded(isGooglePlay, planId, period, model) }
    // Remembered so the flag survives recomposition; autoPayWithGooglePlay gets the holder itself,
    // so its writes persist.
    val orderCreatedState = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        autoPayWithGooglePlay(isGooglePlay, planId, period, model, tradeNo, context, orderCreatedState, amount)
    }
    // Reruns for every new payment methods value, so a later list can still set the default
    // selection.
    LaunchedEffect(paymentMethodsState.value) { selectDefaultPaymentMethod(paymentMethodsState, selectedMethodState) }
    // Work launched from the status effect on this scope dies with the screen.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the status value, so each new status cancels the previous run and starts another.
    // The remembered coroutineScope is passed because, unlike the effect's own scope, it is not
    // cancelled by that restart.
    LaunchedEffect(orderStatusState.value) {
        checkoutStatusEffect(
            model, orderStatusState.value, snackbarHostState, cancellingState, coroutineScope, cancelledText,
            actionFailedText, onPaymentSuccess, onNavigateBack,
        )
    }
    // Runs once per distinct checkout state; an equal value after recomposition does not restart
    // it, so the same result is not handled twice.
    LaunchedEffect(checkoutState.value) { checkoutErrorEffect(model, checkoutState.value, snackbarHostState, unknownErrorText) }
    // Gets selectedMethodState and tradeNo as well, so the Play result can act on the current
    // selection; the two resolved pay texts cover failure and cancellation.
    LaunchedEffect(googlePlayPaymentState.value) {
        googlePlayPaymentEffect(
            model, googlePlayPaymentState.value, snackbarHostState, selectedMethodState, tradeNo, payFailedText,
            payCancelledText, onPaymentSuccess,
        )
    }
    // CheckoutScreenContent returns a function of the padding, called here with the Scaffold's
    // insets so the content clears the top bar.
    Scaffold(
        topBar = checkoutTopBar(onNavigateBack, showCancelDialogState, cancellingState, checkoutState),
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { paddingValues ->
        CheckoutScreenContent(
            model, onPaymentSuccess, tradeNo, checkoutState, amount, isGooglePlay, planId, period, context,
            productState, paymentMethodsState, selectedMethodState, onNavigateBack, googlePlayPaymentState,
            cancellingState,
        )(paddingValues)
    }
    // The dialog is composed only while the flag is true.
    if (showCancelDialogState.value) {
        // Tapping outside or pressing Back only clears the flag, which removes the dialog on the
        // next pass; cancellingState is left unchanged.
        AlertDialog(
            onDismissRequest = { showCancelDialogState.value = false },
            confirmButton = cancelConfirmButton(model, tradeNo, showCancelDialogState, cancellingState),
            dismissButton = { CheckoutFlagContent(showCancelDialogState, 0)() },
            title = { Text(stringResource(R.string.v2_checkout_cancel_confirm_title)) },
            text = { Text(stringResource(R.string.v2_checkout_cancel_confirm_msg)) },
        )
    }
}

/**
 * Centered column with a fixed tip, the message only when it has text, and one button that calls
 * onConfirm.
 */
@Composable
fun PaymentFallbackMessage(modifier: Modifier, message: String?, onConfirm: () -> Unit) {
    val spacing = LocalClashSpacing.current
    Column(
        modifier = modifier.padding(spacing.lg),
        verticalArrangement = Arrangement.spacedBy(spacing.sm),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.v2_checkout_fallback_tip),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // A null, empty or whitespace-only URL shows no URL block.
        if (!message.isNullOrBlank()) {
            SelectionContainer { Text(message, style = MaterialTheme.typography.bodySmall) }
        }
        ClashButton(
            text = stringResource(R.string.v2_checkout_back_select),
            onClick = onConfirm,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = ClashButtonStyle.Secondary,
        )
    }
}

// Card for one payment method showing its fee and total for amount. The selected card has a
// thicker primary border, a tinted container and a raised elevation.
@Composable
fun PaymentMethodCard(method: PaymentMethod, selected: Boolean, amount: Int, onClick: () -> Unit) {
    // Fee and total are recomputed on every pass from the current amount.
    val totalAmount = method.calculateTotalAmount(amount)
    // A fee of zero or less hides the fee line below, while the total is shown either way.
    val fee = method.calculateFee(amount)
    val spacing = LocalClashSpacing.current
    val colors = MaterialTheme.colorScheme
    ClashCard(
        modifier = Modifier
            .fillMaxWidth()
            .border(if (selected) 2.dp else 1.dp, if (selected) colors.primary else colors.outlineVariant, MaterialTheme.shapes.medium),
        onClick = onClick,
        elevation = if (selected) ClashComponentElevation.CardHover else ClashComponentElevation.Card,
        containerColor = if (selected) colors.primaryContainer.copy(alpha = 0.3f) else colors.surface,
        contentPadding = PaddingValues(spacing.md),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(
                    method.name,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                )
                if (fee > 0) {
                    Text(
                        stringResource(R.string.v2_store_payment_fee, FormatUtils.formatCurrency(fee)),
                        color = colors.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Text(FormatUtils.formatCurrency(totalAmount), color = colors.primary, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun PaymentMethodList(
    methods: List<*>,
    selectedMethodId: Int?,
    totalAmount: Int,
    onMethodSelected: (PaymentMethod) -> Unit,
) {
    // The cast is unchecked: callers must pass only PaymentMethod elements, since a wrong element
    // fails only when it is read as one.
    @Suppress("UNCHECKED_CAST")
    val items = methods as List<PaymentMethod>
    LazyColumn(
        modifier = Modifier.fillMaxWidth().tabletListContainer(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // One item per index; paymentMethodItemContent builds each row from the same list,
        // selection, total and callback.
        items(items.size, itemContent = paymentMethodItemContent(items, selectedMethodId, totalAmount, onMethodSelected))
    }
}

@Composable
fun PaymentSuccessContent(modifier: Modifier) {
    // Only a spinner and fixed text; nothing here navigates, so leaving the screen is up to the
    // caller.
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        Text(stringResource(R.string.v2_checkout_success_auto), style = MaterialTheme.typography.bodyMedium)
    }
}

// Full-size WebView showing the payment page: a URL, or the HTML (e.g. an auto-submitting form)
// the panel answered with. onClose is not wired to the page.
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PaymentWebView(modifier: Modifier, htmlContent: String, onClose: () -> Unit) {
    // Trimmed once per htmlContent, so leading whitespace or a newline does not hide the starting
    // '<' tested below.
    val content = remember(htmlContent) { htmlContent.trim() }
    Column(modifier) {
        // factory builds the WebView once with JavaScript on and a plain WebViewClient, which
        // keeps navigation inside the view; update loads the content: "  <form>..." trims to text
        // starting with '<' and is loaded as HTML with a null base URL, while any other text is
        // passed to loadUrl.
        AndroidView(
            factory = { WebView(it).apply { settings.javaScriptEnabled = true; webViewClient = WebViewClient() } },
            modifier = Modifier.fillMaxSize(),
            update = {
                if (content.startsWith("<")) it.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
                else it.loadUrl(content)
            },
        )
    }
}

@Composable
fun QRCodePaymentContent(modifier: Modifier, qrCodeData: String, onClose: () -> Unit) {
    // The copy runs in a coroutine from the remembered scope, so copyQrData may suspend without
    // blocking the click.
    val clipboard = LocalClipboard.current
    val coroutineScope = rememberCoroutineScope()
    val spacing = LocalClashSpacing.current
    Column(
        modifier = modifier.padding(spacing.lg),
        verticalArrangement = Arrangement.spacedBy(spacing.md),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.v2_checkout_qrcode_tip),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Selectable, so the data can also be copied by hand.
        SelectionContainer { Text(qrCodeData, style = MaterialTheme.typography.bodySmall) }
        Row(horizontalArrangement = Arrangement.spacedBy(spacing.sm)) {
            ClashButton(
                text = stringResource(R.string.v2_checkout_copy_btn),
                onClick = { coroutineScope.launch { copyQrData(clipboard, qrCodeData) } },
                style = ClashButtonStyle.Primary,
            )
            ClashButton(
                text = stringResource(R.string.v2_checkout_back_select),
                onClick = onClose,
                style = ClashButtonStyle.Secondary,
            )
        }
    }
}
