/*
 * Dialog for applying to get a deposit back for one order. It shows the order's cover, title,
 * amount and a message with the invite code and contact handle. Confirming sends a
 * RefundApplyRequest and closes the dialog at once. confirmClick runs only if the request later
 * succeeds.
 */
package com.nortania.modules.train.exercise.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.imageloader.WebImageView
import com.nortania.modules.train.exercise.model.MyOrderPageModel
import com.nortania.modules.train.exercise.model.RefundApplyRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

/**
 * 申请退还保证金弹窗
 */
class RefundAmountDialog(
    cnt: Context,
    private val orderInfo: MyOrderPageModel?,
    val confirmClick: () -> Unit
) : AlertDialog(cnt, R.style.basicDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        val inflate = LayoutInflater.from(context)
        setContentView(inflate.inflate(R.layout.dialog_refund_amount, null))
        // The window size is set after setContentView so the dialog spans the full screen width
        // with height fitted to its content.
        val params: WindowManager.LayoutParams? = window?.getAttributes()
        params?.width = context.resources.displayMetrics.widthPixels
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setAttributes(params)
        // With no order, the method stops here: the views stay as the layout defines them, and
        // neither the close nor the confirm view gets a listener.
        val tempInfo = orderInfo ?: return
        val refundIcon = findViewById<WebImageView>(R.id.refundIcon)!!
        refundIcon.setImageURI(tempInfo.coverPic)
        val refundTitle = findViewById<TextView>(R.id.refundTitle)!!
        refundTitle.text = "申请退还保证金"
        val refundDesc = findViewById<TextView>(R.id.refundDesc)!!
        refundDesc.text = tempInfo.campTitle
        val refundPrice = findViewById<TextView>(R.id.refundPrice)!!
        // payAmount is shown as is, followed by a unit suffix, with no formatting.
        refundPrice.text = "${tempInfo.payAmount}百科币"
        val refundContent = findViewById<TextView>(R.id.refundContent)!!
        refundContent.text = "您的唯一标识：${tempInfo.inviteCode}\n请将此页面截图，发送给客服，申请退还\n客服微信：${tempInfo.kfWechat}"
        val closeImg = findViewById<ImageView>(R.id.refundClose)!!
        closeImg.setIntervalClickListener { dismiss() }
        val confirmTv = findViewById<TextView>(R.id.refundConfirm)!!
        confirmTv.setIntervalClickListener {
            // The request is sent with a callback; onSuccess invokes confirmClick, and onError has
            // an empty body.
            HttpClient.getInstance().send(
                RefundApplyRequest(tempInfo.orderId),
                object : BusinessCallback<Any?>() {
                    override fun onSuccess(t: Any?) {
                        confirmClick.invoke()
                    }

                    override fun onError(error: Exception?, errorData: BusinessRequestException?) {
                    }
                }
            )
            // Dismissal follows right after sending without waiting for the response, so
            // confirmClick may run after the dialog has already closed.
            dismiss()
        }
    }
}
