/*
 * First page of the community hint sequence. Its next button asks the parent
 * MatchFilterHintDialogFragment to swap in the second community page, and its close button
 * finishes the hosting activity.
 */
package com.nortania.modules.train.community.page

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.sk.R

class CommMantle1Fragment : BaseEventFragment(){
    override fun getLayoutId() = R.layout.fragment_community_mantle1

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // The cast requires this fragment to be a child of MatchFilterHintDialogFragment, or the
        // click throws ClassCastException.
        requireView().findViewById<TextView>(R.id.comm1NextPage).setIntervalClickListener {
            (parentFragment as MatchFilterHintDialogFragment).showCommunity2()
        }

        requireView().findViewById<TextView>(R.id.comm1Close).setIntervalClickListener {
            activity?.finish()
        }
    }
}
