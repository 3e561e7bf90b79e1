/*
 * Runs as a coroutine side effect that reports a successful ticket creation to the caller.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope

/**
 * 工单创建成功后调用回调的副作用
 */
class TicketCreatedEffect(
    private val onTicketCreated: () -> Unit,
    private val createState: State<CreateTicketState>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The state is read once per run, so the callback fires only if it is already Success then.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (createState.value is CreateTicketState.Success) onTicketCreated()
    }
}
