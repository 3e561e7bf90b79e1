package com.github.kr328.clash.v2board.presentation.ui.notice

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class NoticeListScreen1(
    val viewModel: NoticeViewModel,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Each call builds a fresh copy through create, so one instance can be started many times.
     */
    override operator fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<Unit>
    ): Any? {
        return (create(scope, continuation) as NoticeListScreen1).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows any failure passed in before the notices are loaded.
        result.getOrThrow()
        // Loads without refresh, once per launch; nothing here suspends.
        viewModel.loadNotices(refresh = false)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = NoticeListScreen1(
            viewModel,
            completion as Continuation<Any?>
        )
        return lambda as Continuation<Unit>
    }
}
