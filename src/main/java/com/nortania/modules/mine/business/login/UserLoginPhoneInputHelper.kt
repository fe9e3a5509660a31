/*
 * Drives the phone-number step of login by keeping the current area code and number in two fields
 * and mirroring them into the views. The send-code button is enabled only when isValidPhone
 * accepts them. init must run first: it wires the area picker, the text watcher, the length
 * filter, the agreement toggle, the two web links and the send button. The stored area code is
 * read by both the watcher and phoneCodeFilter, so changing it through updateArea changes how
 * later input is checked and trimmed. Sending hands the values to callback.onLoginResult, with an
 * empty second argument, only after callback.isValid() agrees.
 */
package com.nortania.modules.mine.business.login

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.simplecallback.SimpleTextWatcher
import com.nortania.core.view.widget.VRadioButton
import com.nortania.modules.businessbase.webkit.WebLauncher
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.business.login.callback.LoginListener
import com.nortania.sk.R
import kotlinx.android.extensions.LayoutContainer

// 手机号输入阶段的 UI 辅助类：
// 负责区号选择、手机号输入、协议勾选、发送验证码等动作。
class UserLoginPhoneInputHelper(
    override val containerView: View, // 手机号输入阶段根视图
    val callback: LoginListener, // 发送验证码时的回调
    val activity: AppCompatActivity, // 用于打开区号选择弹窗
) : LayoutContainer {

    /**
     * Null only before init, because updateArea turns a null code into 86.
     */
    private var countryCode: Int? = null
    /**
     * Follows the text watcher on each edit and is set to null when a new area is picked.
     */
    private var phoneNumber: String? = null

    companion object {
        // 大陆手机号需要满 11 位；其他区号只要求非空
        fun isValidPhone(countryCode: Int?, phoneNumber: String?): Boolean {
            if (countryCode == null || phoneNumber == null) {
                return false
            }
            // Example: code 86 with a 10-character number fails, and code 1 with a 1-character
            // number passes.
            if (countryCode == 86) {
                return phoneNumber.length == 11
            }
            return phoneNumber.isNotEmpty()
        }
    }

    private fun updateArea(c: Int?, p: String?) {
        // A null code falls back to 86, so updateArea(null, p) shows +86.
        countryCode = c ?: 86
        phoneNumber = p
        containerView.findViewById<TextView>(R.id.userLoginPhoneArea).text = "+${countryCode ?: ""}"
        // On the first call from init, neither the filter nor the watcher is attached yet, so the
        // prefilled number is not trimmed or watched here.
        containerView.findViewById<EditText>(R.id.userLoginPhoneCode).setText(phoneNumber)
    }

    fun init(
        countryCode: Int?, // 初始区号，为空时使用 86
        featureName: String?,
        phoneNumber: String?, // 预填的手机号
    ) {
        updateArea(countryCode, phoneNumber)
        containerView.findViewById<TextView>(R.id.userLoginPhoneArea).text = "+${this.countryCode}"
        containerView.findViewById<LinearLayout>(R.id.userLoginPhoneAreaFrame).setIntervalClickListener {
            // 点击区号后弹出区号选择框
            val popUp = BottomScrollSelectPop()
            popUp.initAreaList()
            // The !! relies on updateArea having already stored a code; a picked code replaces the
            // area and clears the stored number.
            popUp.selectIndex(this@UserLoginPhoneInputHelper.countryCode!!) { code, _ ->
                updateArea(code, null)
            }
            popUp.show(activity.supportFragmentManager, "dialog")
        }
        containerView.findViewById<EditText>(R.id.userLoginPhoneCode).clearFocus()
        containerView.findViewById<EditText>(R.id.userLoginPhoneCode).filters = arrayOf(phoneCodeFilter)
        containerView.findViewById<EditText>(R.id.userLoginPhoneCode).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // The button state is recomputed on each edit from the area code held at that
                // moment.
                containerView.findViewById<TextView>(R.id.userLoginSendCode).isEnabled = isValidPhone(this@UserLoginPhoneInputHelper.countryCode, s?.toString())
                this@UserLoginPhoneInputHelper.phoneNumber = s?.toString()
            }
        })
        // The agreement box starts unchecked on every init; only the toggle below writes the
        // protocol flag.
        containerView.findViewById<VRadioButton>(R.id.userLoginAgreeBt).changeState(false)
        containerView.findViewById<LinearLayout>(R.id.userLoginAgreeBtFrame).setOnClickListener {
            val base = containerView.findViewById<VRadioButton>(R.id.userLoginAgreeBt)
            // The flipped state is shown on the button and mirrored into AppBaseInfoManager.
            val f = !base.isChecked
            containerView.findViewById<VRadioButton>(R.id.userLoginAgreeBt).changeState(f)
            if (f) {
                AppBaseInfoManager.instance.markProtocolEnsured()
            } else {
                AppBaseInfoManager.instance.markProtocolNotEnsured()
            }
        }
        containerView.findViewById<TextView>(R.id.userLoginProtocolBt).setIntervalClickListener {
            // let runs on the nullable value, so a missing config or URL still reaches
            // WebLauncher.open as a null link.
            AppBaseInfoManager.instance.getConfig()?.jumpUrl?.registerProtocolUrl
                .let { link -> WebLauncher.open(it.context, link, "用户协议") }
        }
        containerView.findViewById<TextView>(R.id.userLoginPrivacyPolicy).setIntervalClickListener {
            AppBaseInfoManager.instance.getConfig()?.jumpUrl?.privacyPolicyUrl
                .let { link -> WebLauncher.open(it.context, link, "隐私政策") }
        }
        // The initial state comes from the prefilled values, e.g. 86 with an 11-character number
        // enables the button at once.
        containerView.findViewById<TextView>(R.id.userLoginSendCode).isEnabled = isValidPhone(this.countryCode, this.phoneNumber)
        containerView.findViewById<TextView>(R.id.userLoginSendCode).setIntervalClickListener {
            // 发送验证码前校验区号和手机号，再交给回调处理
            val countryCode = this@UserLoginPhoneInputHelper.countryCode
            val phoneNumber = this@UserLoginPhoneInputHelper.phoneNumber
            // isValid() is evaluated last, so it only runs when both values are present.
            if (countryCode != null && false == TextUtils.isEmpty(phoneNumber) && callback.isValid()) {
                callback.onLoginResult(countryCode, "", phoneNumber!!)
            }
        }
    }

    private val phoneCodeFilter = object : InputFilter {
        // For 86 the check uses the length of the result. Text that a selection replaces does not
        // count, and any part of an insert beyond 11 characters is cut off.
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
            // Before init stores a code, input passes through unchanged.
            if (this@UserLoginPhoneInputHelper.countryCode == null) {
                return source ?: ""
            }
            // 大陆手机号输入达到 11 位后，后续字符直接拦截掉
            val keep = 11 - ((dest?.length ?: 0) - (dend - dstart))
            return if (this@UserLoginPhoneInputHelper.countryCode == 86 && keep < end - start) {
                // maxOf stops the end index from falling below start: with 12 characters already
                // present, keep is -1 and nothing is inserted.
                source?.subSequence(start, start + maxOf(keep, 0)) ?: ""
            } else source ?: ""
        }
    }

}
