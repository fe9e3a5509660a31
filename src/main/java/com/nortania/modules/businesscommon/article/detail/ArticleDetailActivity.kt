/*
 * Hosts an article in a WebView and connects it to ArticleDetailPresenterImpl, which fetches like,
 * collect, follow and comment data and reports back through the ArticleDetailPageView callbacks.
 * The article id comes from the article_url query. The page loads only for a URL that passes the
 * HTTP check. The loading overlay stays up until both the WebView and the presenter have reported.
 * Follow state reaches the page through a JavaScript call. Login changes either reload the
 * presenter data or fetch a share preview popup. onDestroy detaches the presenter and stops
 * network, Rx and login subscriptions.
 */
package com.nortania.modules.businesscommon.article.detail

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import app.rxutil.DisposableHelper
import app.analytics.EventTracker
import app.base.lib.service.monitor.event.LoginEventBus
import com.nortania.common.time.IntParser
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.event.BaseEventWebViewActivity
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.businessbase.webkit.LoadListenerAdapter
import com.nortania.modules.businesscommon.article.action.ShareHelper
import com.nortania.modules.businesscommon.model.ValueHolder as Holder
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.share.model.BaseShareResponse
import com.nortania.modules.platform.share.model.ShareExtraParamsRequest
import com.nortania.modules.platform.share.model.ShareUtil
import com.nortania.modules.platform.share.view.ShareRecListenScreenPop
import com.nortania.network.client.HttpClient
import com.nortania.sk.R
import com.sankuai.waimai.router.annotation.RouterPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 文章详情（WebView 承载）
 */
@RouterPage(path = ["/article/detail"], interceptors = [ArticleDetailRouter::class])
class ArticleDetailActivity : BaseEventWebViewActivity(), ArticleDetailPageView {

    @BindIntentParam(key = "article_url")
    private var articleUrl: String? = null

    /**
     * Null when articleUrl is missing, has no article_id query or fails to parse. The share params
     * then omit article_id, and the event params fall back to an empty string.
     */
    private var articleId: String? = null
    private var presenter: ArticleDetailPresenter? = null

    /**
     * pageLoaded is set by the WebView success callback and loadSuccess by the presenter.
     * updateLoadingState dismisses loading only once both have arrived, in either order.
     */
    private var pageLoaded = false
    private var loadSuccess: Boolean? = null

    private var shareHelper: ShareHelper? = null
    /**
     * Last follow state sent to the page, kept so that onPageFinished can send it again after each
     * page load. It is 0 until the presenter answers.
     */
    private var followState: Int = 0

    private var shareDisposable: Disposable? = null

    override fun getPageName(): String = "page_article_detail"

    override fun getPageId(): String = "文章页"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent(savedInstanceState)

        shareHelper = ShareHelper(false, true, true, true, false).apply {
            setActivity(this@ArticleDetailActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's onDestroy clears its view, so presenter results that arrive later go
        // nowhere.
        presenter?.onDestroy()
        presenter = null
        HttpClient.getInstance().cancel(this)
        DisposableHelper.disposeSafely(shareDisposable)
        LoginEventBus.getInstance().stopObserving()
        shareHelper?.release()
        shareHelper = null
    }

    private fun initContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.em_article_detail_activity)
        try {
            // Any parse failure is swallowed and leaves articleId null rather than stopping page
            // setup. A null URL is parsed as an empty string.
            articleId = Uri.parse(articleUrl ?: "").getQueryParameter("article_id")
        } catch (_: Exception) {
        }

        presenter = ArticleDetailPresenterImpl(articleId)
        presenter?.attachView(this)

        setupBackButton()
        setupWebViewListener()
        val loginManager = UserLoginManager.instance

        // Only a URL that IntParser.isHttpUrl accepts loads the page, starts the presenter
        // requests and raises the loading overlay. Any other URL shows the default empty view
        // instead.
        if (IntParser.isHttpUrl(articleUrl)) {
            findViewById<ArenaWebView>(R.id.articleDetailWebview).loadUrl(articleUrl!!)
            presenter?.loadData()
            setLoading(true)
        } else {
            showEmpty()
        }

        // The login state value is ignored: every change reloads the like, collect and follow
        // state and the first page of comments.
        loginManager.bindObserver(this, object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(state: Boolean) {
                reloadArticleState(state)
            }
        })
        // Every login event, whatever its resultCode, fetches a share preview and shows the popup.
        LoginEventBus.getInstance().observe(this, object : LoginEventBus.LoginEventListener {
            override fun onLoginEvent(resultCode: String?) {
                requestShare()
            }
        })

        putEventParam("item_id", articleId ?: "")
        putEventParam("item_url", articleUrl ?: "")
    }

    /**
     * Runs on every WebView load success, so it sets pageLoaded and replaces the click listener
     * each time.
     */
    private fun setupShareButton() {
        pageLoaded = true
        val buttonView = findViewById<ImageView>(R.id.articleTopShareBt)
        buttonView.setIntervalClickListener {
            shareHelper?.let {
                val shareUrl = articleUrl
                val paramsMap = mutableMapOf<String, String>().apply {
                    articleId?.let { id -> put("article_id", id) }
                }
                it.toShare(
                    "article_detail",
                    paramsMap,
                    shareUrl,
                    articleId
                )
            }
        }
        updateLoadingState()
    }

    private fun setupBackButton() {
        findViewById<ImageView>(R.id.articleDetailBack).setOnClickListener {
            finish()
        }
    }

    private fun setupWebViewListener() {
        findViewById<ArenaWebView>(R.id.articleDetailWebview).loadListener = object : LoadListenerAdapter() {
            override fun onLoadFailed() {
                showError()
            }

            override fun onPageFinished() {
                updateFollowState(followState)
            }

            override fun onLoadSucceeded() {
                setupShareButton()
            }

            override fun onLoadError(channel: String?, errorCode: String?, errorMsg: String?) {
                val params = HashMap<String, String>().apply {
                    put("page_key", getPageName())
                    put("method", channel ?: "")
                    put("code", errorCode ?: "")
                    put("msg", errorMsg ?: "")
                }
                EventTracker.instance.trackEventByName("android_error", params)
            }
        }
    }

    private fun reloadArticleState(state: Boolean) {
        presenter?.loadData()
    }

    private fun requestShare() {
        val paramsMap = mutableMapOf<String, String>().apply {
            articleId?.let { id -> put("article_id", id) }
        }
        val request = ShareExtraParamsRequest(
            "article_detail",
            paramsMap
        )
        // Disposing the previous request first means only the latest login event can open a popup.
        DisposableHelper.disposeSafely(shareDisposable)
        // The fetch runs on the io scheduler and delivers on the main thread. The popup opens only
        // if isSafeState holds at that moment, and errors are dropped by ErrorIgnoringConsumer.
        shareDisposable = ShareUtil.fetchResponse(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { shareResponse ->
                    if (isSafeState()) {
                        showShareRecListenScreen(shareResponse)
                    }
                },
                ErrorIgnoringConsumer
            )
    }

    private fun showShareRecListenScreen(response: Holder<BaseShareResponse?>) {
        // A null response value passes a null sharePreview to the popup.
        val shareRecListenScreenPop = ShareRecListenScreenPop(this, response.value?.sharePreview)
        shareRecListenScreenPop.showAtLocation(window.decorView, Gravity.NO_GRAVITY, 0, 0)
    }

    private fun showEmpty(message: String? = null) {
        // A null or empty message falls back to the common empty-message string resource.
        showBaseActEmpty(if (TextUtils.isEmpty(message)) getString(com.nortania.core.R.string.common_empty_msg) else message)
    }

    private fun showError() {
        showBaseActError()
    }

    private fun setLoading(show: Boolean) {
        if (show) showBaseActLoading() else dismissBaseActLoading()
    }

    private fun updateLoadingState() {
        // A false loadSuccess still dismisses the overlay; only a missing presenter answer keeps
        // it up.
        if (pageLoaded && loadSuccess != null) {
            setLoading(false)
        }
    }

    override fun onLoadFinished(success: Boolean, errorMsg: String?) {
        loadSuccess = success
        updateLoadingState()
    }

    /**
     * This screen takes no action on comment, like or collect results.
     */
    override fun onFirstPageCommentsLoaded(success: Boolean, loadedComments: List<Any>?, loadedHasMore: Boolean) {
    }

    override fun onMoreCommentsLoaded(success: Boolean, loadedComments: List<Any>?, loadedHasMore: Boolean) {
    }

    override fun onLikeStateChange(state: Boolean, likeNum: Int, isJustSetState: Boolean) {
    }

    override fun onCollectStateChange(collectState: Boolean, collectNum: Int, isJustSetState: Boolean) {
    }

    override fun updateFollowState(state: Int?) {
        // 仅接受 -1..1 的关注态，其余按 -1 处理
        followState = if (state != null && state in -1..1) state else -1
        val wv = findViewById<ArenaWebView>(R.id.articleDetailWebview)
        // Calls the page's setFollowState function through a javascript: URL. onPageFinished calls
        // this method again, so a page that loads after the presenter answered still gets the
        // state.
        wv.loadUrl("javascript:setFollowState($followState)")
    }

    /**
     * Swallows every share fetch error, so a failed request shows nothing.
     */
    private object ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) = Unit
    }
}
