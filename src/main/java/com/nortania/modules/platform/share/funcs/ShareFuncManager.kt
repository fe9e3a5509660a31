/*
 * Builds and owns the share popup for a web page. bind stores the activity and web view. show then
 * turns each numeric type in the share model into an action, sets itself as every action's
 * listener and shows a bottom popup over the window. As listener, it closes the popup and keeps at
 * most one loading dialog. show does nothing until bind has supplied a non-null activity.
 */
package com.nortania.modules.platform.share.funcs

import androidx.appcompat.app.AppCompatActivity
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.platform.share.helper.CommonWebShareModel
import com.nortania.modules.platform.share.view.BottomSharePopNew
import com.tencent.smtt.sdk.WebView

class ShareFuncManager : ShareFuncListener {

    private var activity: AppCompatActivity? = null
    private var webView: ArenaWebView? = null
    private var loadingDialog: CommonLoadingDialog? = null
    private var sharePop: BottomSharePopNew? = null

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun dismissSharePop() {
        sharePop?.dismissFuncs()
        sharePop?.dismiss()
        sharePop = null
    }

    private fun buildShareFuncs(
        activity: AppCompatActivity?,
        webView: WebView?,
        shareModel: CommonWebShareModel?,
        copyLink: String?
    ): List<BaseShareFunc>? {
        // Returns null without an activity, otherwise a list that may be empty. Actions follow the
        // model's type order, values with no branch are skipped, and duplicate types add the
        // action again.
        return activity?.let {
            val res = mutableListOf<BaseShareFunc>()
            val shareResponse = shareModel?.shareParams
            val reportModel = shareModel?.reportModel
            shareModel?.typeList?.forEach {
                // For example, typeList [1, 5, 9] with share params and a blank link gives only a
                // WechatShareFunc: 5 is dropped because the link is blank, and 9 matches no
                // branch.
                when (it.toInt()) {
                    1 -> {
                        shareResponse?.let { response ->
                            res.add(WechatShareFunc(activity, response))
                        }
                    }
                    2 -> {
                        shareResponse?.let { response ->
                            res.add(WechatMomentsShareFunc(activity, response))
                        }
                    }
                    3 -> {
                        shareResponse?.let { response ->
                            res.add(WeiboShareFunc(activity, response))
                        }
                    }
                    4 -> {
                        reportModel?.let {
                            res.add(ShareFuncReport(activity, it))
                        }
                    }
                    5 -> {
                        if (!copyLink.isNullOrBlank()) {
                            res.add(ShareFuncCopyLink(activity, copyLink))
                        }
                    }
                    6 -> {
                        shareResponse?.let {
                            // Type 6 checks the field this.webView, while type 7 checks the
                            // parameter. show passes that same field, so both tests look at one
                            // view.
                            if (this.webView?.x5WebViewExtension != null) {
                                res.add(ShareFuncPreview(activity, shareResponse))
                            }
                        }
                    }
                    7 -> {
                        if (webView != null && webView.x5WebViewExtension != null) {
                            res.add(ShareFuncSavePic(activity, webView))
                        }

                    }
                }
            }
            res
        }
    }

    override fun dismissPopup() {
        sharePop?.dismiss()
    }

    /**
     * One dialog is reused across calls. With no bound activity none is created, so showMsg is
     * skipped through the safe call.
     */
    override fun showLoading(show: Boolean) {
        val activity = this.activity
        if (show) {
            if (loadingDialog == null && activity != null) {
                loadingDialog = CommonLoadingDialog(activity, true)
            }
            loadingDialog?.showMsg("分享中...")
        } else {
            dismissLoading()
        }
    }


    /**
     * 绑定的activity
     */
    fun bind(activity: AppCompatActivity?, webView: ArenaWebView?) {
        this.activity = activity
        this.webView = webView
    }

    /**
     * Any open popup is closed first, so calling show twice leaves a single popup.
     */
    fun show(shareModel: CommonWebShareModel?) {
        dismissSharePop()
        this.activity?.let { activity ->
            val url = webView?.originalUrl
            // The copy link is the web view's originalUrl. With no web view it is null, and type 5
            // adds nothing.
            val copyLink = url?.toString()
            val shareFuncs = buildShareFuncs(activity, webView, shareModel, copyLink)
            // When no action is built nothing is shown, and sharePop stays null after the dismiss
            // above.
            if (!shareFuncs.isNullOrEmpty()) {
                shareFuncs.forEach {
                    it.listener = this
                }
                val pop = BottomSharePopNew(activity, null, shareFuncs)
                pop.show(activity.window.decorView)
                sharePop = pop
            }
        }
    }

}
