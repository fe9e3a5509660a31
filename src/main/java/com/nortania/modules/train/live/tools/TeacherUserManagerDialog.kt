/*
 * Shows one chat user's avatar, level icon and nickname, taken from the message's
 * user_info.level_info, and offers two moderation actions on that user's uid. The ban button calls
 * onSetUserBanned and the remove button calls onRemoveUser, and each is followed by dismiss; the
 * close icon only dismisses. A null anywhere along the user_info chain reaches the loaders and
 * callbacks as null.
 */
package com.nortania.modules.train.live.tools

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel
import com.nortania.sk.R

class TeacherUserManagerDialog(
    context: Context,
    val message: ExerciseChatMessageModel,
    val onSetUserBanned: (Boolean, String?) -> Unit,
    val onRemoveUser: (String?) -> Unit
) : AlertDialog(context, R.style.basicDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that the lookups below find their views.
        setContentView(R.layout.dialog_teacher_user_manager)


        findViewById<ImageView>(R.id.userManagerClose).setIntervalClickListener {
            dismiss()
        }

        findViewById<WebImageView>(R.id.userManagerAvatar).loadAvatar(
            message.user_info?.level_info?.avatar_url?.url
        )


        findViewById<WebImageView>(R.id.userManagerLevel).setImageURI(
            message.user_info?.level_info?.icon_url
        )

        findViewById<TextView>(R.id.userManagerName).text =
            message.user_info?.level_info?.nick_name


        findViewById<Button>(R.id.userManagerBtn1).setIntervalClickListener {
            // The flag is always true here, so this dialog only bans and never lifts a ban.
            onSetUserBanned(true, message.user_info?.uid)
            dismiss()
        }

        findViewById<Button>(R.id.userManagerBtn2).setIntervalClickListener {
            onRemoveUser(message.user_info?.uid)
            dismiss()
        }


    }
}
