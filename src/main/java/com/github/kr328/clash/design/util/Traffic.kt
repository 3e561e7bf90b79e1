package com.github.kr328.clash.design.util

/**
 * Bytes of one packed 32-bit traffic counter (half of the core's traffic total): the top 2 bits
 * give the unit (0 B, 1 KiB, 2 MiB, 3 GiB) and the low 30 bits the count in that unit.
 */
fun scaleTraffic(value: Long): Long =
    (value and 0x3FFFFFFFL) shl (10 * ((value ushr 30) and 3L).toInt())

/** [bytes] for display: "512 B", "1.50 KiB", … up to TiB. */
fun trafficString(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    var value = bytes.toDouble()
    var unit = 0
    while (value >= 1024 && unit < 4) {
        value /= 1024
        unit++
    }
    return "%.2f %s".format(value, arrayOf("B", "KiB", "MiB", "GiB", "TiB")[unit])
}
