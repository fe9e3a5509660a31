/*
 * Binds one ReportTypeItem to a row: the radio button shows item.checked, the text shows the
 * title, and a tap anywhere on the row is forwarded to the item's listener. The button is set not
 * to consume touches, and the fragment listener changes the selection.
 */
package com.nortania.modules.businesscommon.report.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.widget.VRadioButton
import com.nortania.sk.R

class CommonReportTypeItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<ReportTypeItem>(context, parent, R.layout.router_report_type_item) {
    override fun onBind(item: ReportTypeItem?, position: Int) {

        containerView.findViewById<VRadioButton>(R.id.selectBt).setConsumeTouch(false)
        // A null item is shown unchecked.
        containerView.findViewById<VRadioButton>(R.id.selectBt).changeState(item?.checked ?: false, false)

        containerView.findViewById<TextView>(R.id.reportTypeTv).text = item?.title

        // A fresh listener is set on each bind, so a recycled row reports the item it is bound to
        // now.
        itemView.setOnClickListener(ItemClickListener(item))

    }

    private class ItemClickListener(val item: ReportTypeItem?) : View.OnClickListener {
        override fun onClick(v: View?) {
            item?.listener?.onItemToggled(item)
        }
    }
}
