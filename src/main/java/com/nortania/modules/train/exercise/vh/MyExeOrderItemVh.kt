/*
 * Binds one exercise order row: cover, title, price, and a status label driven by refundState.
 * setPayBg styles the status first, then the when on refundState picks its text. For states "0"
 * and "1" it also attaches a click that opens RefundAmountDialog for the order, and the dialog's
 * callback runs the presenter's onClick. Nothing is bound when the presenter or its order is null.
 */
package com.nortania.modules.train.exercise.vh

import android.content.Context
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.train.exercise.dialog.RefundAmountDialog
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_my_order_layout.view.*

class MyExeOrderItemVh(val context: Context, parent: ViewGroup): BaseVh<MyExeOrderPresenter>(context, parent, R.layout.item_my_order_layout) {

    override fun onBind(data: MyExeOrderPresenter?, position: Int) {
        data?.order?.let { order ->
            with(containerView) {
                myOrderBgImg.setImageURI(order.coverPic)
                myOrderTitle.text = order.campTitle
                myOrderPrice.apply {
                    // The price view is hidden when payAmount is null or empty, though its text is
                    // still assigned.
                    visibility = if(order.payAmount.isNullOrEmpty()) GONE else VISIBLE
                    text = "${order.payAmount}百科币"
                }
                setPayBg(order.refundState)
                // The row is reused. Clearing the listener first keeps a row now in state "2" or
                // another state from keeping a refund click attached in an earlier bind.
                myOrderPayStatus.setOnClickListener(null)
                myOrderPayStatus.text = when(order.refundState) {
                    "0", "1" -> {
                        myOrderPayStatus.setIntervalClickListener {
                            RefundAmountDialog(this@MyExeOrderItemVh.context, order){ data.onClick.invoke()}.show()
                        }
                        if(order.refundState == "0") "申请退还" else "退款审核中"
                    }
                    "2" -> "已退还"
                    else -> "支付成功"
                }

            }
        }
    }

    // Only "0" and "1" get the stroked background and equal padding on both sides. "2" and every
    // other value, null included, get no background and zero end padding. Among those, only the
    // text colour differs: gray for "2", orange otherwise.
    private fun setPayBg(refundState: String?) {
        val paddingH = DpiUtil.dp2px(3.5F)
        val paddingV = DpiUtil.dp2px(2F)
        with(containerView) {
            when(refundState) {
                "0", "1" -> {
                    myOrderPayStatus.background = ContextCompat.getDrawable(this@MyExeOrderItemVh.context, R.drawable.common_stroke_fd6534_radius_2)
                    myOrderPayStatus.setTextColor(ColorUtils.getColorInt(R.color.normal_orange_fd6534))
                    myOrderPayStatus.setPadding(paddingH, paddingV, paddingH, paddingV)
                }

                "2" -> {
                    myOrderPayStatus.background = null
                    myOrderPayStatus.setTextColor(ColorUtils.getColorInt(R.color.gray_979597))
                    myOrderPayStatus.setPadding(paddingH, paddingV, 0, paddingV)
                }

                else -> {
                    myOrderPayStatus.background = null
                    myOrderPayStatus.setTextColor(ColorUtils.getColorInt(R.color.normal_orange_fd6534))
                    myOrderPayStatus.setPadding(paddingH, paddingV, 0, paddingV)
                }
            }
        }
    }
}
