/*
 * Maps each article kind to the string code in value, "1" or "2". @Keep preserves the constants.
 */
package com.nortania.modules.businesscommon.article.publish.util.publishmanager

import androidx.annotation.Keep

@Keep
enum class ArticleType(val value: String) {
    /**
     * 普通文章
     */
    Normal("1"),

    /**
     * 预测文章
     */
    Predict("2")
}
