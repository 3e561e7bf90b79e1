/*
 * Polls the repository for one order's status as a cold flow, emitting a result after each check.
 * Polling stops at the first completed, cancelled, expired, failed or unknown status, or after the
 * attempt limit. Each collection starts a fresh polling run.
 */
package com.github.kr328.clash.v2board.domain.usecase.order

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class QueryOrderStatusUseCase(
    private val repository: V2BoardRepository
) {
    operator fun invoke(tradeNo: String): Flow<OrderStatusResult> = flow {
        // With 60 attempts spaced 3000 ms apart, a still-pending order is waited on for roughly
        // 180 seconds plus request time before Timeout.
        val maxAttempts = 60  // 最多重试60次
        val intervalMs = 3000L  // 每3秒重试一次
        
        // The attempt counter is 1-based, so Pending reports progress from 1/60 up to 60/60.
        for (attempt in 1..maxAttempts) {
            val result = repository.checkOrderStatus(tradeNo)
            
            if (result.isFailure) {
                emit(OrderStatusResult.Error(
                    result.exceptionOrNull()?.message ?: "查询订单状态失败"
                ))
                // Returning here ends the flow, so Timeout is never emitted after an Error.
                return@flow
            }
            
            val status = result.getOrThrow()
            
            when (status) {
                1 -> {
                    // 订单已完成
                    emit(OrderStatusResult.Completed)
                    return@flow
                }
                2 -> {
                    // 订单已取消
                    emit(OrderStatusResult.Cancelled)
                    return@flow
                }
                3 -> {
                    // 订单已过期
                    emit(OrderStatusResult.Expired)
                    return@flow
                }
                0 -> {
                    // 待支付，继续等待
                    emit(OrderStatusResult.Pending(attempt, maxAttempts))
                    // The delay also runs after the 60th pending check, so Timeout comes one
                    // interval after the last Pending.
                    delay(intervalMs)
                }
                else -> {
                    // Status codes outside 0–3 stop polling instead of waiting on them.
                    emit(OrderStatusResult.Error("未知的订单状态: $status"))
                    return@flow
                }
            }
        }
        
        // 超过最大重试次数
        emit(OrderStatusResult.Timeout)
    }
}
