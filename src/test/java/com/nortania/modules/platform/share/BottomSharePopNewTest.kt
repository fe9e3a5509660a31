/*
 * Builds a three-row share panel for one article in a bare Robolectric activity and drives it by
 * clicking rows by position. Clicking the first row should reach JShare with WeChat as the
 * platform and the article's title and URL, then raise a success toast. Clicking the third row
 * should put the URL on the system clipboard and show a copied toast. The Weibo row in the middle
 * is only counted, not clicked, so the order of the funcs list decides which row is which.
 */
package com.nortania.modules.platform.share

import com.nortania.network.TestApi

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.wechat.Wechat
import com.nortania.modules.platform.share.funcs.ShareFuncCopyLink
import com.nortania.modules.platform.share.funcs.WechatShareFunc
import com.nortania.modules.platform.share.funcs.WeiboShareFunc
import com.nortania.modules.platform.share.model.BaseShareResponse
import com.nortania.modules.platform.share.view.BottomSharePopNew
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The share panel built from an article's share functions; WeChat goes to JShare, copy link to the clipboard. */
@RunWith(RobolectricTestRunner::class)
class BottomSharePopNewTest {
    /**
     * The rule supplies idleUntil, which the asynchronous WeChat share below waits on.
     */
    @get:Rule
    val api = TestApi()

    @Test
    fun articleSharePanelSharesToWechatAndCopiesTheLink() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val article = BaseShareResponse().apply {
            title = "德比前瞻"
            text = "双方近况"
            url = "https://m.example.com/article/detail?id=7"
        }
        // Order matters: index 0 is WeChat, 1 is Weibo and 2 is copy link, matching the getChildAt
        // calls below. The copy-link func takes the URL itself, so url must be set here.
        val funcs = listOf(
            WechatShareFunc(activity, article),
            WeiboShareFunc(activity, article),
            ShareFuncCopyLink(activity, article.url!!)
        )
        val pop = BottomSharePopNew(activity, null, funcs)
        pop.show(activity.window.decorView)
        val list = pop.contentView.findViewById<RecyclerView>(R.id.funcsList)
        // A RecyclerView has no child views until it is measured and laid out, so this pass at
        // 1080×300 is what makes childCount and getChildAt see the three rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 300)
        assertEquals(3, list.childCount)

        list.getChildAt(0).performClick()
        // The WeChat share completes asynchronously, so the wait holds until JShare has recorded
        // parameters and a toast exists; checking only one could assert too early.
        api.idleUntil { JShareInterface.lastParams != null && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(Wechat.Name, JShareInterface.lastPlatform)
        assertEquals(article.url, JShareInterface.lastParams.url)
        assertEquals("德比前瞻", JShareInterface.lastParams.title)
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())

        list.getChildAt(2).performClick()
        // The copy-link path only needs the main looper's queued work to run, unlike the WeChat
        // path above.
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(article.url, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast())
    }
}
