/*
 * Hands out one cached PaymentStrategy, built by loading a class by name through reflection.
 * Because isGooglePlayVersion returns false, createStrategy asks for LocalPaymentStrategy. Any
 * failure to find, construct or cast that class falls back to LocalPaymentStrategyFallback.
 * getStrategy builds the strategy on the first call and returns the cached one afterwards,
 * ignoring any context passed later. release calls the strategy's own release and clears the
 * cache, so the next getStrategy builds a new one.
 */
package com.github.kr328.clash.v2board.billing

import android.content.Context
import android.util.Log

import java.lang.reflect.Constructor

/**
 * Payment Manager - Factory for payment strategies.
 */
object PaymentManager {
    private var strategy: PaymentStrategy? = null

    /**
     * Check if this is a Google Play build
     */
    fun isGooglePlayVersion(): Boolean {
        return false
    }

    /**
     * Create strategy via reflection, falling back to LocalPaymentStrategyFallback on failure
     */
    private fun createStrategy(context: Context): PaymentStrategy {
        val className: String
        if (isGooglePlayVersion()) {
            // Google Play version - use GooglePlayBillingStrategy
            className = "com.github.kr328.clash.v2board.billing.GooglePlayBillingStrategy"
        } else {
            // Local version - use LocalPaymentStrategy
            className = "com.github.kr328.clash.v2board.billing.LocalPaymentStrategy"
        }

        Log.d("PaymentManager", "Creating strategy: " + className + ", isGooglePlayVersion=" + isGooglePlayVersion())

        try {
            val clazz: Class<*> = Class.forName(className)
            Log.d("PaymentManager", "Class found: " + clazz.getName())

            // The loaded class needs a public constructor taking exactly one Context, because
            // getConstructor finds no other kind.
            val cons: Constructor<*> = clazz.getConstructor(Context::class.java)
            Log.d("PaymentManager", "Constructor found: " + cons)

            // A class that does not implement PaymentStrategy throws ClassCastException here, and
            // the catch below turns that into the fallback as well.
            val instance = cons.newInstance(context) as PaymentStrategy
            Log.d("PaymentManager", "Strategy created successfully: " + instance.javaClass.getName())
            return instance

        } catch (e: Exception) {
            Log.e("PaymentManager", "Failed to create strategy via reflection: " + className, e)
            Log.e("PaymentManager", "Falling back to LocalPaymentStrategyFallback")
            return LocalPaymentStrategyFallback(context)
        }
    }

    /**
     * Get or create the payment strategy.
     */
    fun getStrategy(context: Context): PaymentStrategy {
        if (PaymentManager.strategy == null) {
            PaymentManager.strategy = createStrategy(context)
        }

        return PaymentManager.strategy!!
    }

    /**
     * Release the current strategy
     */
    fun release() {
        val currentStrategy = PaymentManager.strategy
        if (currentStrategy != null) {
            currentStrategy.release()
        }

        PaymentManager.strategy = null
    }
}
