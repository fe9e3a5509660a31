/*
 * Hosts a single WalletOrderListFragment and passes it nothing. start launches it from any context
 * with a plain intent, which is how the wallet page's detail button opens it.
 */
package com.nortania.modules.mine.business.wallet.page

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class WalletOrderListActivity : SingleFragmentActivity() {

    override fun createFragment(): Fragment {
        return WalletOrderListFragment()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WalletOrderListActivity::class.java))
        }
    }
}
