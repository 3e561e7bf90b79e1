/*
 * Builds the account screen from several view-model flows and drives its dialogs with flags held
 * at screen level. UserCenterScreen collects the user info and three operation states, and runs
 * one LaunchedEffect per state to react to results. It owns the flags for the password,
 * password-result, reset, reset-result and deposit dialogs, and hands UserCenterScreenContent only
 * openers that set those flags. The content cards read the user data passed in, while
 * SubscriptionManagementCard collects the Google Play and restore flows itself and passes them to
 * GooglePlaySubscriptionSection. View-model calls are wrapped in UserCenterActions instances made
 * with different integer arguments.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.github.kr328.clash.v2board.data.api.model.response.UserInfo
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashErrorState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashLoadingState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashMetricChip
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.github.kr328.clash.v2board.presentation.ui.common.tabletListContainer
import com.github.kr328.clash.v2board.presentation.ui.plan.PeriodSelectionDialogContent
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R
import java.math.RoundingMode

// Account screen: user info, wallet with deposit, notification switches, subscription reset and
// restore, password change and logout. onRecharge gets the deposit amount in cents.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserCenterScreen(
    viewModel: UserCenterViewModel,
    onRecharge: (Int?) -> Unit = {},
    onLogout: () -> Unit = {},
    onBack: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    showTopBar: Boolean = true,
) {
    // The context is captured here because the password confirm action takes it as its first
    // argument.
    val context = LocalContext.current
    val userInfo = viewModel.userInfo.collectAsState()
    val changePasswordState = viewModel.changePasswordState.collectAsState()
    val updateSettingsState = viewModel.updateSettingsState.collectAsState()
    val resetSecurityState = viewModel.resetSecurityState.collectAsState()
    // One snackbar host is shared by the effects here and by the subscription section, which gets
    // it through the content.
    val snackbarHostState = remember { SnackbarHostState() }
    val showChangePasswordDialog = remember { mutableStateOf(false) }
    // The result dialog shows changePasswordRemoteError as its text, and that text is empty while
    // the value is null.
    val showChangePasswordResultDialog = remember { mutableStateOf(false) }
    // The same holder is also passed to the dialog fields' change callback, which clears it
    // together with the local error on each edit.
    val changePasswordRemoteError = remember { mutableStateOf<String?>(null) }
    val showResetSecurityDialog = remember { mutableStateOf(false) }
    // A non-null value is what shows the reset result dialog, and setting it back to null closes
    // that dialog.
    val resetSecurityResultMessage = remember { mutableStateOf<String?>(null) }
    val showDepositDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, the user info load runs once when the screen enters composition and does not
    // repeat on recomposition.
    LaunchedEffect(Unit) { loadUserInfoEffect(viewModel) }
    // Keyed on the state value, this effect restarts for each new password state. A run still in
    // progress is cancelled if the state changes again first.
    LaunchedEffect(changePasswordState.value) {
        changePasswordStateEffect(
            viewModel, snackbarHostState, changePasswordState, changePasswordRemoteError,
            showChangePasswordDialog, showChangePasswordResultDialog,
        )
    }
    // The effect gets both the reset dialog flag and the result message holder, and it restarts
    // whenever the reset state changes.
    LaunchedEffect(resetSecurityState.value) {
        resetSecurityStateEffect(viewModel, resetSecurityState, showResetSecurityDialog, resetSecurityResultMessage)
    }
    // The settings effect restarts for each new settings state and uses the shared snackbar host.
    LaunchedEffect(updateSettingsState.value) { updateSettingsStateEffect(snackbarHostState, viewModel, updateSettingsState) }

    Scaffold(
        modifier = modifier,
        topBar = { if (showTopBar) ClashTopBar(title = stringResource(R.string.v2_title_user), onNavigateBack = onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { paddingValues ->
        UserCenterScreenContent(
            userInfo.value, viewModel, snackbarHostState,
            { showChangePasswordDialog.value = true },
            { showResetSecurityDialog.value = true },
            { showDepositDialog.value = true },
            Modifier.padding(paddingValues),
            onLogout,
        )
    }

    // The four field states are remembered inside the if, so closing the dialog drops them. Each
    // opening starts with empty fields and no error.
    if (showChangePasswordDialog.value) {
        val oldPassword = remember { mutableStateOf("") }
        val newPassword = remember { mutableStateOf("") }
        val confirmPassword = remember { mutableStateOf("") }
        val passwordError = remember { mutableStateOf<String?>(null) }
        // While the change is loading, outside dismissal is ignored and both buttons are disabled.
        // A request in flight cannot be sent twice or closed from the UI.
        val isLoading = changePasswordState.value is OperationState.Loading
        AlertDialog(
            onDismissRequest = { if (!isLoading) showChangePasswordDialog.value = false },
            title = { Text(stringResource(R.string.v2_uc_pwd_title)) },
            text = {
                // The plan package's dialog class carries the three password fields (any classId but 0).
                PeriodSelectionDialogContent(
                    { passwordError.value = null; changePasswordRemoteError.value = null },
                    changePasswordRemoteError.value, oldPassword, passwordError, newPassword, confirmPassword, 1,
                )()
            },
            confirmButton = {
                TextButton(
                    onClick = ChangePasswordConfirmAction(
                        context, {}, viewModel::changePassword, oldPassword, passwordError, newPassword, confirmPassword,
                    ),
                    enabled = !isLoading,
                ) { ResetSecurityButtonContent(1, isLoading) }
            },
            dismissButton = {
                TextButton({ showChangePasswordDialog.value = false }, enabled = !isLoading) {
                    Text(stringResource(R.string.v2_action_cancel))
                }
            },
        )
    }
    // Its onDismissRequest does nothing, so back presses and outside taps cannot close it. Only
    // the confirm button leaves, clearing the flag before it calls onLogout.
    if (showChangePasswordResultDialog.value) {
        // The password change already signed the session out; confirming leaves the account screen.
        AlertDialog(
            onDismissRequest = {},
            title = { Text(stringResource(R.string.v2_dialog_title_tip)) },
            text = { Text(changePasswordRemoteError.value.orEmpty()) },
            confirmButton = {
                TextButton({ showChangePasswordResultDialog.value = false; onLogout() }) {
                    Text(stringResource(R.string.v2_action_confirm))
                }
            },
        )
    }
    // The same loading guard as the password dialog applies: outside dismissal and both buttons
    // are blocked while the reset runs.
    if (showResetSecurityDialog.value) {
        val isLoading = resetSecurityState.value is OperationState.Loading
        AlertDialog(
            onDismissRequest = { if (!isLoading) showResetSecurityDialog.value = false },
            title = { Text(stringResource(R.string.v2_uc_reset_sub)) },
            text = { Text(stringResource(R.string.v2_uc_reset_sub_confirm)) },
            confirmButton = {
                TextButton(UserCenterActions(viewModel, 0), enabled = !isLoading) { ResetSecurityButtonContent(0, isLoading) }
            },
            dismissButton = {
                TextButton({ showResetSecurityDialog.value = false }, enabled = !isLoading) {
                    Text(stringResource(R.string.v2_action_cancel))
                }
            },
        )
    }
    // Visibility depends only on the message, and both the close button and an outside tap set it
    // to null.
    resetSecurityResultMessage.value?.let { message ->
        AlertDialog(
            onDismissRequest = { resetSecurityResultMessage.value = null },
            title = { Text(stringResource(R.string.v2_dialog_title_tip)) },
            text = { Text(message) },
            confirmButton = {
                TextButton({ resetSecurityResultMessage.value = null }) { Text(stringResource(R.string.v2_action_close)) }
            },
        )
    }
    // "12.345" moves to 1234.5 and rounds half up to 1235, and "10" gives 1000. Text that does not
    // parse as a number becomes null, and that null is passed to onRecharge as is. The flag is
    // cleared before onRecharge runs.
    DepositDialogLambda(showDepositDialog.value, { showDepositDialog.value = false }) { amount ->
        showDepositDialog.value = false
        // The dialog passes the typed amount; the checkout takes it in cents.
        onRecharge(amount.toBigDecimalOrNull()?.movePointRight(2)?.setScale(0, RoundingMode.HALF_UP)?.toInt())
    }()
}

// Body by state: loader, error with retry, or the account cards. The three openers show the
// password, reset and deposit dialogs.
@Composable
internal fun UserCenterScreenContent(
    state: UserCenterState,
    viewModel: UserCenterViewModel,
    snackbarHostState: SnackbarHostState,
    onChangePassword: () -> Unit,
    onResetSecurity: () -> Unit,
    onDeposit: () -> Unit,
    modifier: Modifier = Modifier,
    onLogout: () -> Unit = {},
) {
    val spacing = LocalClashSpacing.current
    // Loading and Error take the padded modifier directly. Only Success adds scrolling and the
    // tablet container.
    when (state) {
        is UserCenterState.Loading -> ClashLoadingState(modifier, stringResource(R.string.v2_home_state_loading))
        is UserCenterState.Error -> ClashErrorState(state.message, UserCenterActions(viewModel, 1), modifier)
        is UserCenterState.Success<*> -> {
            // Success is generic, so its payload is cast here. The view model must put a UserInfo
            // into it for this branch.
            val info = state.data as UserInfo
            Column(
                modifier = modifier.verticalScroll(rememberScrollState()).tabletListContainer().padding(spacing.md),
                verticalArrangement = Arrangement.spacedBy(spacing.md),
            ) {
                ClashCard(modifier = Modifier.fillMaxWidth()) {
                    Text(info.email, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Text(
                        stringResource(R.string.v2_home_sub_expire_prefix) + FormatUtils.formatExpireTime(info.expiredAt, LocalContext.current),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // The deposit button is always enabled here, because true is passed for enabled.
                WalletCardLambda(info.balance, info.commissionBalance, onDeposit, true, 0)()
                // Null reminder flags are treated as 0, which means off. Each change goes straight
                // to updateUserSettings with both values.
                NotificationSettingsCardLambda(info.remindExpire ?: 0, info.remindTraffic ?: 0) { expire, traffic ->
                    viewModel.updateUserSettings(expire, traffic)
                }()
                // The subscription card collects its own flows, so that collection is scoped to
                // the card rather than the whole screen.
                SubscriptionManagementCardLambda(viewModel, snackbarHostState, onResetSecurity, 0)()
                ClashButton(
                    stringResource(R.string.v2_uc_change_pwd), onChangePassword, style = ClashButtonStyle.Secondary,
                    icon = Icons.Filled.Lock, fillMaxWidth = true,
                )
                // The extra section spacing sets the logout button apart from the other actions.
                Spacer(Modifier.height(spacing.sectionSpacing))
                ClashButton(
                    stringResource(R.string.v2_action_logout), onLogout, style = ClashButtonStyle.Danger,
                    icon = Icons.AutoMirrored.Filled.ExitToApp, fillMaxWidth = true,
                )
            }
        }
    }
}

// Balance and commission, with the deposit button.
@Composable
internal fun WalletCard(balance: Int, commissionBalance: Int, onClick: () -> Unit, enabled: Boolean) {
    val spacing = LocalClashSpacing.current
    ClashCard(modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(spacing.md)) {
            // Both amounts go through formatCurrency, which PlanUtils also uses for cent amounts.
            // A weight of 1 on each chip splits the row evenly.
            ClashMetricChip(stringResource(R.string.v2_uc_balance), FormatUtils.formatCurrency(balance), Modifier.weight(1f))
            ClashMetricChip(stringResource(R.string.v2_uc_commission), FormatUtils.formatCurrency(commissionBalance), Modifier.weight(1f))
        }
        Spacer(Modifier.height(spacing.md))
        ClashButton(stringResource(R.string.v2_uc_recharge_title), onClick, enabled = enabled, fillMaxWidth = true)
    }
}

// The expiry and traffic reminder switches; each change reports both as 1/0.
@Composable
internal fun NotificationSettingsCard(remindExpire: Int, remindTraffic: Int, onChanged: (Int, Int) -> Unit) {
    // The state is keyed on the incoming value, so fresh user info with a different flag resets
    // the switch. A local toggle survives only while the input stays the same. Only 1 counts as
    // on, and any other value counts as off.
    val expire = remember(remindExpire) { mutableStateOf(remindExpire == 1) }
    val traffic = remember(remindTraffic) { mutableStateOf(remindTraffic == 1) }
    ClashCard(modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.v2_uc_notify_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        // Each NotificationSwitchChange gets its own state, the other switch's state and an index:
        // 0 for expire, 1 for traffic. The order of the two states is swapped between the entries.
        listOf(
            Triple(R.string.v2_uc_remind_expire, expire, NotificationSwitchChange(onChanged, expire, traffic, 0)),
            Triple(R.string.v2_uc_remind_traffic, traffic, NotificationSwitchChange(onChanged, traffic, expire, 1)),
        ).forEach { (label, state, onChange) ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(label), style = MaterialTheme.typography.bodyMedium)
                Switch(checked = state.value, onCheckedChange = onChange)
            }
        }
    }
}

// Subscription link reset and the Google Play subscription section.
@Composable
internal fun SubscriptionManagementCard(viewModel: UserCenterViewModel, snackbarHostState: SnackbarHostState, onReset: () -> Unit) {
    val spacing = LocalClashSpacing.current
    // Both flows are collected here rather than passed in from the screen.
    val subscriptionState = viewModel.googlePlaySubscriptionState.collectAsState()
    val restoreState = viewModel.restorePurchaseState.collectAsState()
    ClashCard(modifier = Modifier.fillMaxWidth()) {
        Row(horizontalArrangement = Arrangement.spacedBy(spacing.xs), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Security, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Text(stringResource(R.string.v2_uc_sub_manage), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        }
        HorizontalDivider(Modifier.padding(vertical = spacing.sm))
        ClashButton(
            stringResource(R.string.v2_uc_reset_sub), onReset, style = ClashButtonStyle.Secondary,
            icon = Icons.Filled.Refresh, fillMaxWidth = true,
        )
        // Restore and reset-restore are UserCenterActions made with 3 and 4. The dismiss slot gets
        // an empty lambda.
        GooglePlaySubscriptionSectionLambda(
            subscriptionState.value, restoreState.value, snackbarHostState,
            UserCenterActions(viewModel, 3), UserCenterActions(viewModel, 4), {},
        )()
    }
}

// Google Play subscription: the purchase details when active, else the restore button (restoring
// runs only in the Google Play build). Restore results are shown as snackbars.
@Composable
internal fun GooglePlaySubscriptionSection(
    state: GooglePlaySubscriptionState,
    restoreState: OperationState,
    snackbarHostState: SnackbarHostState,
    onRestore: () -> Unit,
    onResetRestoreState: () -> Unit,
    onRestoreDismiss: () -> Unit,
) {
    val spacing = LocalClashSpacing.current
    val scope = rememberCoroutineScope()
    // The effect is keyed on the restore state, so each new result restarts it. It gets a
    // coroutine scope tied to the composition, which outlives a single run of the effect.
    LaunchedEffect(restoreState) { restoreStateEffect(restoreState, scope, onResetRestoreState, snackbarHostState) }
    when (state) {
        is GooglePlaySubscriptionState.Loading -> CircularProgressIndicator(Modifier.padding(spacing.sm))
        is GooglePlaySubscriptionState.Active -> {
            // A purchase that no longer auto-renews counts as cancelled and gets the error color.
            // An auto-renewing one uses primary.
            val cancelled = !state.purchase.isAutoRenewing
            SubscriptionPurchaseDetails(
                spacing, cancelled, state.purchase, Icons.Filled.VerifiedUser,
                if (cancelled) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
            )
        }
        is GooglePlaySubscriptionState.Error -> Text(state.message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        else -> {}
    }
    // The restore button shows in Error and in any state not matched above. It is hidden while the
    // subscription is loading or active.
    if (state !is GooglePlaySubscriptionState.Active && state !is GooglePlaySubscriptionState.Loading) {
        // The button is disabled while a restore runs, and during that time a 16 dp spinner
        // replaces the restore icon.
        TextButton(onRestore, enabled = restoreState !is OperationState.Loading) {
            if (restoreState is OperationState.Loading) {
                CircularProgressIndicator(Modifier.padding(end = spacing.xs).width(16.dp).height(16.dp), strokeWidth = 2.dp)
            } else {
                Icon(Icons.Filled.Restore, contentDescription = null)
            }
            Spacer(Modifier.width(spacing.xs))
            Text(stringResource(R.string.v2_uc_gp_restore))
        }
    }
}

// Deposit dialog, shown while enabled; onConfirm gets the trimmed amount text.
@Composable
internal fun DepositDialog(enabled: Boolean, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // The early return takes the remembered state out of composition, so each opening starts with
    // an empty amount and no error.
    if (!enabled) return
    val amountText = remember { mutableStateOf("") }
    val amountError = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    Dialog(onDismissRequest = onDismiss) {
        // The content gets the amount and error holders along with onConfirm and onDismiss. In
        // this screen the caller's onConfirm also clears the flag that shows the dialog.
        DepositDialogContent(LocalClashSpacing.current, amountText, amountError, onConfirm, context, onDismiss)
    }
}
