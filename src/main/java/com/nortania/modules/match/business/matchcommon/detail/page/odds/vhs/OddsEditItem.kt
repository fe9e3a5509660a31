/*
 * Binds one row of an editable odds list. It shows the selected or unselected radio icon from
 * itemData.isCheck and shows book_name. Taps on the icon forward the row position to the
 * presenter's onItemClick. The icon is not toggled here, so it only changes when the row is bound
 * again.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class OddsEditItem(val context: Context, parent: ViewGroup
) : BaseVh<OddsEditPresenter>(context, parent, R.layout.odds_item_edit) {


    override fun onBind(data: OddsEditPresenter?, position: Int) {
        // A null presenter or null itemData leaves the row as an earlier bind left it.
        data?.let {
            it.itemData?.let { item ->
                if (item.isCheck) {
                    containerView.findViewById<ImageView>(R.id.check_img).setImageResource(com.nortania.core.R.mipmap.common_icon_radio_bt_select)
                } else {
                    containerView.findViewById<ImageView>(R.id.check_img).setImageResource(com.nortania.core.R.mipmap.common_icon_radio_bt)
                }
                // The listener is replaced on each bind, so it reports this bind's position. If
                // onItemClick is null, a tap does nothing.
                containerView.findViewById<ImageView>(R.id.check_img).setIntervalClickListener {
                    data.onItemClick?.invoke(position)
                }
                containerView.findViewById<TextView>(R.id.name).text = item.book_name
            }
        }
    }

}
