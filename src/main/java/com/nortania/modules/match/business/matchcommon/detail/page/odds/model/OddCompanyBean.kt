package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 公司信息
 *
 */
@Keep
class OddCompanyBean(
    /**
     * 公司名
     */
    @SerializedName("book_name")
    var companyName: String? = null,

    /**
     * 公司展示排名
     */
    @SerializedName("book_sort")
    val companySort: Int? = null,

    /**
     * 公司ID
     */
    @SerializedName("book_id")
    var companyId: Int? = null
)
