/*
 * Holds one article comment as Gson maps it from the server, with nested models for the referenced
 * comment (relationModel) and for second-floor replies (innerList). Besides raw fields it derives
 * display values: a millisecond time, a like flag, a shortened author name and two styled texts.
 * CommentListConverter calls genReferCommentSpan on each top-level comment and genInnerCommentSpan
 * on each inner reply. Both build a SpannableStringBuilder where name ranges get colour and click
 * spans, and the comment body is appended after the spans so it stays plain. The click spans open
 * the author's home page with the author id, which may be null.
 */
package com.nortania.modules.businesscommon.article.comments.model

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.Keep
import app.router.UserHomeRouter
import com.google.gson.annotations.SerializedName
import com.nortania.common.time.IntParser
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businesscommon.input.EmojiManager
import com.nortania.sk.R
import java.io.Serializable

@Keep
class ArticleCommentModel : Serializable {
    @SerializedName("comment_id")
    var commentId: String? = null
    @SerializedName("poi")
    var poi: String? = null
    @SerializedName("uid")
    var uid: String? = null
    @SerializedName("reply_num")
    var replyNum: String? = null
    @SerializedName("relation_model")
    var relationModel: ArticleCommentModel? = null
    @SerializedName("status")
    var status: String? = null
    @SerializedName("create_time")
    var createTime: Long? = null
        get() {
            // Each read scales the stored value by 1000, so a stored 1700 reads as 1700000; the
            // setter stores the value unscaled.
            return if (field == null) null else field!! * 1000L
        }
    @SerializedName("rank")
    var rank: String? = null
    @SerializedName("comment")
    var comment: String? = null
    @SerializedName("user_info")
    var author: ArticleCommentUserModel? = null
    @SerializedName("like_num")
    var likeNum: String? = null
    @SerializedName("like_status")
    var likeStatus: String? = null
    @SerializedName("is_author")
    var isAuthor: Int? = null
    @SerializedName("article_id")
    var articleId: String? = null

    fun isAuthorTagged(): Boolean {
        // Only exactly 1 counts; null, 0 or any other number gives false.
        return isAuthor != null && 1 == isAuthor
    }

    @SerializedName("second_recommend_list")
    var innerList: List<ArticleCommentModel>? = null

    val isLike: Boolean get() {
        // True only when likeStatus parses to 1; 0 is passed as the fallback for unparseable or
        // null text.
        return IntParser.parseIntOrDefault(likeStatus, 0) == 1
    }

    val elliUserName: String?
        get() {
            val user = author
            val originName = user?.nickName
            if (originName != null) {
                // names longer than 8 characters are cut and ellipsized
                val userName = originName
                // A 10-character nickname "ABCDEFGHIJ" becomes "ABCDEFGH...", while an 8-character
                // one is returned unchanged.
                return if (userName.length > 8) {
                    "${userName.subSequence(0, 8)}..."
                } else {
                    userName
                }
            }
            return null
        }

    fun invalid(): Boolean {
        // Null, empty and whitespace-only ids all count as invalid.
        return commentId.isNullOrBlank()
    }

    fun genReferCommentSpan(): SpannableStringBuilder? {
        val displayCommentSpan = SpannableStringBuilder()
        EmojiManager.appendEmojis(displayCommentSpan, comment)
        if (relationModel != null) {
            val referAuthor = relationModel!!.author
            displayCommentSpan.append("//")
            // start is taken after "//" so the separator stays outside the coloured, clickable
            // range.
            val start = displayCommentSpan.length
            displayCommentSpan.append("@${relationModel?.elliUserName ?: ""}")
            val context = ApplicationUtil.getGlobalContext()
            // The literal tag is appended only when the referenced author is flagged and a global
            // context exists; it falls inside both spans.
            if (relationModel!!.isAuthorTagged() && context != null) {
                displayCommentSpan.append("tag")
            }
            displayCommentSpan.append(" : ")
            val end = displayCommentSpan.length
            displayCommentSpan.setSpan(
                ForegroundColorSpan(
                    ColorUtils.getColorInt(
                        R.color.comment_user_name
                    )
                ), start, end, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Both spans are exclusive at their end, so the referenced text appended next does not
            // extend them.
            displayCommentSpan.setSpan(ReferAuthorClickSpan(referAuthor), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            EmojiManager.appendEmojis(displayCommentSpan, relationModel?.comment)
        }
        return displayCommentSpan
    }

    /**
     * For author "Bob" without a tag the result is "Bob : " plus the comment. Colour covers 0..4
     * ("Bob ") and 4..7 (" : "), and the click span covers 0..7. With a tag the text is "Bob tag :
     * ", and the tag lies between the two coloured ranges.
     */
    fun genInnerCommentSpan(): SpannableStringBuilder? {
        val context = ApplicationUtil.getGlobalContext()
        val displayCommentSpan = SpannableStringBuilder()
        val elliUserName = elliUserName
        displayCommentSpan.append(elliUserName ?: "")
        displayCommentSpan.append(" ")
        if (context != null) {
            displayCommentSpan.setSpan(
                ForegroundColorSpan(
                    ColorUtils.getColorInt(
                        R.color.comment_user_name
                    )
                ), 0, displayCommentSpan.length, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE
            )

            if (isAuthorTagged()) {
                displayCommentSpan.append("tag")
            }
        }
        displayCommentSpan.append(" : ")
        // length - 3 marks exactly the " : " just appended.
        displayCommentSpan.setSpan(
            ForegroundColorSpan(
                ColorUtils.getColorInt(
                    R.color.comment_user_name
                )
            ), displayCommentSpan.length - 3, displayCommentSpan.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // tapping the name opens the author's home page
        displayCommentSpan.setSpan(
            AuthorClickSpan(
                author
            ), 0, displayCommentSpan.length, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The comment body is added last, after all spans are set, so it gets no colour or click
        // handling.
        EmojiManager.appendEmojis(displayCommentSpan, comment)
        return displayCommentSpan
    }

    class ReferAuthorClickSpan(private val author: ArticleCommentUserModel?) : ClickableSpan() {


        /**
         * The base implementation is not called, so the text keeps the ForegroundColorSpan colour
         * and only loses the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            UserHomeRouter.openUserHome(widget.context, author?.id)
        }
    }

    class AuthorClickSpan(private val author: ArticleCommentUserModel?) : ClickableSpan() {


        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            UserHomeRouter.openUserHome(widget.context, author?.id)
        }
    }
}
