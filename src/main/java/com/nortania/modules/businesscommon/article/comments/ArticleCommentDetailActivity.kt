/*
 * Hosts the comment-detail fragment. launch packs the article id, first comment id, first comment
 * model and keyboard flag into intent extras, which the fragment reads back by the same keys. The
 * activity turns off its opening and closing transitions and makes the status bar transparent.
 */
package com.nortania.modules.businesscommon.article.comments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.nortania.core.device.StatusBarUtils
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel

/**
 * 只负责承载一个ArticleCommentDetailFragment
 * 以及设置Window的通用属性
 */
class ArticleCommentDetailActivity : SingleFragmentActivity() {

    companion object {

        fun launch(activity: Activity, articleId: String?, firstCommentId: String?, firstComment: ArticleCommentModel?, openKeyboard: Boolean) {
            // If any id or the model is missing, launch does nothing and no screen opens.
            if (articleId == null || firstCommentId == null || firstComment == null) {
                return
            }
            val intent = Intent(activity, ArticleCommentDetailActivity::class.java)
            intent.putExtra("article_id", articleId)
            intent.putExtra("first_comment_id", firstCommentId)
            intent.putExtra("first_comment", firstComment)
            intent.putExtra("open_keyboard", openKeyboard)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        }
    }

    override fun createFragment(): ArticleCommentDetailFragment {
        return ArticleCommentDetailFragment()
    }

    override fun finish() {
        super.finish()
        // Zero resource ids turn off the exit transition, matching FLAG_ACTIVITY_NO_ANIMATION on
        // launch. The fragment plays its own hide animation before it calls finish.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //状态栏透明
        StatusBarUtils.setTransparent(this)
    }

}
