/*
 * Runs ArticleDetailPresenter and ArticleCommentLikeManager against the server of the TestApi
 * rule. The first test attaches a view that records only the load result and the rendered part
 * list, waits for the load, and checks the request and the part presenters built from the served
 * content. The second test checks two things. A like while logged out opens the login page and
 * sends nothing. A logged-in like and its cancel return the new state at once and report to the
 * registered listener when their request ends.
 */
package com.nortania.modules.businesscommon.article

import androidx.fragment.app.Fragment
import com.nortania.modules.businesscommon.article.action.ArticleCommentLikeManager
import com.nortania.modules.businesscommon.article.action.ShareResultCallback
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel
import com.nortania.modules.businesscommon.article.detailnative.contract.ArticleDetailPresenter
import com.nortania.modules.businesscommon.article.detailnative.model.ArticleDetailResp
import com.nortania.modules.businesscommon.article.detailnative.page.NativeArticleDetailView
import com.nortania.modules.businesscommon.article.detailnative.vhs.ArticleAuthorPresenter
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.TestApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The native article page and comment likes, against the API stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailTest {
    @get:Rule
    val api = TestApi()

    @After
    fun tearDown() {
        // resetSession clears the login so the next test starts logged out.
        UserLoginManager.instance.resetSession()
    }

    @Test
    fun articlePageListsTitleTextAndImageParts() {
        // A single content block holds a text part and an image part. The rendered list should
        // therefore be title, text, image and bottom info, in that order.
        api.serve("new-article/detail/view", """{"title":"四后卫","content":[[{"style":"text","data":"第一段\n第二段"},{"style":"img","data":{"url":"http://127.0.0.1/1.png"}}]]}""")
        var list: List<Any>? = null
        var loaded: Boolean? = null
        // The three lambdas are no-ops. Only the attached view's callbacks are checked.
        val presenter = ArticleDetailPresenter("a1", null, {}, {}, {})
        presenter.attachView(object : NativeArticleDetailView {
            override fun onLikeStateChanged(likeState: Boolean, likeNum: Int, needShowAnim: Boolean) {}
            override fun onCollectStateChanged(collectState: Boolean, collectNum: Int, needShowAnim: Boolean) {}
            override fun onLoadResult(loadState: Boolean, errorText: String?) { loaded = loadState }
            override fun onFollowStateChanged(followState: Int?) {}
            override fun renderArticleDetail(authItem: ArticleAuthorPresenter?, articleInfo: ArticleDetailResp?) {}
            override fun showLoadError(errorCode: Int?, toast: String?) {}
            override fun onCommentsRefreshed(success: Boolean, commentsList: List<Any>?, isEnd: Boolean) {}
            override fun onCommentsLoaded(success: Boolean, commentsList: List<Any>?, isEnd: Boolean) {}
            override fun showCommentError(errorCode: Int?, toast: String?) {}
            override fun showCommentMenu(item: ArticleCommentModel?) {}
            override fun getFragment(): Fragment? = null
            override fun renderArticleList(articleList: List<Any>?, title: String?) { list = articleList }
        })

        presenter.loadData()
        // loadData returns before the answer arrives. idleUntil runs pending work until
        // onLoadResult has set loaded.
        api.idleUntil { loaded != null }

        assertEquals(true, loaded)
        assertEquals("a1", api.calls("/new-article/detail/view").single().params["article_id"])
        assertEquals(listOf("ArticleTitlePresenter", "ArticleTextPartPresenter", "ArticleImgPresenter", "ArticleBottomInfoPresenter"),
            list?.map { it.javaClass.simpleName })
    }

    @Test
    fun commentLikeNeedsLoginAndFallsBackWhenTheServerRefuses() {
        val manager = ArticleCommentLikeManager.instance
        // While logged out, like returns null and starts the login page without sending any
        // request.
        assertNull(manager.like("a1", "c1", false, 4))
        assertEquals(0, api.server.calls.count { it.path.contains("comment") })
        assertEquals(UserLoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)

        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val seen = mutableListOf<Pair<Boolean, Int>>()
        val listener = object : ShareResultCallback {
            override fun onAction(articleId: String?, commentId: String?, liked: Boolean, likeNum: Int) { seen += liked to likeNum }
        }
        manager.addListener("a1", "c1", listener)
        api.serve("user/collect/comment", "{}")
        // like returns the new state at once, so not liked with 4 becomes liked with 5.
        assertEquals(true to 5, manager.like("a1", "c1", false, 4))
        api.idleUntil { seen.size == 1 }
        // No answer for the cancel path: the listener gets the state from before the tap.
        assertEquals(false to 4, manager.like("a1", "c1", true, 5))
        api.idleUntil { seen.size == 2 }
        manager.removeListener("a1", "c1", listener)

        // Both listener calls carry liked with 5: one from the answered like and one from the
        // refused cancel.
        assertEquals(listOf(true to 5, true to 5), seen)
        // single() shows that only the like reached user/collect/comment. The cancel did not call
        // that path.
        assertEquals("c1", api.calls("/user/collect/comment").single().params["comment_id"])
    }
}
