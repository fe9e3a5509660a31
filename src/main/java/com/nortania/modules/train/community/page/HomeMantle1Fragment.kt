/*
 * First page of the home hint sequence. Its next button asks the parent
 * MatchFilterHintDialogFragment to show the second home page, and its close button finishes the
 * hosting activity.
 */
package com.nortania.modules.train.community.page

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.sk.R

class HomeMantle1Fragment : BaseEventFragment() {
    override fun getLayoutId() = R.layout.fragment_home_mantle1

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // The cast requires this fragment to be a child of MatchFilterHintDialogFragment, or the
        // click throws ClassCastException.
        requireView().findViewById<TextView>(R.id.home1NextPage).setIntervalClickListener {
            (parentFragment as MatchFilterHintDialogFragment).showHome2()
        }

        requireView().findViewById<TextView>(R.id.home1Close).setIntervalClickListener {
            activity?.finish()
        }
    }
}
