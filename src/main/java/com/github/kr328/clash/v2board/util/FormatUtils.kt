/*
 * Formats subscription values for display: expiry times, traffic sizes, device counts, prices and
 * timestamps, and maps the device locale to a supported language code. The helpers keep no state;
 * formatCurrency reads the code cached in CurrencyManager.
 */
package com.github.kr328.clash.v2board.util

import android.content.Context
import com.overseaview.meta.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class FormatUtils {
    companion object {
        /**
         * expireAt is in Unix seconds, and 0 means unlimited. Remaining time is truncated, so 5400
         * seconds shows 1 hour left, and 30 days or more shows the date.
         */
        fun formatExpireTime(expireAt: Long, context: Context): String {
            if (expireAt == 0L) return context.getString(R.string.v2_format_unlimited)
            val now = System.currentTimeMillis() / 1000
            val diff = expireAt - now

            if (diff < 0L) return context.getString(R.string.v2_format_expired)

            return when {
                diff < 3600L -> context.getString(R.string.v2_format_min_left, (diff / 60).toInt())
                diff < 86400L ->
                    context.getString(
                        R.string.v2_format_hour_left,
                        (diff / 3600).toInt(),
                    )
                diff < 2592000L ->
                    context.getString(
                        R.string.v2_format_day_left,
                        (diff / 86400).toInt(),
                    )
                else -> formatTimestamp(expireAt, "yyyy-MM-dd")
            }
        }

        fun formatPlanTraffic(bytes: Long): String {
            if (bytes <= 0L) return "0 B"

            // Values under 1 MiB are taken as a count of gigabytes: 100 becomes 107374182400
            // bytes, shown as 100.00 GB.
            val value = if (bytes < 1024L * 1024L) {
                bytes * 1024L * 1024L * 1024L
            } else {
                bytes
            }

            return formatBytes(value)
        }

        fun formatBytes(bytes: Long): String {
            if (bytes <= 0) return "0 B"

            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            var size = bytes.toDouble()
            var unitIndex = 0

            // Divides by 1024 while the size is 1024 or more, stopping at TB, so 1536 gives 1.50
            // KB. String.format uses the default locale, so the decimal separator can vary.
            while (size >= 1024 && unitIndex < units.size - 1) {
                size /= 1024
                unitIndex++
            }

            return String.format("%.2f %s", size, units[unitIndex])
        }

        fun formatRemainingTraffic(used: Long, total: Long): String {
            val remaining = total - used
            return formatBytes(if (remaining < 0) 0 else remaining)
        }

        fun formatDeviceLimit(alive: Int, limit: Int, context: Context): String {
            val current = if (alive < 0) 0 else alive
            // A limit of 0 means unlimited, and a negative alive count shows as 0.
            return if (limit == 0) {
                "$current / ∞"
            } else {
                val unit = context.getString(R.string.v2_format_unit_device)
                "$current / $limit $unit"
            }
        }

        fun formatCurrency(cents: Int): String {
            // Falls back to CNY until a code is cached, and 1999 cents gives CNY 19.99.
            val code = CurrencyManager.cachedCode ?: "CNY"
            val amount = cents / 100.0
            return "$code %.2f".format(amount)
        }

        fun formatTimestamp(timestamp: Long, format: String): String {
            // Timestamps are Unix seconds, multiplied by 1000 for Date.
            val date = Date(timestamp * 1000)
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            return sdf.format(date)
        }

        fun getCurrentLanguageCode(context: Context): String {
            // Only the first locale counts, and any language other than zh, ja, ko, vi and fa maps
            // to en.
            return when (context.resources.configuration
                .locales
                .get(0)
                .language) {
                "zh" -> "zh"
                "ja" -> "ja"
                "ko" -> "ko"
                "vi" -> "vi"
                "fa" -> "fa"
                else -> "en"
            }
        }
    }
}
