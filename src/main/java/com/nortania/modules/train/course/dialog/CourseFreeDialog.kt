/*
 * Shows a confirmation dialog that states how many free views the user has and, when the confirm
 * button is clicked, closes itself and then runs the payFree callback passed in by the caller.
 */
package com.nortania.modules.train.course.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.sk.R

//免费观看确认框
class CourseFreeDialog(context: Context, private val count: Int, val payFree: () -> Unit) :
    AlertDialog(context, R.style.basicDialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_course_free_pay, null)
        setContentView(v)
        // The count goes into the prompt unchanged, so a count of 0 still produces the same offer
        // text with a zero in it.
        v.findViewById<TextView>(R.id.courseFreeCount).text = "您当前有${count}次免费观看的机会是否使用？"
        val payBtn = v.findViewById<TextView>(R.id.courseFreePayBtn)
        payBtn.setIntervalClickListener {
            // Dismissing before payFree means the callback runs only after the dialog has already
            // been told to close.
            dismiss()
            payFree()
        }
    }
}
