/*
 * Binds the header of the hot-team list from a DataHotTeamsTitlePresenter's model. The header has
 * a sized title image, a label naming the active filter, and two click areas that report filter
 * data back through data.filterCallback. A filter counts as active when its active field equals 1.
 */
package com.nortania.modules.data.business.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class DataHotTeamsTitleItemVh(val context: Context, parent: ViewGroup) : BaseVh<DataHotTeamsTitlePresenter>(context, parent, R.layout.item_data_hot_teams_title){
    override fun onBind(data: DataHotTeamsTitlePresenter?, position: Int) {
        data?.model?: return
        data.model?.let { model->
            containerView.findViewById<ImageView>(R.id.dataHotRankTypeImage).run{
                // Width and height each fall back on their own, to 261 and 57, when img or that
                // size is null. The values are written straight into layoutParams, so they are in
                // pixels.
                layoutParams.width = model.img?.width?: 261
                layoutParams.height = model.img?.height?: 57
                Glide.with(this@DataHotTeamsTitleItemVh.context).load(model.img?.url).into(containerView.findViewById<ImageView>(R.id.dataHotRankTypeImage))
            }
            // If several filters are active, the last one's name stays on the label. If none is
            // active, the label keeps whatever text it already had.
            model.filter?.forEach {
                if (it.active == 1){
                    containerView.findViewById<TextView>(R.id.dataHotRankFilterText).text = it.name
                }
            }
            // On a "more" click, onFilterTitle is called once for each active filter with its
            // jump_url; if no filter is active, no call is made.
            containerView.findViewById<LinearLayout>(R.id.dataHotRankMoreLayout).setIntervalClickListener {
                model.filter?.run {
                    if (isNotEmpty()){
                        model.filter?.forEach {
                            if (it.active == 1){
                                data.filterCallback.onFilterTitle(it.jump_url)
                            }
                        }
                    }
                }
            }
            // The whole filter list is handed to onFilterListChanged, but only when it is non-null
            // and non-empty.
            containerView.findViewById<LinearLayout>(R.id.dataHotRankFilterLayout).setIntervalClickListener {
                model.filter?.run {
                    if (isNotEmpty())
                        data.filterCallback.onFilterListChanged(this)
                }
            }
        }
    }

}
