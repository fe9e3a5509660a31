/*
 * Shows one comment thread as a single list: a pinned first comment on top and a paged list of
 * replies below, both fed through one group adapter. The presenter is built from the intent values
 * and attached with this fragment as its view, then calls back into showComments, appendComments,
 * insertComment and the refresh and load-more callbacks. The first page loads when the root view's
 * show animation reports onShown, or straight away after a state restore. Hiding the root view
 * finishes the activity, and onDestroyView dismisses the popup and destroys the presenter.
 */
package com.nortania.modules.businesscommon.article.comments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.common.time.IntParser
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.StatusBarUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.pop.BottomSelectPopwindow
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.rv.groupadapter.ChildAdapter
import com.nortania.core.view.rv.groupadapter.GroupAdapter
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel
import com.nortania.modules.businesscommon.article.comments.view.ArticleCommentPresenter
import com.nortania.modules.businesscommon.article.comments.view.ArticleDetailCommentCallback
import com.nortania.modules.businesscommon.article.comments.view.ArticleDetailCommentsAdapter
import com.nortania.modules.businesscommon.article.comments.view.CommentActionListener
import com.nortania.modules.businesscommon.input.EmojiManager
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.fragment_article_detail_comment.*
import java.util.Collections

class ArticleCommentDetailFragment: BaseFragment(), CommentView {

    /**
     * These keys match the extras that ArticleCommentDetailActivity.launch puts on the intent.
     */
    @BindIntentParam(key = "article_id")
    private var articleId:String? = null

    @BindIntentParam(key = "first_comment_id")
    private var firstCommentId:String? = null

    @BindIntentParam(key = "first_comment")
    private var firstComment:ArticleCommentModel? = null

    @BindIntentParam(key = "open_keyboard")
    private var openKeyboard:Boolean? = null


    private var groupAdapter: GroupAdapter? = null
    private var childAdapter: ChildAdapter? = null
    /**
     * commentsAdapter holds only the replies. Positions in the visible list come from
     * groupAdapter, which places the pinned comment from childAdapter ahead of them.
     */
    private var commentsAdapter: ArticleDetailCommentsAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_article_detail_comment
    }

    private var presenter: CommentPresenter? = null

    /**
     * The one open long-press menu, kept so that a new menu can dismiss it and onDestroyView can
     * clean it up.
     */
    private var popupWindow: PopupWindow? = null

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // The presenter must exist before setupTopBar runs, because on a state restore that method
        // calls loadComments at once.
        presenter = CommentPresenterImpl(articleId, firstCommentId, firstComment)
        presenter?.attachView(this)
        //基本的bar
        setupTopBar(savedInstanceState)
        //比较重要：评论列表
        setupCommentList(contentView)
        //第一条评论
        bindFirstComment()
        //拉起键盘
        if (openKeyboard == true) {
            // Reset so this instance asks for input only once. The request runs 200 ms later,
            // posted on the content view.
            openKeyboard = false
            contentView.postDelayed({ notifyInputClicked() }, 200)
        }
    }

    private fun bindFirstComment() {
        firstComment?.let {
            val firstItem = ArticleCommentPresenter(it)
            //第一条评论要特殊处理
            firstItem.moreText = EmojiManager.toEmojiSpannable(it.comment)
            // These flags set the pinned comment apart from the reply rows, which come from
            // commentsAdapter.
            firstItem.isShowAllReplies = true
            firstItem.isShowInnerTag = true
            firstItem.isShowDivider = false
            firstItem.setSelectable(true)
            firstItem.actionListener = object : CommentActionListener() {
                // Tapping the pinned comment clears the reply target, as tapping the input panel
                // does.
                override fun onCommentClick(item: ArticleCommentPresenter?) {
                    presenter?.setReplyTarget(null)
                }

                override fun onCommentLongClick(item: ArticleCommentPresenter?) {
                    updateComment(item?.getItemData())
                }

                override fun onCommentAction(item: ArticleCommentPresenter?, actionId: Int) {
                    presenter?.setReplyTarget(null)
                }
            }
            //绑定
            childAdapter?.setDataList(Collections.singletonList(firstItem))
            //评论头数改一下
            val replyCount = IntParser.parseIntOrDefault(it.replyNum, 0)
            commentCount.text = if (replyCount > 0) { FormatUtils.formatCount(replyCount) + "条回复" } else { "评论回复" }
        }
    }

    private fun setupCommentList(contentView: View) {
        commentList.setDefault()
        commentList.layoutManager = LinearLayoutManager(contentView.context)
        childAdapter = ChildAdapter()
        commentsAdapter = ArticleDetailCommentsAdapter()
        groupAdapter = GroupAdapter()
        // The order of addChildAdapter calls sets the list order: pinned comment first, replies
        // after it.
        groupAdapter?.addChildAdapter(childAdapter!!)
        groupAdapter?.addChildAdapter(commentsAdapter!!)
        commentList.adapter = groupAdapter
        // Only load-more is wired here, and it passes false to loadComments. The first page is
        // requested with true from onShown or from the restore path.
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadComments(false)
            }
        })
    }

    private fun setupTopBar(savedInstanceState: Bundle?) {
        // Pushes the top bar below the transparent status bar set by the activity. Nothing changes
        // if the layout params carry no margins.
        val lp = topFrame.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.topMargin = StatusBarUtils.getStatusBarHeight()
            topFrame.layoutParams = lp
        }
        topClose.setIntervalClickListener {
            rootView?.hideWithAnimation()
        }
        inputPanel.setIntervalClickListener { notifyInputClicked() }
        // onShown starts the first load and onHidden finishes the activity. The close button and
        // back press both go through hideWithAnimation to reach onHidden.
        rootView.rv = commentList
        rootView.callback = object: ArticleDetailCommentCallback {
            override fun onShown() {
                presenter?.loadComments(true)
            }

            override fun onHidden() {
                activity?.finish()
            }
        }
        // After a state restore no show animation runs, so onShown is not triggered and the first
        // load is started directly.
        if (savedInstanceState == null) {
            rootView.showWithAnimation()
        } else {
            presenter?.loadComments(true)
        }
    }

    private fun notifyInputClicked() {
        presenter?.setReplyTarget(null)
    }

    override fun showComments(list: List<Any?>?) {
        // Results that arrive while the fragment is in an unsafe state are dropped instead of
        // touching views.
        if (isUnSafeState) {
            return
        }
        commentsAdapter?.setDataList(list)
    }

    override fun appendComments(list: List<Any?>?) {
        if (isUnSafeState) {
            return
        }
        commentsAdapter?.appendList(list)
    }

    override fun insertComment(cp: ArticleCommentPresenter) {
        if (isUnSafeState) {
            return
        }
        // 插入第一项，方便滚动到当前模型的位置
        commentsAdapter?.insert(0, cp)
        // After 150 ms, the new reply is looked up in the combined group list rather than in
        // commentsAdapter, so the pinned item is counted. A missing item gives -1, and the list
        // does not scroll.
        commentList?.postDelayed({
            //滚动到那个位置
            val pos = groupAdapter?.indexOfItem(commentsAdapter?.getItem(0)) ?: -1
            // 滚动到目标items
            if (pos >= 0) {
                commentList?.startSmoothScroll(pos
                )
            }
        }, 150)
    }

    override fun updateComment(model: ArticleCommentModel?) {
        // Any earlier menu is dismissed first. If createPopMenu returns null or the view is gone,
        // nothing is shown and popupWindow becomes null.
        val tempWindow = popupWindow
        tempWindow?.dismiss()
        val window: BottomSelectPopwindow? = ArticleCommentUtil.createPopMenu(activity, model)
        val currentV = view
        if (window != null && currentV != null) {
            window.show(currentV)
        }
        popupWindow = window
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRefreshFinished(isSuccess: Boolean, hasMore: Boolean) {
        if (isUnSafeState) {
            return
        }
        // Ends the refresh after a 200 ms delay with the success flag. When hasMore is false the
        // layout is marked as having no more data.
        refreshLayout.finishRefresh(200, isSuccess, !hasMore)
    }

    override fun onLoadMoreFinished(isSuccess: Boolean, hasMore: Boolean) {
        if (isUnSafeState) {
            return
        }
        refreshLayout.finishLoadMore(200, isSuccess, !hasMore)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The hide animation ends in onHidden, which finishes the activity.
        rootView?.hideWithAnimation()
    }

    override fun onDestroyView() {
        // The popup and presenter are released before super.onDestroyView tears down the views.
        popupWindow?.dismiss()
        popupWindow = null
        presenter?.onDestroy()
        presenter = null
        super.onDestroyView()
    }

    override fun getFragment(): ArticleCommentDetailFragment {
        return this
    }

}
