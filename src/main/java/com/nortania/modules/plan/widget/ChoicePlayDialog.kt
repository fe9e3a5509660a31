/*
 * Shows a dialog with four play-type buttons and a close icon. Only the buttons whose code (1 to
 * 4) appears as a `playType` in `publishableModes` are enabled and given a click handler. That
 * handler starts `PushPlanActivity` with the same code and then dismisses the dialog. Buttons with
 * no matching mode keep the state the layout gives them.
 */
package com.nortania.modules.plan.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.plan.model.PlanPublishableMode
import com.nortania.modules.plan.page.PushPlanActivity
import com.nortania.sk.R

/**
 * When `publishableModes` is null or empty, no button is enabled or wired, so only the close icon
 * acts.
 */
class ChoicePlayDialog(context: Context, private val publishableModes: List<PlanPublishableMode>?) :
    AlertDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //透明背景
        window?.setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_play, null)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        setContentView(view)

        // Closing here dismisses without starting any activity.
        view.findViewById<ImageView>(R.id.choicePlayClose).setIntervalClickListener { dismiss() }

        // Each mode is tested against all four codes. A repeated `playType` sets the same button's
        // listener again, which replaces the earlier one with an identical handler.
        publishableModes?.forEach {
            if (it.playType == 1) {
                view.findViewById<TextView>(R.id.choicePlayChuanBtn).apply {
                    isEnabled = true
                    setIntervalClickListener {
                        // The activity is started before `dismiss()`, using the dialog's context,
                        // and the code passed matches the `playType` checked above.
                        PushPlanActivity.PushPlanLauncher.start(this@ChoicePlayDialog.context, 1)
                        this@ChoicePlayDialog.dismiss()
                    }
                }
            }
            if (it.playType == 2) {
                view.findViewById<TextView>(R.id.choicePlayDanBtn).apply {
                    isEnabled = true
                    setIntervalClickListener {
                        PushPlanActivity.PushPlanLauncher.start(this@ChoicePlayDialog.context, 2)
                        this@ChoicePlayDialog.dismiss()
                    }
                }
            }
            if (it.playType == 3) {
                view.findViewById<TextView>(R.id.choicePlayZhongBtn).apply {
                    isEnabled = true
                    setIntervalClickListener {
                        PushPlanActivity.PushPlanLauncher.start(this@ChoicePlayDialog.context, 3)
                        this@ChoicePlayDialog.dismiss()
                    }
                }
            }
            if (it.playType == 4) {
                view.findViewById<TextView>(R.id.choicePlayBanBtn).apply {
                    isEnabled = true
                    setIntervalClickListener {
                        PushPlanActivity.PushPlanLauncher.start(this@ChoicePlayDialog.context, 4)
                        this@ChoicePlayDialog.dismiss()
                    }
                }
            }
        }
    }

}
