/*
 * Activity that hosts a single OddsEditFragment. start packs the books, the match id and the odd
 * type's type string into extras. It uses the keys "list", "matchId" and "oddType", which the
 * fragment binds. The status bar is set to black with light icons.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.common

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.R
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.NewMatchOddsBook
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType

class OddsEditPage : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return OddsEditFragment()
    }

    companion object {
        fun start(
            context: Context,
            list: ArrayList<NewMatchOddsBook>,
            matchId: String,
            oddType: OddType
        ) {
            val intent = Intent(context, OddsEditPage::class.java)
            // The list goes in through the Serializable putExtra overload, so its elements must be
            // serializable at runtime.
            intent.putExtra("list", list)
            intent.putExtra("matchId", matchId)
            // Only the type string is passed, which matches the fragment's String field.
            intent.putExtra("oddType", oddType.type)
            context.startActivity(intent)
        }
    }

    /**
     * Applies the black bar and light status icons after the base setup, so these settings are the
     * last ones set.
     */
    override fun  initStatuesBar() {
        super.initStatuesBar()
        ImmersionBar.with(this).statusBarColor(R.color.c_black)
            .statusBarDarkFont(false).init()
    }
}
