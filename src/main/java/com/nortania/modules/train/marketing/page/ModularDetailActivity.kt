/*
 * Opens a single-fragment screen that hosts ModularDetailFragment, which reads the "tab_id" extra
 * set by start to choose its first tab.
 */
package com.nortania.modules.train.marketing.page

import android.content.Context
import android.content.Intent

import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.train.marketing.router.ModularDetailRouteHandler
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/modular/detail"], interceptors = [ModularDetailRouteHandler::class])
class ModularDetailActivity : SingleFragmentActivity() {

    companion object {
        fun start(context: Context, tabId: String?) {
            // A null id returns without starting anything.
            if (tabId == null) {
                return
            }
            val starter = Intent(context, ModularDetailActivity::class.java)
            starter.putExtra("tab_id", tabId)
            context.startActivity(starter)
        }
    }

    override fun createFragment() = ModularDetailFragment()
}
