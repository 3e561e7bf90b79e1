package com.github.kr328.clash.v2board.util

import android.content.Context
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import kotlinx.coroutines.runBlocking

/**
 * mapOf keeps insertion order. Keys are not prefix-free: "R" starts "R$", "RM" and "RSD", and "$"
 * ends "S$", "NT$" and "HK$". Any match by prefix or substring therefore depends on which key is
 * tried first. "¥", "￥" and "元" all map to CNY.
 */
object CurrencyManager {
    // 常见货币符号 -> ISO 4217 货币代码
    internal val symbolToCode = mapOf(
        // 亚洲常用
        "¥" to "CNY", // 人民币
        "￥" to "CNY",
        "元" to "CNY",
        "円" to "JPY", // 日元
        "₩" to "KRW", // 韩元
        "₹" to "INR", // 印度卢比
        "₱" to "PHP", // 菲律宾比索
        "฿" to "THB", // 泰铢
        "₫" to "VND", // 越南盾
        "₭" to "LAK", // 老挝基普
        "៛" to "KHR", // 柬埔寨瑞尔
        "₸" to "KZT", // 哈萨克坚戈
        "₺" to "TRY", // 土耳其里拉
        "₼" to "AZN", // 阿塞拜疆马纳特
        "₾" to "GEL", // 格鲁吉亚拉里
        "֏" to "AMD", // 亚美尼亚德拉姆
        "৳" to "BDT", // 孟加拉塔卡
        "रु" to "NPR", // 尼泊尔卢比
        "Rs" to "PKR", // 巴基斯坦卢比
        "ރ" to "MVR", // 马尔代夫拉菲亚
        "RM" to "MYR", // 马来西亚林吉特
        "S$" to "SGD", // 新加坡元
        "NT$" to "TWD", // 台币
        "HK$" to "HKD", // 港币
        // 美洲
        "$" to "USD", // 美元
        "US$" to "USD",
        "C$" to "CAD", // 加元
        "CA$" to "CAD",
        "MX$" to "MXN", // 墨西哥比索
        "R$" to "BRL", // 巴西雷亚尔
        "AR$" to "ARS", // 阿根廷比索
        "CL$" to "CLP", // 智利比索
        "COL$" to "COP", // 哥伦比亚比索
        "S/." to "PEN", // 秘鲁索尔
        "Bs" to "BOB", // 玻利维亚诺
        "₲" to "PYG", // 巴拉圭瓜拉尼
        "\$U" to "UYU", // 乌拉圭比索
        "RD$" to "DOP", // 多米尼加比索
        // 欧洲
        "€" to "EUR", // 欧元
        "£" to "GBP", // 英镑
        "₽" to "RUB", // 卢布
        "₴" to "UAH", // 乌克兰格里夫纳
        "zł" to "PLN", // 波兰兹罗提
        "Kč" to "CZK", // 捷克克朗
        "Ft" to "HUF", // 匈牙利福林
        "kr" to "SEK", // 瑞典克朗
        "Fr" to "CHF", // 瑞士法郎
        "lei" to "RON", // 罗马尼亚列伊
        "лв" to "BGN", // 保加利亚列弗
        "RSD" to "RSD", // 塞尔维亚第纳尔
        "ден" to "MKD", // 马其顿第纳尔
        // 大洋洲
        "A$" to "AUD", // 澳元
        "AU$" to "AUD",
        "NZ$" to "NZD", // 新西兰元
        // 非洲
        "R" to "ZAR", // 南非兰特
        "₦" to "NGN", // 奈拉
        "KSh" to "KES", // 肯尼亚先令
        "₵" to "GHS", // 塞地
        "E£" to "EGP", // 埃及镑
        // 中东
        "د.إ" to "AED", // 迪拉姆
        "ر.س" to "SAR", // 沙特里亚尔
        "د.ك" to "KWD", // 科威特第纳尔
        "ر.ق" to "QAR", // 卡塔尔里亚尔
        "ر.ع" to "OMR", // 阿曼里亚尔
        "د.ب" to "BHD", // 巴林第纳尔
        "₪" to "ILS", // 以色列新谢克尔
        "﷼" to "IRR", // 伊朗里亚尔
    )

    /**
     * Null until assigned; loadCurrencySymbol returns null while it is.
     */
    internal var preferences: V2BoardPreferences? = null

    /**
     * While null, formatCurrency prints "CNY".
     */
    internal var cachedCode: String? = null

    /**
     * Binds the preferences and restores the saved currency code, so amounts format with it from
     * the start.
     */
    fun init(context: Context) {
        preferences = V2BoardPreferences(context.applicationContext)
        cachedCode = runBlocking { loadCurrencySymbol() }
    }
}
