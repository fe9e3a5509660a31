/*
 * Binds a tournament row: it loads the logo through Glide, shows the name, and makes the row
 * clickable only when it has a jump URL, which it passes to the presenter's
 * TournamentJumpCallback.
 */
package com.nortania.modules.data.business.vhs

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class TournamentListItemVh(val context: Context, val parent: ViewGroup) : BaseVh<TournamentListItemPresenter>(
    context = context,
    parent = parent,
    layoutId = R.layout.item_material_tournament
) {

    override fun onBind(data: TournamentListItemPresenter?, position: Int) {
        data ?: return
        val response = data.response ?: return

        Glide.with(parent.context).load(response.logoUrl).into(containerView.findViewById<ImageView>(R.id.materialTournamentLogo))
        containerView.findViewById<TextView>(R.id.materialTournamentName).text = response.tournamentName

        // TextUtils.isEmpty is true for null or empty text, so a null jumpUrl, for example, takes
        // the else branch.
        if (!TextUtils.isEmpty(response.jumpUrl)) {
            containerView.findViewById<LinearLayout>(R.id.materialTournamentRootView).setIntervalClickListener {
                data.jumpCallback.jumpTo(response.jumpUrl ?: "")
            }
        } else {
            // Clearing the listener stops a handler from an earlier bind from firing for a row
            // that has no URL.
            containerView.findViewById<LinearLayout>(R.id.materialTournamentRootView).setOnClickListener(null)
        }
    }
}
