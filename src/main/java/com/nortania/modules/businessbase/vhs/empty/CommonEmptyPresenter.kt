/*
 * Carries optional settings for an empty-state row drawn by CommonEmptyVh. That holder supplies a
 * default for each null or false field.
 */
package com.nortania.modules.businessbase.vhs.empty

import android.view.View
import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(CommonEmptyVh::class)
class CommonEmptyPresenter : BasePresenter<Any>(null) {

    var text: CharSequence? = null

    /**
     * In pixels. It is ignored when centered is true, and null means 150 dp.
     */
    var topMargin: Int? = null

    var bottomMargin: Int? = null

    /**
     * Values of 0 or below also fall back to the default icon.
     */
    var iconRes: Int? = null

    var centered = false

    var wrapContent = false

    var showButton = false

    var clickListener: ((view: View) -> Unit)? = null

    var backgroundColor: Int? = null

}
