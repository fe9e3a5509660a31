/*
 * Shows an AlertDialog with the VIP message and two buttons, filled in onCreate from the
 * constructor values. Each button first dismisses the dialog and then routes its URL through
 * SpecialUrlRouter. A null URL only closes the dialog. The close icon does nothing but dismiss.
 */
package com.nortania.modules.home.business.maintab.tabposter.manager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.sk.R

class VipPosterDialog(
    val cnt: Context,
    val vipUrl: String?,
    private val content: String?,
    private val leftText: String?,
    val leftUrl: String?,
    private val rightText: String?
) :
    AlertDialog(cnt, R.style.posterMidDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated with no parent, so the dialog window rather than a container
        // decides how the root is sized.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_poster_vip, null)
        setContentView(view)

        // Null text leaves the matching view blank.
        view.findViewById<TextView>(R.id.vipContent).text = content
        view.findViewById<TextView>(R.id.coursePayOriginal).text = leftText
        view.findViewById<TextView>(R.id.coursePayVip).text = rightText

        view.findViewById<TextView>(R.id.coursePayOriginal).apply {
            setIntervalClickListener {
                dismiss()
                // Routing uses cnt, the context given to the constructor, and not the dialog's own
                // context.
                leftUrl?.let { SpecialUrlRouter.route(cnt, it) }
            }
        }
        view.findViewById<TextView>(R.id.coursePayVip).apply {
            setIntervalClickListener {
                dismiss()
                vipUrl?.let { SpecialUrlRouter.route(cnt, it) }
            }
        }
        view.findViewById<ImageView>(R.id.vipDialogClose).apply {
            setIntervalClickListener {
                dismiss()
            }
        }
    }
}
