/*
 * Shows invite progress toward unlocking a course from a CourseInviteInfo that may be null. The
 * title and remaining-count text are filled in first. Two views in a LinearLayout are then
 * weighted to show invited versus still-needed, and numbered labels up to the current count are
 * highlighted. The button closes the dialog and routes to the invite's url.
 */
package com.nortania.modules.train.course.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.nav.SpecialUrlRouter

import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.train.course.model.CourseInviteInfo
import com.nortania.sk.R

//邀请分享弹出框
class CourseNeedShareDialog(context: Context, val share: CourseInviteInfo?) :
    AlertDialog(context, R.style.basicDialogStyle) {
    @SuppressLint("SetTextI18n")
    private val color = ColorUtils.getColorInt(R.color.focusAndTag)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_course_invite, null)
        setContentView(v)
        // A Kotlin string template prints a null value as the text "null", so a null share or a
        // null limit shows that word in the title.
        v.findViewById<TextView>(R.id.courseShareTitle).text = "分享并成功邀请${share?.limit}名店主好友注册成功"
        // A null share or null field falls back to 0 invited here and to 5 still needed on the
        // next line.
        val cur = share?.current ?: 0
        val need = share?.need ?: 5
        v.findViewById<TextView>(R.id.courseShareNeedView).text = "您还需邀请${need}名店主好友注册成功，可免费查看"
        val current = v.findViewById<View>(R.id.courseShareCurrent)
        val currentParams = current.layoutParams as LinearLayout.LayoutParams
        // The two weights divide the row's free space in proportion: for example, cur 2 and need 3
        // give the invited part 2/5 and the remaining part 3/5.
        currentParams.weight = cur.toFloat()
        current.layoutParams = currentParams
        val not = v.findViewById<View>(R.id.courseShareNot)
        val notParams = not.layoutParams as LinearLayout.LayoutParams
        notParams.weight = need.toFloat()
        not.layoutParams = notParams
        //显示颜色
        if(cur == 1) {
            v.findViewById<TextView>(R.id.courseNum1).setTextColor(color)
        } else if(cur == 2) {
            v.findViewById<TextView>(R.id.courseNum1).setTextColor(color)
            v.findViewById<TextView>(R.id.courseNum2).setTextColor(color)
        } else if(cur == 3) {
            v.findViewById<TextView>(R.id.courseNum1).setTextColor(color)
            v.findViewById<TextView>(R.id.courseNum2).setTextColor(color)
            v.findViewById<TextView>(R.id.courseNum3).setTextColor(color)
        }else if(cur == 4) {
            v.findViewById<TextView>(R.id.courseNum1).setTextColor(color)
            v.findViewById<TextView>(R.id.courseNum2).setTextColor(color)
            v.findViewById<TextView>(R.id.courseNum3).setTextColor(color)
            v.findViewById<TextView>(R.id.courseNum4).setTextColor(color)
        }
        //邀请好友按钮
        val payBtn = v.findViewById<TextView>(R.id.courseInviteBtn)
        payBtn.setIntervalClickListener {
            // The dialog is dismissed first, and share?.url is then handed to the router even when
            // it is null.
            dismiss()
            SpecialUrlRouter.route(context, share?.url)
        }
    }
}
