/*
 * Binds one order row of the camp order list through MyExeOrderItemVh and checks its refund
 * button. With refund_state 0 the status reads as a refund request. Tapping it opens a dialog
 * naming the kf_wechat contact, and confirming posts the order id to the refund endpoint and calls
 * the row's refresh callback once. With refund_state 2 the status shows refunded, and tapping
 * opens no dialog.
 */
package com.nortania.modules.train.exercise

import com.nortania.network.TestApi

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.nortania.imageloader.ImageLoaderManager
import com.nortania.modules.train.exercise.model.MyOrderPageModel
import com.nortania.modules.train.exercise.vh.MyExeOrderItemVh
import com.nortania.modules.train.exercise.vh.MyExeOrderPresenter
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CampRefundTest {
    @get:Rule
    val api = TestApi()

    /**
     * Parses the order from JSON with Gson, binds it at position 0 and returns the row view.
     * onRefunded is handed to the presenter and is expected to run after a refund succeeds.
     */
    private fun orderRow(refundState: String, onRefunded: () -> Unit): View {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.serach_color_style)
        ImageLoaderManager.getInstance().init(activity, "14")
        val order = Gson().fromJson("""{"order_id":"o1","camp_title":"教练员进阶营","refund_state":"$refundState",
            "pay_amount":"199","invite_code":"A1","kf_wechat":"kf01"}""", MyOrderPageModel::class.java)
        val vh = MyExeOrderItemVh(activity, FrameLayout(activity))
        vh.onBind(MyExeOrderPresenter(order, onRefunded), 0)
        return vh.itemView
    }

    @Test
    fun campDepositRefundIsAppliedForFromMyOrders() {
        api.serve("camp/refund/apply", "{}")
        var refreshed = 0
        // The status text doubles as the refund button.
        val status = orderRow("0") { refreshed++ }.findViewById<TextView>(R.id.myOrderPayStatus)
        assertEquals("申请退还", status.text)

        status.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog text includes the order's kf_wechat value.
        assertTrue(dialog.findViewById<TextView>(R.id.refundContent).text.contains("kf01"))
        dialog.findViewById<View>(R.id.refundConfirm).performClick()
        // The refund post is asynchronous; the wait ends when the refresh callback runs.
        api.idleUntil { refreshed > 0 }

        assertEquals(1, refreshed)
        val call = api.calls("/camp/refund/apply").single()
        assertEquals("POST", call.method)
        assertEquals("o1", call.params["order_id"])
    }

    @Test
    fun refundedOrderOffersNoSecondRefund() {
        val status = orderRow("2") {}.findViewById<TextView>(R.id.myOrderPayStatus)

        status.performClick()

        assertEquals("已退还", status.text)
        // No dialog has been shown in this test, so the latest dialog is null.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
