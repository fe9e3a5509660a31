/*
 * Final page of the home hint sequence. Its only button finishes the hosting activity, since the
 * parent fragment holds no later home page to switch to.
 */
package com.nortania.modules.train.community.page

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.sk.R

class HomeMantle3Fragment : BaseEventFragment(){
    override fun getLayoutId() = R.layout.fragment_home_mantle3

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.home3Know).setIntervalClickListener {
            activity?.finish()
        }
    }
}
