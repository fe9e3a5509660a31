/*
 * Binds one module tile: it shows the module's status text, shows an arrow layout only for the
 * default tab, and picks a text color and a background image from the presenter's position. A tap
 * sends the module's jumpUrl to SpecialUrlRouter.
 */
package com.nortania.modules.gen.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.nav.SpecialUrlRouter
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import com.nortania.core.R as CoreR

class GenModularItemVh(val context: Context, parent: ViewGroup) : BaseVh<GenModularItemPresenter>(context, parent, R.layout.item_gen_modular) {

    override fun onBind(data: GenModularItemPresenter?, position: Int) {
        // The text is set only when both data and moduleInfo are non-null.
        data?.moduleInfo?.let { info ->
            containerView.findViewById<TextView>(R.id.modularContent)?.apply {
                text = info.status
            }
        }
        containerView.findViewById<ConstraintLayout>(R.id.pointArrowLayout)?.apply {
            // A null presenter counts as not the default tab, so the arrow layout is hidden.
            visibility = if (data?.isDefaultTab == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // Positions 0, 1 and 2 each pick a color here and a background below. Any other position,
        // and a null presenter, get the default pair. The two when blocks must stay in step.
        val colorName: Int = when (data?.position) {
            0 -> {
                CoreR.color.c_15A7EB
            }
            1 -> {
                CoreR.color.c_8AB019
            }
            2 -> {
                CoreR.color.c_8A61FF
            }
            else -> {
                R.color.c_default
            }
        }
        val bg: Int = when (data?.position) {
            0 -> {
                R.drawable.img_modular_odds_bg
            }
            1 -> {
                R.drawable.img_modular_expert_bg
            }
            2 -> {
                R.drawable.img_modular_umshang_bg
            }
            else -> {
                R.drawable.img_modular_default_bg
            }
        }
        containerView.findViewById<TextView>(R.id.modularContent)?.apply {
            setTextColor(ColorUtils.getColorInt(colorName))
        }
        containerView.findViewById<ImageView>(R.id.modularBg)?.apply {
            setBackgroundResource(bg)
        }
        itemView.setIntervalClickListener {
            //跳转
            val jumpUrl = data?.moduleInfo?.jumpUrl
            SpecialUrlRouter.route(context, jumpUrl)
        }
    }
}
