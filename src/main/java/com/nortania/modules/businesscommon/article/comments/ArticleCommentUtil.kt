/*
 * Builds the long-press menu for an article comment and opens the comment input screen only after
 * two checks pass. createPopMenu returns a bottom popup with a copy item and a report item, in
 * that order. Each item's callback closes the popup with its animation before it acts on the
 * comment. launchInputAct first checks login and then checks the nickname, and opens the input
 * screen only if both pass.
 */
package com.nortania.modules.businesscommon.article.comments

import android.content.Context
import androidx.fragment.app.Fragment
import com.nortania.core.device.ClipBoardUtil
import com.nortania.core.view.pop.BottomSelectPopwindow
import com.nortania.core.view.pop.BottomSelectPopwindowItem
import com.nortania.core.view.pop.BottomSelectPopwindowItemCallback
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel
import com.nortania.modules.businesscommon.input.CommentInputActivity
import com.nortania.modules.businesscommon.input.CommonInputCacheModel
import com.nortania.modules.businesscommon.report.page.CommonReportActivity
import com.nortania.modules.mine.business.setting.userinfo.MineSettingNickNameActivity
import com.nortania.modules.mine.service.UserLoginManager

object ArticleCommentUtil {
    /**
     * Returns the object itself, so callers using shared and callers using ArticleCommentUtil
     * reach the same instance.
     */
    val shared: ArticleCommentUtil get() = this

    /**
     * Returns null when either argument is null, so callers must handle a missing menu. Otherwise
     * the popup is created first, so that each callback can hold it and dismiss it.
     */
    fun createPopMenu(context: Context?, model: ArticleCommentModel?): BottomSelectPopwindow? {
        if (context == null || model == null) {
            return null
        }
        val popwindow = BottomSelectPopwindow(context, true)
        val items: ArrayList<BottomSelectPopwindowItem> = ArrayList()
        items.add(BottomSelectPopwindowItem("复制", CopyItemCallback(popwindow, context, model)))
        items.add(BottomSelectPopwindowItem("举报", ReportItemCallback(popwindow, context, model)))
        popwindow.setItemList(items)
        return popwindow
    }

    private class CopyItemCallback(
        private val popwindow: BottomSelectPopwindow,
        private val context: Context,
        private val model: ArticleCommentModel
    ) : BottomSelectPopwindowItemCallback {
        override fun onItemClick(item: BottomSelectPopwindowItem) {
            popwindow.animDismiss()
            // Copies only the comment text, not its author or metadata.
            ClipBoardUtil.saveString(context, model.comment)
            ClipBoardUtil.showToast()
        }
    }

    private class ReportItemCallback(
        private val popwindow: BottomSelectPopwindow,
        private val context: Context,
        private val model: ArticleCommentModel
    ) : BottomSelectPopwindowItemCallback {
        override fun onItemClick(item: BottomSelectPopwindowItem) {
            popwindow.animDismiss()
            // The report screen is identified only by the comment's commentId.
            CommonReportActivity.startForChatProhibitSpeak(context, model.commentId)
        }
    }

    /**
     * When launchLoginIfNeeded returns true, nothing else happens, and the input screen is not
     * queued for later. A null fragment still reaches the nickname check, as a null activity.
     */
    fun launchInputAct(fragment: Fragment?, reqCode: Int?, model: CommonInputCacheModel) {
        //检测登录
        val needLogin = UserLoginManager.instance.launchLoginIfNeeded()
        if (needLogin) {
            return
        }
        MineSettingNickNameActivity.checkNickNameAndRun(fragment?.activity) {
            CommentInputActivity.launch(fragment, reqCode, model)
        }
    }
}
