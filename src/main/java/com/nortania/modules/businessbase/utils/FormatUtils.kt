/*
 * Turns numeric strings, counts, ratios and epoch-millisecond timestamps into display text, and no
 * state is shared between calls. Each @JvmName function is a plain entry point for Java that only
 * forwards to the nullable-receiver extension of the same name. max and min pass their result
 * through formatTwoDecimals, and ratio yields the 0..1 value that formatPercent renders.
 */
package com.nortania.modules.businessbase.utils

import com.nortania.common.time.DateUtil
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 通用格式化工具类
 *
 * 封装常用的字符串格式、数值比较、百分比计算、时间格式化等工具方法。
 * 不含缓存相关逻辑，不依赖 Android Context。
 */
object FormatUtils {

    /**
     * 按数值大小比较两个字符串
     *
     * 返回 0 表示相等或都无法解析，返回 1 表示 A 小于 B 或 A 无法解析，
     * 返回 2 表示 A 大于 B 或 B 无法解析。
     */
    fun compare(keywordA: String?, keywordB: String?): Int {
        // Parsing as numbers makes "3" versus "10" return 1 (3 < 10), where comparing the text
        // would rank "3" higher; unlike max and min, a "%" sign leaves the value unparsable.
        val a = keywordA?.toFloatOrNull()
        val b = keywordB?.toFloatOrNull()

        if (a == null && b == null) return 0
        if (a == null) return 1
        if (b == null) return 2

        return if (a < b) 1 else if (a > b) 2 else 0
    }

    /**
     * 取两个字符串的最大值
     */
    fun max(keywordA: String?, keywordB: String?): String {
        // The percent sign is stripped first, so "12.5%" and "8" give 12.5, printed as "12.50".
        val a = keywordA?.replace("%", "")?.toFloatOrNull()
        val b = keywordB?.replace("%", "")?.toFloatOrNull()

        if (a == null && b == null) return "0"
        // With only one side parsable, its Float text comes back without two-decimal formatting,
        // e.g. "7" gives "7.0".
        if (a == null) return b.toString()
        if (b == null) return a.toString()

        return maxOf(b, a).toString().formatTwoDecimals()
    }

    /**
     * 取两个字符串的最小值
     */
    fun min(keywordA: String?, keywordB: String?): String {
        val a = keywordA?.replace("%", "")?.toFloatOrNull()
        val b = keywordB?.replace("%", "")?.toFloatOrNull()

        if (a == null && b == null) return "0"
        // Unlike max, one unparsable side makes the result "0" instead of the other value.
        if (a == null) return "0"
        if (b == null) return "0"

        return minOf(b, a).toString().formatTwoDecimals()
    }

    /**
     * 截断小数点后超过两位的小数
     */
    fun truncateTo2Decimals(value: Float): String {
        // Rounding to four places and then cutting after two digits truncates: 3.14159 becomes
        // "3.1416" and then "3.14". Locale.CHINA keeps the separator a dot, so indexOf finds it.
        val str = String.format(Locale.CHINA, "%.4f", value)
        val dotIndex = str.indexOf(".")
        // 保留点号+后两位（总共 3 个字符）
        return str.substring(0, dotIndex + 3)
    }

    @JvmName("formatTwoDecimalsOf")
    fun formatTwoDecimals(value: String?): String = value.formatTwoDecimals()

    /**
     * 格式化为两位小数
     */
    fun String?.formatTwoDecimals(): String {
        if (this.isNullOrEmpty()) return "-"
        // Non-numeric text that is not empty falls back to zero and prints "0.00"; only null or
        // empty gives "-".
        val num = this.toDoubleOrNull() ?: 0f
        return String.format(Locale.CHINA, "%.2f", num)
    }

    @JvmName("formatCountOf")
    fun formatCount(count: Int?): String = count.formatCount()

    /**
     * 格式化展示数量（如 10w+、1.2k、999）
     */
    fun Int?.formatCount(): String {
        val count = this
        if (count == null) {
            return ""
        }
        // The test is strict, so exactly 100,000 falls through and prints "10.0w"; 12,345 gives
        // "1.2w".
        if (count > 100_000) {
            return "10w+"
        }
        if (count >= 10_000) {
            val w = (count / 10_000f)
            return "%.1f".format(w) + "w"
        }
        if (count >= 1_000) {
            val k = (count / 1_000f)
            return "%.1f".format(k) + "k"
        }
        return if (count >= 0) {
            count.toString()
        } else {
            ""
        }
    }

    /**
     * 计算比值（0f ~ 1f）
     */
    fun ratio(value: Long?, total: Long?): Float {
        // 3 of 4 gives 0.75, and 5 of 4 is capped at 1.
        if (value == null || total == null || total == 0L || value < 0L) return 0f
        return minOf(1f, value.toFloat() / total.toFloat())
    }

    /**
     * 格式化百分比
     */
    fun formatPercent(ratio: Float): String {
        val r = when {
            ratio < 0f -> 0f
            ratio > 1f -> 1f
            else -> ratio
        }
        // toInt truncates, so 0.756 shows as "75%".
        val p = (r * 100f).toInt()
        return "$p%"
    }

    @JvmName("formatRelativeTimeOf")
    fun formatRelativeTime(time: Long?, pattern: String = "yyyy-MM-dd"): String? = time.formatRelativeTime(pattern)

    /**
     * 格式化相对时间（如 "3天前" / "刚刚"）
     *
     * - 不足一天展示「X小时前」/「X分钟前」/「刚刚」
     * - 7 天以内展示「X天前」
     * - 其他情况展示格式化日期（默认 yyyy-MM-dd）
     */
    @JvmOverloads
    fun Long?.formatRelativeTime(pattern: String = "yyyy-MM-dd",): String? {
        if (this == null) return null

        val days = DateUtil.daysBetween(this, DateUtil.currentMillis())
        val dt = days ?: 0
        val mills = DateUtil.currentMillis() - this
        // A null day count counts as zero days. Integer division floors, so 5,400,000 ms gives
        // "1小时前", and under 60,000 ms gives "刚刚".
        val hours = mills / (1000 * 60 * 60)
        val minutes = mills / (1000 * 60)
        return if (dt < 1) {
            when {
                hours >= 1 -> "${hours}小时前"
                minutes >= 1 -> "${minutes}分钟前"
                else -> "刚刚"
            }
        } else if (dt <= 7) {
            "${dt}天前"
        } else {
            SimpleDateFormat(pattern).format(this)
        }
    }
}
