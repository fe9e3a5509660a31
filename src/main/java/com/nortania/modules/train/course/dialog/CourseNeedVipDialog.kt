/*
 * Offers two ways past a paywall, and each button dismisses the dialog before acting. Buying at
 * the original price calls the caller's pay callback with a fixed argument. Going to membership
 * recharge routes to rechargeUrl, which may be null.
 */
package com.nortania.modules.train.course.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.nav.SpecialUrlRouter

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.sk.R

//购买课程弹出框
class CourseNeedVipDialog(
    context: Context,
    val rechargeUrl: String?,
    val pay: (String) -> Unit
) :
    AlertDialog(context, R.style.basicDialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_course_pay, null)
        setContentView(v)
        val payBtn = v.findViewById<TextView>(R.id.coursePayOriginal)
        payBtn.setIntervalClickListener {
            dismiss()
            // This is the only place the dialog calls pay, and it always passes the literal "0".
            pay("0")
        }
        val payVipBtn = v.findViewById<TextView>(R.id.coursePayVip)
        payVipBtn.setIntervalClickListener {
            dismiss()
            SpecialUrlRouter.route(context, rechargeUrl)
        }
    }
}
