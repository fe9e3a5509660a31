/*
 * Pairs one article image with the article's full image list. selectedIndex starts at -1 until
 * ArticleImgPartVh finds this image's position in that list.
 */
package com.nortania.modules.businesscommon.article.detailnative.contentvhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.model.CommonImageModel

@RenderedViewHolder(ArticleImgPartVh::class)
class ArticleImgPresenter(model: CommonImageModel?,val images: ArrayList<CommonImageModel>?) : BasePresenter<CommonImageModel>(model) {
    var selectedIndex = -1
}
