package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * 计划数据模型
 */
data class Plan(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("name")
    val name: String,
    
    @SerializedName("month_price")
    val monthPrice: Int?,
    
    @SerializedName("quarter_price")
    val quarterPrice: Int?,
    
    @SerializedName("half_year_price")
    val halfYearPrice: Int?,
    
    @SerializedName("year_price")
    val yearPrice: Int?,
    
    @SerializedName("two_year_price")
    val twoYearPrice: Int?,
    
    @SerializedName("three_year_price")
    val threeYearPrice: Int?,
)
