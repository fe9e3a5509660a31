/*
 * Gson model of an article, plus display helpers built from its counts, time and title. Like state
 * is held in the private isThumb flag, which setLikeState updates together with userThumb and
 * isLike reads. getTitleChar chooses between the stored title and one built from the first match
 * entry, keyed on articleType against the companion constants.
 */
package com.nortania.modules.businesscommon.article.model

import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.businesscommon.model.BaserUserModel
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.home.business.video.model.CommonVideoModel

@Keep
open class CommonArticleModel {
    @SerializedName("article_id")
    var articleId: String? = null

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("type")
    var articleType: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("author")
    var author: ArticleAuthorModel? = null

    // Stored in seconds, returned in milliseconds
    @SerializedName("create_time")
    var createTime: Long? = null
        get() {
            // The multiplication happens on each read and the field keeps seconds, so 60 reads
            // back as 60000 and null stays null; a value assigned to the property is stored as
            // seconds.
            return field?.let { it * 1000 }
        }

    @SerializedName(value = "images", alternate = arrayOf("content_img"))
    var images: List<CommonImageModel>? = null

    @SerializedName("price_img")
    var priceImg: CommonImageModel? = null

    @SerializedName("hit_img")
    var hitImg: CommonImageModel? = null

    @SerializedName("article_url")
    var articleUrl: String? = null

    @SerializedName("video_info")
    var videoInfo: List<CommonVideoModel>? = null

    @SerializedName("like_num")
    var likeNum: Int? = null

    @SerializedName("collect_num")
    var collectNum: Int? = null

    @SerializedName("comment_num")
    var commentNum: Int? = null

    @SerializedName("read_num")
    var readNum: Int? = null

    @SerializedName("sport_id")
    var sport_id: String? = null

    @SerializedName("is_thumb")
    private var isThumb: Int? = null

    @SerializedName("match_info")
    var matchInfo: List<ArticleMatchInfo>? = null

    var userLikeList: ArrayList<BaserUserModel>? = null
    /**
     * True only when isThumb is exactly 1; null or 0 reads as not liked.
     */
    val isLike: Boolean get() {
        return isThumb == 1
    }

    /**
     * Sets both the JSON-mapped flag and userThumb, so isLike and userThumb agree after a local
     * like or unlike.
     */
    fun setLikeState(state: Boolean) {
        isThumb = if (state) 1 else 0
        userThumb = state
    }

    var isRoundTop: Boolean = false
    var isRoundBottom: Boolean = false

    /**
     * Code outside the class can only read it; setLikeState is its only writer here, so it stays
     * false even when the JSON gives isThumb as 1.
     */
    var userThumb = false
        private set

    fun setUserLikeList(list: List<BaserUserModel>?) {
        // A null or empty list clears and drops the current list, so userLikeList reads null
        // rather than empty.
        if (list.isNullOrEmpty()) {
            userLikeList?.clear()
            userLikeList = null
            return
        }
        // A non-empty list replaces the current entries.
        userLikeList = arrayListOf<BaserUserModel>().apply {
            addAll(list)
        }
    }

    /**
     * Each count is skipped when null or negative, while zero still shows. For readNum 0, likeNum
     * null and collectNum 5, the text is the formatted 0 with 阅读 and two spaces, then the
     * formatted 5 with 收藏.
     */
    fun genExtraInfo(): CharSequence? {
        val builder = SpannableStringBuilder()
        readNum?.takeIf { it >= 0 }?.let {
            builder.append(FormatUtils.formatCount(it))
                .append("阅读")
                .append("  ")
        }
        likeNum?.takeIf { it >= 0 }?.let {
            builder.append(FormatUtils.formatCount(it))
                .append("赞")
                .append("  ")
        }
        collectNum?.takeIf { it >= 0 }?.let {
            builder.append(FormatUtils.formatCount(it))
                .append("收藏")
        }
        return builder
    }

    /**
     * Likes come before views here, and only counts above zero show, so with both zero or null the
     * result is an empty builder.
     */
    fun genNewExtraInfo(): CharSequence? {
        val builder = SpannableStringBuilder()
        likeNum?.takeIf { it > 0 }?.let {
            builder.append("等")
                .append(FormatUtils.formatCount(it))
                .append("次赞")
                .append("  ")
        }
        readNum?.takeIf { it > 0 }?.let {
            builder.append(FormatUtils.formatCount(it))
                .append("浏览")
                .append("  ")
        }
        return builder
    }

    /**
     * 生成普通文章标题
     */
    fun genNormalTitle(): CharSequence? {
        return title
    }

    private var parsedNormalTitle: CharSequence? = null

    /**
     * 生成预测文章的文章标题
     */
    open fun getTitleChar(): CharSequence? {
        if (articleType == ARTICLE_TYPE_NORMAL) {
            return title
        }
        // Builds the title from the first match: home and away cnAlias (empty when missing) and
        // the result name for predictResult 1, 2 or 3, blank for any other value. With no match
        // entry, the stored title is returned.
        if (articleType == ARTICLE_TYPE_PREDICT && TextUtils.isEmpty(title)){
            val matchInfo = matchInfo?.getOrNull(0)?: return title
            val homeName = matchInfo.homeTeam?.cnAlias?: ""
            val awayName = matchInfo.awayTeam?.cnAlias?: ""
            val predictName = if (matchInfo.predict?.predictResult == 1) "主胜" else if (matchInfo.predict?.predictResult == 2) "客胜" else if (matchInfo.predict?.predictResult == 3) "平" else ""
            return "[预测] ${homeName} VS ${awayName} ${predictName}"
        }
        // Predict articles that already have a title, and any other or null type, fall through to
        // the stored title.
        return title
    }

    val isPredictArticle: Boolean get() {
        return articleType == ARTICLE_TYPE_PREDICT
    }


    /**
     * 获取作者名和发布时间和阅读数
     */
    fun getAuthorAndTimeAndReading(): String {
        // Joins the nickname, the read count (0 when null) and the relative create time in
        // milliseconds, which is empty when formatting returns null.
        return StringBuffer().append(author?.nickName)
            .append("  ").append(FormatUtils.formatCount(readNum ?: 0)).append("阅读  ")
            .append(FormatUtils.formatRelativeTime(createTime) ?: "")
            .toString()
    }

    companion object {
        // 普通新闻样式
        const val ARTICLE_TYPE_NORMAL = 1

        // 预测新闻详情
        const val ARTICLE_TYPE_PREDICT = 2

        // 预测正确
        const val HIT_TYPE_YES = 1

        // 预测失败
        const val HIT_TYPE_NO = 2

        // 预测走水
        const val HIT_TYPE_EQUAL = 3
    }

}
