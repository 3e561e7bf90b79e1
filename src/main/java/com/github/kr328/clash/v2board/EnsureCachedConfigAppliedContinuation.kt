/*
 * Carries ensureCachedConfigApplied's state across suspensions by extending the internal
 * ContinuationImpl, which the suppressions allow; each resume stores the result, flags label, then
 * calls the method again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.github.kr328.clash.v2board

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumption state for ensureCachedConfigApplied; the sign bit of label marks a resumed call.
internal class EnsureCachedConfigAppliedContinuation(private val owner: V2BoardInitializer, completion: Continuation<Any?>?): ContinuationImpl(completion) {
    var initializer: V2BoardInitializer? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        // Returns whatever that call returns, including the coroutine suspension marker.
        return owner.ensureCachedConfigApplied(this)
    }
}
