/*
 * Final page of the community hint sequence. Its only button finishes the hosting activity, since
 * the parent fragment holds no later community page to switch to.
 */
package com.nortania.modules.train.community.page

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.sk.R

class CommMantle2Fragment : BaseEventFragment(){
    override fun getLayoutId() = R.layout.fragment_community_mantle2

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.comm2Know).setIntervalClickListener {
            activity?.finish()
        }
    }
}
