/*
 * Wraps a jump_url string and a list of UserCardRankModel entries, each null if its key is
 * missing.
 */
package com.nortania.modules.mine.business.person.model

import com.google.gson.annotations.SerializedName

class UserCardRankResp {
    @SerializedName("jump_url")
    var jumpUrl: String? = null
        private set

    @SerializedName("list")
    var list: List<UserCardRankModel>? = null
        private set
}
