package com.nortania.modules.home.business.maintab.tabrec

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

/**
 * A single-fragment screen that hosts the fragment from `createFragment`. It is started through
 * the companion `start` with a plain intent that carries no extras.
 */
class PageMoreColumnActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return PageMoreColumnFragment()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PageMoreColumnActivity::class.java)
            context.startActivity(intent)
        }
    }
}
