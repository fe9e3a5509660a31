/*
 * Presenter for one continent tab in a match state list; it carries the response and a listener
 * that the view holder calls with this presenter and the response's list.
 */
package com.nortania.modules.data.business.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.data.business.model.DataMaterialDetailBean
import com.nortania.modules.data.business.model.DataMaterialResponse

@RenderedViewHolder(MatchStateVh::class)
class MatchStatePresenter(
        val response: DataMaterialResponse,
        val listener: (presenter: MatchStatePresenter, list: List<DataMaterialDetailBean>?) -> Unit
        ) :
        BaseSelfRefreshPresenter<DataMaterialResponse>(response) {

    fun setChecked(checked: Boolean) {
        // The flag is written before refreshSelf, so whatever that call triggers sees the new
        // state.
        response.isCheck = checked
        refreshSelf()
    }

}
