package com.nortania.modules.mine.business.maintab.funclist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.sk.R

class MineConfigFunListVH(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MineConfigFunItem>(
    context,
    parent,
    R.layout.item_mine_config
) {
    override fun onBind(data: MineConfigFunItem?, currentPosition: Int) {
        val item = data?.list
        containerView.findViewById<TextView>(R.id.tv_mine_config_content).text = item?.name
        containerView.findViewById<WebImageView>(R.id.iv_config_pic).loadAvatar(item?.img_url?.url)
        // "1" always shows the dot. "0" defers to is_red_dot. Any other value, null included,
        // leaves the dot's visibility as it was.
        when (item?.is_force_red_dot) {
            "1" -> containerView.findViewById<ImageView>(R.id.iv_mine_red_dot).visibility = View.VISIBLE
            "0" -> {
                when (item?.is_red_dot) {
                    "1" -> containerView.findViewById<ImageView>(R.id.iv_mine_red_dot).visibility =
                        View.VISIBLE
                    "0" -> containerView.findViewById<ImageView>(R.id.iv_mine_red_dot).visibility =
                        View.GONE
                }
            }
        }
        val unreadNum = item?.unreadNum
        // Null or non-positive counts hide the badge. Values above 99 are capped, so 150 shows
        // "99+" and 42 shows "42".
        if (unreadNum != null && unreadNum > 0) {
            containerView.findViewById<TextView>(R.id.tvMessageCountView).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.tvMessageCountView).text = if (unreadNum > 99) "99+" else unreadNum.toString()
        } else {
            containerView.findViewById<TextView>(R.id.tvMessageCountView).visibility = View.GONE
        }
        // The listener is reset on every bind so that a click reaches the item currently bound.
        itemView.setIntervalClickListener {
            data?.apply {
                this.listener?.onItemClick(itemView.context, this)
            }
        }
    }
}
