/*
 * A row holder that builds a plain TextView in code and shows the wrapped component's part name.
 * On a click it passes the presenter and its position to that presenter's itemCallback.
 */
package com.nortania.core.debug.codedetect.view

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.rv.base.BaseVh

class DetectSelectItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<DetectSelectItemPresenter>(TextView(context).apply {
        /**
         * The padding is in raw pixels, while the text size below is in dip.
         */
        setPadding(0, 50, 0, 50)
        setTextColor(Color.BLACK)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
    }) {

    override fun onBind(data: DetectSelectItemPresenter?, position: Int) {

        (itemView as? TextView)?.apply {
            text = data?.itemData?.getPartName()
        }
        // The position is the one captured at bind time. If either the data or the callback is
        // null, the click does nothing.
        itemView.setOnClickListener {
            data?.apply {
                itemCallback?.apply { onItemClick(data, position) }
            }
        }
    }
}
