package com.github.kr328.clash.v2board.billing;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;

/**
 * Payment Manager - Factory for payment strategies.
 */
public final class PaymentManager {
    public static final PaymentManager INSTANCE = new PaymentManager();
    
    /**
     * Null until the first getStrategy call and again after release.
     */
    private static PaymentStrategy strategy;

    private PaymentManager() {
    }

    /**
     * Check if this is a Google Play build
     */
    public boolean isGooglePlayVersion() {
        // Always false, so createStrategy only ever names LocalPaymentStrategy.
        return false;
    }

    /**
     * Create strategy via reflection, falling back to LocalPaymentStrategyFallback on failure
     */
    private PaymentStrategy createStrategy(Context context) {
        String className;
        if (isGooglePlayVersion()) {
            // Google Play version - use GooglePlayBillingStrategy
            className = "com.github.kr328.clash.v2board.billing.GooglePlayBillingStrategy";
        } else {
            // Local version - use LocalPaymentStrategy
            className = "com.github.kr328.clash.v2board.billing.LocalPaymentStrategy";
        }

        Log.d("PaymentManager", "Creating strategy: " + className + ", isGooglePlayVersion=" + isGooglePlayVersion());

        try {
            // A missing class, a missing constructor, a throwing constructor or a failed cast all
            // land in the catch below.
            Class<?> clazz = Class.forName(className);
            Log.d("PaymentManager", "Class found: " + clazz.getName());

            Constructor<?> cons = clazz.getConstructor(Context.class);
            Log.d("PaymentManager", "Constructor found: " + cons);

            PaymentStrategy instance = (PaymentStrategy) cons.newInstance(context);
            Log.d("PaymentManager", "Strategy created successfully: " + instance.getClass().getName());
            return instance;

        } catch (Exception e) {
            Log.e("PaymentManager", "Failed to create strategy via reflection: " + className, e);
            Log.e("PaymentManager", "Falling back to LocalPaymentStrategyFallback");
            // getStrategy caches this fallback, so nothing retries the reflective path until
            // release clears it.
            return new LocalPaymentStrategyFallback(context);
        }
    }

    /**
     * Get or create the payment strategy.
     */
    public PaymentStrategy getStrategy(final Context context) {
        // The context is only used on the first call; later calls return the cached strategy and
        // ignore theirs.
        if (PaymentManager.strategy == null) {
            PaymentManager.strategy = createStrategy(context);
        }

        return PaymentManager.strategy;
    }

    /**
     * Release the current strategy
     */
    public void release() {
        PaymentStrategy currentStrategy = PaymentManager.strategy;
        if (currentStrategy != null) {
            currentStrategy.release();
        }

        // Cleared even when it was already null, so the next getStrategy builds a new strategy.
        PaymentManager.strategy = null;
    }
}
