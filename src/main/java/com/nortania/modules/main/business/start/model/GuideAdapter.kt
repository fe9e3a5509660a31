/*
 * Fixed three-page adapter: each position binds one bundled drawable into an inflated ImageView.
 */
package com.nortania.modules.main.business.start.model

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.nortania.sk.R

/**
 * Pages of the start-up guide, one full-screen image each.
 */
class GuideAdapter : RecyclerView.Adapter<GuideAdapter.GuideVh>() {

    /**
     * The array order is the page order, and getItemCount reads its size, so adding a drawable
     * adds a page.
     */
    private val pages = intArrayOf(R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3)

    class GuideVh(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideVh {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_guide_page, parent, false)
        // The layout's root must be an ImageView, or this cast throws ClassCastException.
        return GuideVh(view as ImageView)
    }

    override fun onBindViewHolder(holder: GuideVh, position: Int) {
        // Position stays within 0 to 2, because getItemCount bounds it by the array size.
        holder.image.setImageResource(pages[position])
    }

    override fun getItemCount(): Int = pages.size
}
