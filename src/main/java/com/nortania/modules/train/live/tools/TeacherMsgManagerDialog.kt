/*
 * Asks a teacher to decide on one chat message. The first button passes the message's message_id
 * to onConfirm and the second passes it to onReject, and each then closes the dialog; the close
 * icon dismisses without calling either.
 */
package com.nortania.modules.train.live.tools

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel
import com.nortania.sk.R

class TeacherMsgManagerDialog(
    context: Context,
    val message: ExerciseChatMessageModel,
    val onConfirm: (String?) -> Unit,
    val onReject: (String?) -> Unit
) : AlertDialog(context, R.style.basicDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first so that the lookups below find their views.
        setContentView(R.layout.dialog_teacher_msg_manager)


        findViewById<ImageView>(R.id.msgManagerClose).setIntervalClickListener {
            dismiss()
        }

        findViewById<Button>(R.id.msgManagerBtn1).setIntervalClickListener {
            onConfirm(message.message_id)
            dismiss()
        }



        findViewById<Button>(R.id.msgManagerBtn2).setIntervalClickListener {
            onReject(message.message_id)
            dismiss()
        }


    }
}
