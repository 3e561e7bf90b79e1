package com.github.kr328.clash.v2board.billing;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import kotlin.Unit;
import java.util.Collections;
import kotlin.coroutines.Continuation;

/**
 * Local Payment Strategy - Fallback for all builds.
 * Always signals to use native web payment.
 * Used when the configured strategy cannot be created.
 */
public final class LocalPaymentStrategyFallback implements PaymentStrategy {
    public final Context context;

    /**
     * PaymentManager builds this directly with new, so it is still available when reflective
     * creation fails.
     */
    public LocalPaymentStrategyFallback(Context context) {
        this.context = context;
    }

    @Override
    public Object initialize(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object queryProductPrices(List list, Continuation continuation) {
        return Collections.emptyMap();
    }

    /**
     * All arguments are ignored, so the result is the same for every plan, period and coupon.
     */
    @Override
    public Object pay(Activity activity, String productId, int planId, String period, int couponId,
                      Continuation continuation) {
        // Always fall back to native web payment
        return PaymentResult.UseNativeWebView.INSTANCE;
    }

    @Override
    public void release() {
        // No-op
    }
}
