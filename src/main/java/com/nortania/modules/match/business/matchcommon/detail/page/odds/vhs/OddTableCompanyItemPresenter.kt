/*
 * Presenter that wraps one OddTableDataBean row, with its key and odd type, for
 * OddTableCompanyItemVh. The row is also the base item data; listener defaults to null and visible
 * to true.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTableDataBean
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType

@RenderedViewHolder(OddTableCompanyItemVh::class)
class OddTableCompanyItemPresenter(
    val rowKey: String,
    val rowData: OddTableDataBean,
    val oddType: OddType,
    val listener: OddCompanyClickListener? = null,
    val visible: Boolean = true,
) : BaseSelfRefreshPresenter<OddTableDataBean>(rowData)
