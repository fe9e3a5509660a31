/*
 * Binds one share action to the shared item layout. Subclasses supply the icon resource and the
 * title, and a tap on the item runs the bound action's execute.
 */
package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

abstract class BaseShareFuncsVh(
    open val context: Context,
    parent: ViewGroup
) : BaseVh<BaseShareFunc>(context, parent, R.layout.item_share_func) {

    abstract val imgRes: Int
    abstract val title: String

    override fun onBind(data: BaseShareFunc?, position: Int) {
        val img = containerView.findViewById<ImageView>(R.id.shareFuncIcon)
        img.setImageResource(imgRes)
        val titleTV = containerView.findViewById<TextView>(R.id.shareFuncTv)
        titleTV.text = title
        // With null data the tap does nothing, since execute is reached only through the safe
        // call.
        itemView.setIntervalClickListener { _ ->
            data?.execute()
        }
    }


}
