/*
 * Holds one traffic record and turns it into display values: the timestamp is formatted according
 * to its record type, and upload and download are summed.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 流量使用记录
 */
data class TrafficLog(
    val record_at: Long,      // 记录时间戳（秒）
    val u: Long,              // 上传流量
    val d: Long,              // 下载流量
    val record_type: String   // 记录类型：d=天, m=月
) {
    /**
     * 获取格式化的日期时间
     */
    fun getFormattedTime(): String {
        // record_at is in seconds but Date expects milliseconds, hence the multiplication by 1000.
        val date = Date(record_at * 1000)
        // Daily records show month, day and time, monthly ones show year and month, and any other
        // type falls back to the full date.
        val format = when (record_type) {
            "d" -> SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
            "m" -> SimpleDateFormat("yyyy-MM", Locale.getDefault())
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        }
        // A new formatter is built on each call; output follows the device's default locale and
        // time zone.
        return format.format(date)
    }
    
    /**
     * 获取总流量
     */
    fun getTotalTraffic(): Long {
        // For example, u=300 and d=700 give 1000, in the same unit as the fields.
        return u + d
    }
}
