/*
 * Binds a divider row. On each bind it finds the divider view and copies the presenter's height,
 * margins and color onto it.
 */
package com.nortania.core.view.rv.vhs

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.nortania.core.R
import com.nortania.core.view.rv.base.BaseVh

class CommonDividerItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<CommonDividerItemPresenter>(context, parent, R
        .layout.common_vh_divider_item){
    //分割线 Vh 背景颜色
    override fun onBind(data: CommonDividerItemPresenter?, position: Int) {
        val mDividerView : View = containerView.findViewById(R.id.dividerView)
        // The safe cast yields null when the parent's params carry no margins. Size and margins
        // then stay as inflated, and only the color is applied.
        val params = mDividerView.layoutParams as? ViewGroup.MarginLayoutParams
        if(params != null){
            // With a null presenter every value falls to zero, so the divider collapses to no
            // height.
            params.height = data?.dividerHeight ?: 0
            params.leftMargin = data?.marginLeft ?: 0
            params.topMargin = data?.marginTop ?: 0
            params.rightMargin = data?.marginRight ?: 0
            params.bottomMargin = data?.marginBottom ?: 0
            // The params must be reassigned, because setting them again is what makes the view lay
            // out with the new values.
            mDividerView.layoutParams = params
        }
        // Gray applies only when data is null. Otherwise the presenter's own color, with its
        // default, is used.
        mDividerView.setBackgroundColor(data?.dividerColor ?: Color.GRAY)
    }

}
