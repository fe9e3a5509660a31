/*
 * Fills the shopping cart item layout from a ShopCarItemPresenter. In selection mode the row shows
 * a check flag and hides the buy button. The flag's image depends on whether the row's goods id
 * equals the presenter's selectedGoodsId, and a tap reports the row through onSelect. Otherwise
 * the row shows the buy button, and a tap routes to the item's jump_url. Image, name and price are
 * filled in either mode.
 */
package com.nortania.modules.train.live.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R

class ShopCarItemVh(
    val cnt: Context,
    parent: ViewGroup
) : BaseVh<ShopCarItemPresenter>(cnt, parent, R.layout.shop_cart_item_layout) {
    override fun onBind(data: ShopCarItemPresenter?, position: Int) {
        // When the presenter or its item data is null nothing is bound, so a recycled row keeps
        // the views it showed before.
        data?.also { presenter ->
            presenter.itemData?.also { itemData ->
                if (presenter.isSelected) {
                    containerView.findViewById<ImageView>(R.id.shopCartFlag).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.showGoodsBuyBtn).visibility = View.GONE
                    if(presenter.selectedGoodsId == itemData.goods_id) {
                        containerView.findViewById<ImageView>(R.id.shopCartFlag).setImageResource(R.drawable.circle_selected)
                    } else {
                        containerView.findViewById<ImageView>(R.id.shopCartFlag).setImageResource(R.drawable.circle_unselected)
                    }
                    itemView.setIntervalClickListener {
                        // Tapping the row that is already chosen is ignored, so onSelect fires
                        // only when the choice changes.
                        if (presenter.selectedGoodsId == itemData.goods_id) {
                            return@setIntervalClickListener
                        }
                        presenter.onSelect(itemData)
                    }
                } else {
                    containerView.findViewById<ImageView>(R.id.shopCartFlag).visibility = View.GONE
                    containerView.findViewById<TextView>(R.id.showGoodsBuyBtn).visibility = View.VISIBLE
                    itemView.setIntervalClickListener {
                        SpecialUrlRouter.route(cnt, itemData.jump_url)
                    }
                }
                containerView.findViewById<WebImageView>(R.id.shopCartImg).setImageURI(itemData.cover_pic)
                containerView.findViewById<TextView>(R.id.showCartName).text = itemData.goods_name
                // The price is shown as its value followed by a fixed unit suffix.
                containerView.findViewById<TextView>(R.id.showCartPrice).text = "${itemData.price}百科币"
            }
        }
    }
}
