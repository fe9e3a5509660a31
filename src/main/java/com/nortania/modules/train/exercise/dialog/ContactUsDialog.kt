/*
 * Shows customer-service contact details from a KfInfo in a modal dialog. It fills a QR image, a
 * contact title and two tip lines, and the close icon dismisses it. Every field is read through
 * safe calls, so a null kfInfo or a null field still builds the dialog.
 */
package com.nortania.modules.train.exercise.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.imageloader.WebImageView
import com.nortania.modules.train.exercise.model.KfInfo
import com.nortania.sk.R

/**
 * 客服信息弹窗
 */
class ContactUsDialog(cnt: Context, private val kfInfo: KfInfo?) :
    AlertDialog(cnt, R.style.basicDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching outside does not close the dialog; the close icon dismisses it.
        setCanceledOnTouchOutside(false)
        val inflate = LayoutInflater.from(context)
        setContentView(inflate.inflate(R.layout.dialog_contact_us, null))
        val iconView = findViewById<WebImageView>(R.id.contactIcon)!!
        iconView.setImageURI(kfInfo?.kfQrcode)
        val contactTitle = findViewById<TextView>(R.id.contactTitle)!!
        // A null kfInfo or kfWechat is rendered as the text "null" by the string template.
        contactTitle.text = "客服微信：${kfInfo?.kfWechat}"
        val contactDesc = findViewById<TextView>(R.id.contactDesc)!!
        contactDesc.text = kfInfo?.tipsInfo?.text1
        val contactDesc2 = findViewById<TextView>(R.id.contactDesc2)!!
        contactDesc2.text = kfInfo?.tipsInfo?.text2
        val closeImg = findViewById<ImageView>(R.id.contactClose)!!
        closeImg.setIntervalClickListener { dismiss() }
    }
}
