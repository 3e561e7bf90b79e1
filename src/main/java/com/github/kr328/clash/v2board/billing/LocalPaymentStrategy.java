package com.github.kr328.clash.v2board.billing;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import java.util.Collections;
import kotlin.coroutines.Continuation;

/**
 * Local Payment Strategy.
 * Always signals to use web payment.
 */
public final class LocalPaymentStrategy implements PaymentStrategy {
    private final Context context;

    /**
     * PaymentManager finds this public Context constructor by reflection; if its signature
     * changes, creation falls back to LocalPaymentStrategyFallback.
     */
    public LocalPaymentStrategy(Context context) {
        super();
        this.context = context;
    }

    @Override
    public Object initialize(Continuation<? super Unit> continuation) {
        // No-op for local payment
        return Unit.INSTANCE;
    }

    /**
     * Returns at once without suspending, so no product id ever gets a price.
     */
    @Override
    public Object queryProductPrices(List<String> productIds, Continuation<? super Map<String, ProductPrice>> continuation) {
        // No product prices for local payment
        return Collections.emptyMap();
    }

    /**
     * Every argument is ignored; the caller is always sent to the web payment flow.
     */
    @Override
    public Object pay(Activity activity, String productId, int planId, String period, int couponId,
                      Continuation<? super PaymentResult> continuation) {
        // Local payment always falls back to web payment
        // (Google Play version uses GooglePlayBillingStrategy instead)
        return PaymentResult.UseNativeWebView.INSTANCE;
    }

    @Override
    public void release() {
        // No-op for local payment
    }
}
