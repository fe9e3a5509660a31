/*
 * Shows the privacy agreement text with two tappable titles and cancel and accept buttons.
 * onCreate puts the text from buildProtocolText into a TextView and gives it LinkMovementMethod,
 * so the clickable spans respond to taps. Each title tap goes through openUserAgreement or
 * openPrivacyPolicy, which choose a test or production address by the debug flag and pass it to
 * openUrl. Each button records the choice in AppBaseInfoManager, runs its callback (cancel or
 * acept) and dismisses.
 */
package com.nortania.modules.main.service.privacy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.nortania.core.global.BuildInfoState
import com.nortania.modules.businessbase.webkit.activity.CommonNativeWebViewActivity
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.sk.R

/**
 * 同意隐私协议的弹窗
 */
class PrivacyProtocolDialog(
    private val mContext: Context,
    val cancel: () -> Unit,
    val acept: () -> Unit
) : AlertDialog(mContext, false, null) {


    /**
     * 拼装协议文本
     */
    private fun buildProtocolText(): CharSequence {
        // The text is assembled as plain characters first, and offsets are recorded while
        // appending, so the spans can be laid on a finished string afterwards.
        val contentBuilder = StringBuilder()

        contentBuilder.append(
            "欢迎使用${
                "示例应用"
            }\n\n"
        )

        contentBuilder.append(
            "在您使用${
                "示例应用"
            }之前，" + "请您认真阅读并了解${
                "示例应用"
            }用户协议和隐私政策，以帮助您了解我们的服务内容以及收集和使用与您相关的个人信息处理规则。我们将严格按照${
                "示例应用"
            }用户协议和隐私政策为您提供服务，保护您的个人信息。\n\n"
        )

        // Each range runs from the builder length before a title to the length after it. If the
        // text before it has N characters, the user agreement covers [N, N+6), the space sits at
        // N+6 and the privacy policy covers [N+7, N+13).
        val startIndexUserAgreement = contentBuilder.length
        contentBuilder.append("《用户协议》")
        val endIndexUserAgreement = contentBuilder.length
        contentBuilder.append(" ")
        val startIndexPrivacyPolicy = contentBuilder.length
        contentBuilder.append("《隐私政策》")
        val endIndexPrivacyPolicy = contentBuilder.length

        val spannableStringBuilder = SpannableStringBuilder(contentBuilder.toString())

        // One theme colour is used for both titles.
        val endIndexPrivacyPolicyColor = ContextCompat.getColor(mContext, R.color.c_theme_blue)
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUserAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the default link drawing from super but turns off the underline.
                ds.isUnderlineText = false
            }
        }, startIndexUserAgreement, endIndexUserAgreement, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(endIndexPrivacyPolicyColor),
            startIndexUserAgreement,
            endIndexUserAgreement,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, startIndexPrivacyPolicy, endIndexPrivacyPolicy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(endIndexPrivacyPolicyColor),
            startIndexPrivacyPolicy,
            endIndexPrivacyPolicy,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableStringBuilder
    }

    private fun openUrl(url: String, type: Int) {
        // In one build channel, the page opens in the in-app web view activity with a title chosen
        // by type (1 gives the user agreement title, any other value the privacy policy title).
        // All other channels hand the URL to an ACTION_VIEW handler.
        if (BuildInfoState.CHANNEL_NAME == "xiaomi_baike") {
            val intent = Intent(context, CommonNativeWebViewActivity::class.java)
                .apply {
                    putExtra("key_url", url)
                    putExtra("title", if (type == 1) "用户协议" else "隐私政策")
                }
            context.startActivity(intent)
            return
        }

        val uri: Uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        mContext.startActivity(intent)
    }

    /**
     * 打开隐私政策
     */
    private fun openPrivacyPolicy() {

        // Debug builds point to the test host, and type 2 selects the privacy policy title.
        if (BuildInfoState.isDebug()) {
            openUrl("https://m.test-site.example/common/help/privacy_policy", 2)
        } else {
            openUrl("https://m.site.example/common/help/privacy_policy", 2)
        }

    }

    /**
     * 打开用户协议
     */
    private fun openUserAgreement() {
        // Type 1 selects the user agreement title in the in-app web view.
        if (BuildInfoState.isDebug()) {
            openUrl("https://m.test-site.example/common/help/register_protocol", 1)
        } else {
            openUrl("https://m.site.example/common/help/register_protocol", 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the window's default background so only the inflated layout is drawn.
        window?.setBackgroundDrawable(null)

        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_privacy_protocol, null)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        setContentView(view)


        // 显示协议内容
        view.findViewById<TextView>(R.id.privactAcceptTipContent)!!.let {
            it.text = buildProtocolText()
            // Without this, the clickable spans would only be drawn and taps would not reach
            // onClick.
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // 设置按钮事件监听
        view.findViewById<TextView>(R.id.privactAcceptCancel)!!.setOnClickListener {
            // The refusal is stored before cancel runs, so the callback already sees the updated
            // state.
            AppBaseInfoManager.instance.markProtocolNotEnsured()
            cancel.invoke()
            dismiss()
        }
        view.findViewById<TextView>(R.id.privactAcceptEnsure)!!.setOnClickListener {
            // The acceptance is stored before acept runs, in the same order as for cancel.
            AppBaseInfoManager.instance.markProtocolEnsured()
            acept.invoke()
            dismiss()
        }
    }
}
