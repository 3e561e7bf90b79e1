/*
 * Holds a plan record that Gson maps from the server's JSON, with one optional price for each
 * billing period. Both helpers read the same nullable price fields, and a null price means that
 * option is absent. The first helper lists the prices that are present, each tagged with its JSON
 * key. The second helper returns the smallest of those prices.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * 套餐详情响应
 */
data class PlanDetail(
    @SerializedName("id") val id: Int,
    @SerializedName("group_id") val groupId: Int,
    @SerializedName("transfer_enable") val transferEnable: Long,
    @SerializedName("name") val name: String,
    @SerializedName("show") val show: Int,
    @SerializedName("sort") val sort: Int?,
    @SerializedName("renew") val renew: Int?,
    @SerializedName("content") val content: String?,
    @SerializedName("month_price") val monthPrice: Int?,
    @SerializedName("quarter_price") val quarterPrice: Int?,
    @SerializedName("half_year_price") val halfYearPrice: Int?,
    @SerializedName("year_price") val yearPrice: Int?,
    @SerializedName("two_year_price") val twoYearPrice: Int?,
    @SerializedName("three_year_price") val threeYearPrice: Int?,
    @SerializedName("onetime_price") val onetimePrice: Int?,
    @SerializedName("reset_price") val resetPrice: Int?,
    @SerializedName("reset_traffic_method") val resetTrafficMethod: Int?
) {
    /**
     * 获取可用的价格选项
     */
    fun getAvailablePrices(): List<Pair<String, Int>> {
        // Entries are added in a fixed order from month to reset. Each label reuses the field's
        // JSON key.
        val prices = mutableListOf<Pair<String, Int>>()

        // A null price is skipped, but a price of zero is still added.
        monthPrice?.let { prices.add("month_price" to it) }
        quarterPrice?.let { prices.add("quarter_price" to it) }
        halfYearPrice?.let { prices.add("half_year_price" to it) }
        yearPrice?.let { prices.add("year_price" to it) }
        twoYearPrice?.let { prices.add("two_year_price" to it) }
        threeYearPrice?.let { prices.add("three_year_price" to it) }
        onetimePrice?.let { prices.add("onetime_price" to it) }
        resetPrice?.let { prices.add("reset_price" to it) }

        // Returns an empty list when every price is null.
        return prices
    }

    /**
     * 获取最低价格
     */
    fun getLowestPrice(): Int? {
        // The reset price is counted together with the period prices, so it can end up as the
        // minimum.
        val prices = listOfNotNull(
            monthPrice,
            quarterPrice,
            halfYearPrice,
            yearPrice,
            twoYearPrice,
            threeYearPrice,
            onetimePrice,
            resetPrice
        )

        // Example: month 1000 and year 10000 give 1000. If every price is null, the result is
        // null.
        return prices.minOrNull()
    }
}
