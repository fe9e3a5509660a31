/*
 * Serializable comment record filled by Gson, holding the comment id, its text, its author and a
 * creation time.
 */
package com.nortania.modules.businesscommon.article.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonUserModel
import java.io.Serializable

@Keep
class ArticleCommentsModel:Serializable {

    @SerializedName("comment_id")
    var commentId :String ?= null

    @SerializedName("comment")
    var comment: String ?= null

    /**
     * Stores create_time as received. The createTime getter multiplies it by 1000, so a stored
     * 1700 reads back as 1700000.
     */
    @SerializedName("create_time")
    private var rawCreateTime: Long? = null

    /**
     * 评论时间戳，精确到毫秒
     */
    var createTime: Long?
        get() = rawCreateTime?.let { it * 1000 }
        set(value) {
            this.rawCreateTime = value
        }

    @SerializedName("author")
    var author:CommonUserModel ?= null

    companion object
}
