/*
 * Hosts PagePullFragment as the single-fragment activity reached at the /live/room route, which
 * LivePageRouteHandler intercepts. The window is kept on while the activity is shown. start
 * launches the activity directly and passes the live id as an intent extra.
 */
package com.nortania.modules.train.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.train.live.router.LivePageRouteHandler
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/live/room"], interceptors = [LivePageRouteHandler::class])
class PagePull : SingleFragmentActivity() {
    override fun createFragment(): Fragment = PagePullFragment()

    /**
     * Returns defaultOptionEnabled, which is false here.
     */
    override fun isOptionEnabled(): Boolean? = defaultOptionEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    protected open fun defaultOptionEnabled(): Boolean = false

    companion object {
        fun start(context: Context, id: String?) {
            val starter = Intent(context, PagePull::class.java)
            // A null id is still put under the "liveId" key.
            starter.putExtra("liveId", id)
            context.startActivity(starter)
        }
    }

}
