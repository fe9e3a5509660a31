/*
 * Describes one detail-page card, filled by Gson, where several fields accept two JSON keys so
 * that different item shapes share one class.
 */
package com.nortania.modules.train.marketing.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class ModularDetailPageModel {

    @SerializedName("id")
    var id: String ?= null
        private set

    @SerializedName("type")
    var type: String ?= null
        private set

    @SerializedName("title")
    var title: String?= null
        private set

    /**
     * Gson fills this from either pic or cover_pic, whichever key the item carries.
     */
    @SerializedName(value = "pic", alternate = ["cover_pic"])
    var pic: String ?= null
        private set

    @SerializedName("jump_url")
    var jumpUrl: String ?= null
        private set

    /**
     * Only field here with a public setter, and the only one using a nested model.
     */
    @SerializedName("avatar")
    var avatar: CommonImageModel? = null

    /**
     * Takes nick_name or teacher_name, so user items and teacher items both land in name.
     */
    @SerializedName(value = "nick_name", alternate = ["teacher_name"])
    var name: String ?= null
        private set

    @SerializedName("teacher_pic")
    var teacherPic: String ?= null
        private set

    @SerializedName("teacher_tag")
    var teacherTag: List<String>? = null
        private set

    /**
     * Either order_num or visit_num lands here, kept as text.
     */
    @SerializedName(value = "order_num", alternate = ["visit_num"])
    var visitNum: String ?= null
        private set

    /**
     * A string here, unlike the Boolean isVip in VipDialogModel.
     */
    @SerializedName("is_vip")
    var isVip: String ?= null
        private set

    @SerializedName("cover_style")
    var coverStyle: String?= null
        private set
}
