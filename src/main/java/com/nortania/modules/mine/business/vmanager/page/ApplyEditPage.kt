/*
 * Lets the user edit one text value on a screen opened for a result, then hands it back to the
 * caller. The caller passes a type and initial content. onCreate sets the title, hint and length
 * limit by type, and Save returns the typed text with the same type through setResult. Type 1
 * edits a personal introduction, prefilled with the content and capped at 30 characters; type 2
 * edits a shop address and shows only a hint.
 */
package com.nortania.modules.mine.business.vmanager.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.sk.R

/**
 * 申请编辑介绍信息界面
 */
class ApplyEditPage : BusinessBaseActivity() {

    companion object {

        /**
         * 打开编辑界面，编辑结果通过 onActivityResult 返回
         */
        fun start(activity: Activity, type: Int, content: String) {
            val intent = Intent(activity, ApplyEditPage::class.java)
            intent.putExtra("type", type)
            intent.putExtra("content", content)
            // Request code 123 is fixed, so the calling activity must match it in onActivityResult
            // and read the "edit" and "type" extras.
            activity.startActivityForResult(intent, 123)
        }
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBarMarginTop(findViewById<FrameLayout>(R.id.applyTitleLayout))
            .statusBarColor(R.color.white)
            .keyboardEnable(true)
            //设置状态栏字体颜色，和透明度
            .statusBarDarkFont(true, 0.2f)
            .navigationBarWithKitkatEnable(true)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_edit)
        // A missing type falls back to 1, the introduction mode; any type other than 1 or 2 keeps
        // the layout's own title and hint.
        val type = intent.getIntExtra("type", 1)
        val content = intent.getStringExtra("content")
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.applyEditTitle).text = "个人简介"
                if (content.isNullOrEmpty()) {
                    findViewById<AppCompatEditText>(R.id.applyEditView).hint = "请输入个人简介"
                } else {
                    findViewById<AppCompatEditText>(R.id.applyEditView).setText(content)
                }
                // The filter is set after setText, so it does not cut prefilled content, but it
                // caps later typing at 30 characters.
                findViewById<AppCompatEditText>(R.id.applyEditView).filters =
                    arrayOf(InputFilter.LengthFilter(30))
            }
            2 -> {
                findViewById<TextView>(R.id.applyEditTitle).text = "店铺地址"
                findViewById<AppCompatEditText>(R.id.applyEditView).hint = "请输入店面地址"
            }
        }

        findViewById<TextView>(R.id.applyEditCancel).setIntervalClickListener {
            finish()
        }
        findViewById<TextView>(R.id.applyEditSave).setIntervalClickListener {
            val editText = findViewById<AppCompatEditText>(R.id.applyEditView).text?.toString()
            // Null or empty text shows a toast and keeps the page open; text of only spaces
            // passes.
            if (editText.isNullOrEmpty()) {
                ArenaToast.toast("不能为空")
            } else {
                val intent = Intent()
                intent.putExtra("edit", editText)
                // The type is sent back so one result handler can tell an introduction from an
                // address.
                intent.putExtra("type", type)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        // This runs after setContentView because it looks up applyTitleLayout to push the title
        // below the status bar.
        initImmersionBar()
    }
}
