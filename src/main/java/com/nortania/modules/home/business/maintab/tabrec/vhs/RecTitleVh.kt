/*
 * Fills a section title row from a RecPageConfig: the icon, name, description, an optional
 * background resource and color, and a divider line. Zero values for limit and offset leave those
 * backgrounds unchanged, and a non-empty title replaces the icon.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_rec_title.view.*

class RecTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<RecTitlePresenter>(context, parent, R.layout.item_rec_title) {
    override fun onBind(data: RecTitlePresenter?, position: Int) {
        data ?: return
        val config = data.itemData ?: return
        if (config.count != 0) {
            containerView.rec_icon_img?.setImageURI("res://mipmap/" + config.count)
            containerView.rec_icon_img.visibility = View.VISIBLE
        } else {
            containerView.rec_icon_img.visibility = View.INVISIBLE
        }
        containerView.rec_title_tv.text = config.name
        containerView.rec_title_label_tv.text = config.desc
        if (config.limit != 0) {
            containerView.rec_title_lin.setBackgroundResource(config.limit)
        }
        // offset is used as a color resource id and resolved through ContextCompat before painting
        // rec_title_frm.
        if (config.offset != 0) {
            containerView.rec_title_frm.setBackgroundColor(
                ContextCompat.getColor(
                    containerView.rec_title_lin.context,
                    config.offset
                )
            )
        }
        if (config.enabled) {
            containerView.line.visibility = View.VISIBLE
        } else {
            containerView.line.visibility = View.GONE
        }

        // This runs last, so a non-empty title overrides any icon chosen from count, while
        // visibility stays as the count check set it.
        if (!config.title.isNullOrEmpty()) {
            containerView.rec_icon_img.setImageURI(config.title)
        }
    }
}
