/*
 * Binds one avatar in a horizontal row of joined people. Every avatar except the last gets a
 * negative end margin so neighbours overlap, and the avatar is loaded from the presenter's name.
 */
package com.nortania.modules.train.exercise.vh

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.sk.R
import kotlinx.android.synthetic.main.layout_join_person_item.view.*

class JoinPersonItemVh(val context: Context, parent: ViewGroup): BaseVh<JoinPersonPresenter>(context, parent, R.layout.layout_join_person_item) {

    override fun onBind(data: JoinPersonPresenter?, position: Int) {
        // -2 is WRAP_CONTENT for both sides. Fresh params on each bind keep an old margin from
        // carrying over.
        val linearLayoutParams = LinearLayout.LayoutParams(-2, -2).also {
            // Avatars overlap, except for the last one
            if(position == (data?.let { it.position - 1 } ?: 0)) {
                it.marginEnd = 0
            } else {
                it.marginEnd = DpiUtil.dp2px(-5F)
            }
        }
        containerView.personLayout.layoutParams = linearLayoutParams
        containerView.personAvatar.loadAvatar(data?.name)
    }
}
