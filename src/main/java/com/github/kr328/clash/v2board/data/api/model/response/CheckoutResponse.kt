/*
 * Sorts a checkout answer into payment paths using type and data: already paid, a QR code, or
 * content for a web view.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.JsonElement

/**
 * Checkout 下单及支付响应
 *
 * type: -1 或 data 为 "true" 表示已直接完成，type: 0 表示生成了二维码 URL，
 * type: 1 表示生成了跳转链接
 */
data class CheckoutResponse(
    val type: Int,
    val data: String?,
    val raw: JsonElement? = null
) {

    /**
     * Either signal counts, so data "true" means paid even when type is 1.
     */
    fun isInstantSuccess(): Boolean = type == -1 || data == "true"

    fun isQRCode(): Boolean = type == 0 && !data.isNullOrBlank()

    fun needsWebView(): Boolean {
        val normalized = data?.trim().orEmpty()
        if (normalized.isEmpty()) return false
        // Data starting with "<" is markup such as a form, so it goes to a web view whatever the
        // type.
        if (normalized.startsWith("<", ignoreCase = true)) return true
        // An http link opens in a web view only for type 1; with type 0 it is a QR code URL
        // instead.
        return type == 1 && normalized.startsWith("http", ignoreCase = true)
    }

    fun isFormSubmit(): Boolean = data?.trim().orEmpty().startsWith("<form", ignoreCase = true)

    /**
     * Returns data untrimmed, or null when needsWebView is false.
     */
    fun webContent(): String? = data?.takeIf { needsWebView() }
}
