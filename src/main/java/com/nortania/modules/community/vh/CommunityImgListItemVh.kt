/*
 * Binds a community image list row by loading one fixed image URL into its WebImageView, so what
 * the row shows does not depend on the presenter passed in.
 */
package com.nortania.modules.community.vh

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R

class CommunityImgListItemVh(
    val context: Context,
    parent: ViewGroup,
) : BaseVh<CommunityImgListPresenter>(context, parent, R.layout.item_community_img_list) {

    override fun onBind(data: CommunityImgListPresenter?, position: Int) {
        data?.itemData

        // Shows a fixed image regardless of the item data
        val itemImage = containerView.findViewById<WebImageView>(R.id.communityItemImage)
        val imgUrl =
            "http://images.example/uploads/images/avatars/202204/02/gwBm9yl8JXAGT7wrBC6UvukqjrEWiGCbGl6kSg6J.jpeg"
        // The view lookup and load run on every bind, so each recycled row reloads the same URL.
        itemImage.setImageURI(imgUrl)
    }
}
