/*
 * Hosts the match filter hint flow. It supplies MatchFilterHintDialogFragment as its single
 * fragment and reads from the launching intent which hint sequence that fragment should build.
 */
package com.nortania.modules.train.community.page

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.sk.R

class MatchFilterHintDialogActivity : SingleFragmentActivity() {
    /**
     * The caller sets this extra to communityType or homeType. Any other value leaves the fragment
     * with no page.
     */
    private val extraKey = "mantle_extra"

    val communityType = "mantle_extra_type_community"
    val homeType = "mantle_extra_type_home"
    var extraType: String? = null
        private set

    override fun createFragment(): Fragment {
        return MatchFilterHintDialogFragment()
    }

    override fun initStatuesBar() {
        ImmersionBar.with(this)
            .titleBarMarginTop(findViewById(R.id.filterHintStatus))
            .keyboardEnable(true)
            .navigationBarWithKitkatEnable(true)
            .statusBarColor("#252525")
            .init()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stretches the window to match the parent in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Stays null when the extra is absent, in which case the fragment adds no page.
        extraType = intent.getStringExtra(extraKey)
    }

}
