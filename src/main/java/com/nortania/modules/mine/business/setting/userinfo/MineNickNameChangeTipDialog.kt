/*
 * Non-cancelable tip dialog built from mine_nick_name_tips. Cancel dismisses it and then runs
 * cancelAction, while confirm dismisses it and opens the nickname settings screen.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.nortania.sk.R

class MineNickNameChangeTipDialog(private val context: Context, val cancelAction: () -> Unit) :
    AlertDialog(context,false,null) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the window background leaves only the inflated layout's own appearance visible.
        window?.setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.mine_nick_name_tips, null)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        setContentView(view)
        findViewById<TextView>(R.id.dialogCancel)?.setOnClickListener {
            dismiss()
            cancelAction.invoke()
        }
        findViewById<TextView>(R.id.dialogEnsure)?.setOnClickListener {
            dismiss()
            // Uses the clicked view's context to launch the nickname screen.
            MineSettingNickNameActivity.launch(it.context)
        }
    }
}
