/*
 * Routed wallet screen that hosts one WalletFragment. Its need value goes from start, through the
 * intent extra "need", into setNeed.
 */
package com.nortania.modules.mine.business.wallet.page

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.router.WalletRouteHandler
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/mine/wallet"], interceptors = [WalletRouteHandler::class])
class WalletActivity : SingleFragmentActivity() {

    override fun createFragment(): Fragment {
        return WalletFragment().apply {
            // This is -1 when the extra is absent, and null only when there is no intent.
            val need = intent?.getIntExtra("need", -1)
            setNeed(need)
        }
    }

    companion object {
        fun start(context: Context, need: Int? = -1) {
            val intent = Intent(context, WalletActivity::class.java)
            intent.putExtra("need", need)
            context.startActivity(intent)
        }
    }
}
