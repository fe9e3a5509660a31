/*
 * Shows a server-provided popup, an image with a close button, as an AlertDialog that is also a
 * GoalPushItem. A queue is expected to call setFinishListener and then attachTo, which shows the
 * dialog. Each later dismiss() reports the dialog to that listener as finished, unless dismiss2
 * has cleared the listener first. Tapping the image opens popupResp.jump_url through
 * SpecialUrlRouter, sends a click report for popupResp.id and then dismisses.
 */
package com.nortania.modules.main.service.pop

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import app.nav.SpecialUrlRouter
import app.match.goalpush.GoalPushItem
import app.match.goalpush.GoalPushItemListener

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.imageloader.WebImageView
import com.nortania.modules.main.service.model.PopupClickRequest
import com.nortania.modules.main.service.model.PopupResp
import com.nortania.network.client.HttpClient
import com.nortania.sk.R

/**
 * Dialog that is also a GoalPushItem, so a queue can show it through attachTo(view) and learn through
 * the listener when it has finished.
 */
class HomePopDialog constructor(
    private val activity: Activity,
    private val popupResp: PopupResp
) : AlertDialog(activity, false, null), GoalPushItem {

    private var listener: GoalPushItemListener? = null

    /**
     * The given view is not used; the dialog shows in its own window.
     */
    override fun attachTo(view: View) {
        show()
    }

    /**
     * This only forgets the listener and leaves the dialog open, so a later dismiss() notifies
     * nobody.
     */
    override fun dismiss2() {
        listener = null
    }

    override fun setFinishListener(onItemFinishedListener: GoalPushItemListener) {
        listener = onItemFinishedListener
    }

    override fun dismiss() {
        super.dismiss()
        // 通知监听者该弹窗已关闭
        listener?.onItemFinished(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(null)
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_home_pop, null)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        setCanceledOnTouchOutside(true)
        setContentView(view)

        findViewById<WebImageView>(R.id.homePopImage).also {
            // A null icon passes a null URL straight to the image view.
            it.setImageURI(popupResp.icon?.url)
            it.setIntervalClickListener {
                SpecialUrlRouter.route(activity, popupResp.jump_url)
                // The report is not awaited and its result is ignored, so the dialog closes
                // immediately after sending it.
                HttpClient.getInstance().send(
                    PopupClickRequest(popupResp.id),
                    HomePopClickCallback()
                )
                dismiss()
            }
        }

        findViewById<ImageView>(R.id.homePopClose).also {
            it.setIntervalClickListener {
                dismiss()
            }
        }
    }
}
