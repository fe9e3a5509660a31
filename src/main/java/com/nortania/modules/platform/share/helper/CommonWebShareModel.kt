/*
 * Gson model for a share request sent from a web page, giving the share channels to offer, the
 * content to share and the report data.
 */
package com.nortania.modules.platform.share.helper

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.platform.share.model.BaseShareResponse

@Keep
class CommonWebShareModel {

    /**
     * 分享渠道
     */
    @SerializedName("shareTypeArray")
    var typeList: List<Int>? = null

    /**
     * 分享的内容
     */
    @SerializedName("shareJson")
    var shareParams: BaseShareResponse? = null

    /**
     * 举报模型
     */
    @SerializedName("report")
    var reportModel: CommonShareReportModel? = null

    /**
     * Channel codes expected in shareTypeArray, numbered 1 to 7, covering the three social
     * platforms plus report, copy link, preview and save picture.
     */
    companion object {
        /**
         * 微信
         */
        const val TYPE_WECHAT = 1

        /**
         * 朋友圈
         */
        const val TYPE_WECHAT_COMMENTS = 2

        /**
         * 微博
         */
        const val TYPE_WEIBO = 3

        /**
         * 举报
         */
        const val TYPE_REPORT = 4

        /**
         * 复制链接
         */
        const val TYPE_COPY_LINK = 5

        /**
         * 去预览
         */
        const val TYPE_TO_PREVIEW = 6

        /**
         * 保存图片
         */
        const val TYPE_SAVE_PIC = 7
    }

}
