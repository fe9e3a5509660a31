/*
 * Shows one image of an article body at the aspect ratio given by its width and height, loaded at
 * original size with a cross-fade. On each bind it finds where this image sits in the presenter's
 * full image list by matching url, and stores that position in selectedIndex. Tapping the image
 * opens DisplayArticleImagesPage with the whole list and that index.
 */
package com.nortania.modules.businesscommon.article.detailnative.contentvhs

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.Target
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businesscommon.article.detailnative.page.DisplayArticleImagesPage
import com.nortania.sk.R

class ArticleImgPartVh(val context: Context, parent: ViewGroup) :
    BaseVh<ArticleImgPresenter>(context, parent, R.layout.article_img_part_item) {
    override fun onBind(data: ArticleImgPresenter?, position: Int) {
        val itemData = data?.itemData
        val params = (containerView.findViewById<ImageView>(R.id.imgContent).layoutParams as ConstraintLayout.LayoutParams)
        // For example, width 1080 and height 720 give "1080:720", so the constraint layout derives
        // the view's height from its width.
        params.dimensionRatio ="${itemData?.width}:${itemData?.height}"
        containerView.findViewById<ImageView>(R.id.imgContent).layoutParams = params
        Glide.with(context).load(itemData?.url)
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(containerView.findViewById<ImageView>(R.id.imgContent))
        // When the url occurs more than once, the last match wins. With no match, selectedIndex
        // keeps its earlier value, which starts at -1.
        data?.images?.forEachIndexed { index, url ->
            if (itemData?.url == url.url){
                data.selectedIndex = index
            }
        }
        containerView.findViewById<ImageView>(R.id.imgContent).setIntervalClickListener {
            DisplayArticleImagesPage.start(context,data?.images,data?.selectedIndex)
        }
    }

}
