package com.github.kr328.clash.v2board.billing;

import android.app.Activity;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The Continuation parameters mark Kotlin suspend functions; each returns its result or the
 * coroutine suspension marker.
 */
public interface PaymentStrategy {
    Object initialize(Continuation<? super Unit> continuation);

    Object pay(Activity activity, String productId, int planId, String period, int couponId,
                Continuation<? super PaymentResult> continuation);
    Object queryProductPrices(List<String> productIds, Continuation<? super Map<String, ProductPrice>> continuation);
    void release();
}
