/*
 * Presenter for one ShopCarModel row drawn by ShopCarItemVh. The selected flag, fixed at
 * construction, picks the row's mode. selectedGoodsId tracks the currently chosen goods and
 * changes through updateSelection.
 */
package com.nortania.modules.train.live.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.live.model.ShopCarModel

@RenderedViewHolder(ShopCarItemVh::class)
class ShopCarItemPresenter(
    private val model: ShopCarModel,
    private val selected: Boolean,
    var selectedGoodsId: String?,
    val onSelect: (ShopCarModel) -> Unit
) : BaseSelfRefreshPresenter<ShopCarModel>(model) {

    // Only items that were or become the selected one need a redraw
    fun updateSelection(model: ShopCarModel) {

        // Example: this row is A, the current choice is B and the new one is C, so A's look is
        // unchanged and only the stored id is updated, with no redraw.
        if (this.model.goods_id != selectedGoodsId &&
            this.model.goods_id != model.goods_id
        ) {
            selectedGoodsId = model.goods_id
            return
        }
        selectedGoodsId = model.goods_id
        refreshSelf()
    }

    val isSelected get() = selected
}
