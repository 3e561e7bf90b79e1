/*
 * Adapts the invite screen's view model and dialog flags into the callback-based
 * InviteScreenContent overload, which fills the given padding. Data arrives as plain values the
 * caller has already read, and user actions flow back out through lambdas. Invite generation and
 * detail loading go to the view model. The transfer and withdraw buttons only set the shared
 * MutableState flags, so whoever owns those flags shows the dialogs.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * @param snackbarHostState 消息提示状态
 * @param clipboardManager  剪贴板管理器
 * @param viewModel         ViewModel
 * @param state             页面状态
 * @param inviteUrl         邀请链接
 * @param commissionRate    佣金比例
 * @param overview          统计概览
 * @param detailsState      明细状态
 * @param withdrawEnabled   是否允许提现
 * @param showTransferDialog 划转弹窗显示状态
 * @param showWithdrawDialog 提现弹窗显示状态
 * @param paddingValues     内容内边距
 */
@Composable
internal fun InviteScreenContent(
    snackbarHostState: androidx.compose.material3.SnackbarHostState,
    clipboardManager: androidx.compose.ui.platform.Clipboard,
    viewModel: InviteViewModel,
    state: InviteState,
    inviteUrl: String,
    commissionRate: Int,
    overview: InviteOverview,
    detailsState: InviteDetailsState,
    withdrawEnabled: Boolean,
    showTransferDialog: MutableState<Boolean>,
    showWithdrawDialog: MutableState<Boolean>,
    paddingValues: PaddingValues,
) {
    // The other overload is chosen by its parameter list, which takes lambdas instead of the view
    // model and flags. Both detail callbacks call loadInviteDetails, and nothing here opens a
    // dialog directly.
    InviteScreenContent(
        state = state,
        inviteUrl = inviteUrl,
        commissionRate = commissionRate,
        overview = overview,
        detailsState = detailsState,
        withdrawEnabled = withdrawEnabled,
        snackbarHostState = snackbarHostState,
        clipboardManager = clipboardManager,
        onGenerateInvite = { 
            viewModel.generateCode() 
        },
        onLoadDetails = { 
            viewModel.loadInviteDetails() 
        },
        onLoadMoreDetails = { 
            viewModel.loadInviteDetails() 
        },
        onTransferClick = { 
            showTransferDialog.value = true 
        },
        onWithdrawClick = { 
            showWithdrawDialog.value = true 
        },
        modifier = Modifier.fillMaxSize().padding(paddingValues)
    )
}
