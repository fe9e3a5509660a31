package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 公司列表信息
 *
 */
@Keep
class OddCompanyListResponse(
    /**
     * 公司列表
     */
    @SerializedName("book_list")
    val companyList: List<OddCompanyBean>? = null
)
