/*
 * Shows a follow toggle whose look depends on followState. True shows the follow icon and text
 * over shape_kehuolijie_fanghuan, and false shows only the unfollow text over bg_red_radius. Its
 * children come from a layout inflated in onFinishInflate, so followState should only be set after
 * the view has been inflated from XML.
 */
package com.nortania.modules.mine.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.nortania.sk.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_person_detail_follow.*

class PersonDetailFollowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), LayoutContainer {
    // Returning this makes the synthetic view properties look up their ids inside this view.
    override val containerView
        get() = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.layout_person_detail_follow, this, true)
    }

    var followState = false
        set(value) {
            field = value
            updateFollowView(value)
            // Swapping visibility can change the view's size, so a new layout pass is requested.
            requestLayout()
        }

    private fun updateFollowView(state: Boolean) {
        if (state) {
            personDetailFollowIcon.visibility = View.VISIBLE
            personDetailFollowTv.visibility = View.VISIBLE
            personDetailUnFollowTv.visibility = View.GONE
            setBackgroundResource(R.drawable.shape_kehuolijie_fanghuan)
        } else {
            personDetailFollowIcon.visibility = View.GONE
            personDetailFollowTv.visibility = View.GONE
            personDetailUnFollowTv.visibility = View.VISIBLE
            setBackgroundResource(R.drawable.bg_red_radius)
        }
    }
}
