/*
 * Builds the layout configurations for the JVerify one-tap phone-number authorization page in
 * three variants: a centered dialog for either login or phone binding, a full-screen page with an
 * extra control in the navigation bar, and a full-screen page with a wide switch-method button.
 * Each public getter delegates to a private builder that creates a new JVerifyUIConfig.Builder on
 * every call, so screen width and the agreement links from AppBaseInfoManager are read afresh each
 * time. The two dismiss callbacks close the authorization page through the SDK.
 */
package com.nortania.modules.mine.business.login

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig

import com.blankj.utilcode.util.ScreenUtils
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.business.setting.userinfo.MineBindMobileActivity
import com.nortania.modules.mine.service.UserLoginManager

object OneKeyLoginUiConfigs {

    /**
     * login selects the dialog's wording and the action behind its secondary link: true for
     * signing in, false for binding a phone number.
     */
    fun getLoginConfig(context: Context, login: Boolean): JVerifyUIConfig {
        return buildLoginConfig(context, login)
    }

    fun getNavConfig(context: Context): JVerifyUIConfig {
        return buildNavConfig(context)
    }

    fun getSwitchConfig(context: Context): JVerifyUIConfig {
        return buildSwitchConfig(context)
    }

    /**
     * Closes the authorization page through the SDK; attached to the navigation-bar control built
     * in buildNavConfig.
     */
    private object DismissAuthActivityClick : JVerifyUIClickCallback {
        override fun onClicked(context: Context?, view: View?) {
            JVerificationInterface.dismissLoginAuthActivity(false, null)
        }
    }

    /**
     * Same behavior as DismissAuthActivityClick, attached to the switch-method button in
     * buildSwitchConfig.
     */
    private object DismissAuthActivityClickSecond : JVerifyUIClickCallback {
        override fun onClicked(context: Context?, view: View?) {
            JVerificationInterface.dismissLoginAuthActivity(false, null)
        }
    }

    private fun buildLoginConfig(context: Context, login: Boolean): JVerifyUIConfig {
        // Builder sizes below are in dp, so the screen width is converted from pixels first;
        // custom views added later get pixel margins through dp2px instead.
        val screenWidthDp = DpiUtil.px2dp(ScreenUtils.getScreenWidth())
        val builder = JVerifyUIConfig.Builder()
        // The dialog is 80dp narrower than the screen, and the button and agreement widths derive
        // from it: on a 360dp-wide screen the dialog is 280dp, the button 240dp and the agreement
        // text 220dp.
        val dialogWidth = screenWidthDp - 80
        // Fixed 360dp dialog height; the vertical offsets that follow stack inside it: logo 70 to
        // 120, number at 139, slogan at 180, button 201 to 241, and the custom link at 270.
        builder.setDialogTheme(dialogWidth, 360, 0, 0, false)
        builder.setLogoHeight(50)
        builder.setLogoWidth(50)
        builder.setLogoOffsetY(70)
        builder.setLogoImgPath("launcher_app_icon")
        builder.setLogoHidden(false)

        builder.setNumFieldOffsetY(139)
        builder.setNumberColor(ColorUtils.getColorInt(R.color.c_ff333333))
        builder.setSloganOffsetY(180)
        builder.setSloganTextColor(ColorUtils.getColorInt(R.color.c_939393))

        builder.setLogBtnOffsetY(201)
        if (login){
            builder.setLogBtnText("一键登录")
        }else{
            builder.setLogBtnText("一键绑定")
        }
        builder.setLogBtnHeight(40)
        builder.setLogBtnWidth(dialogWidth - 40)
        builder.setLogBtnImgPath("one_key_login_button_selector")

        // The agreement starts unchecked, and the toast enabled below is the hint the SDK shows
        // when the button is pressed before the box is ticked.
        builder.setPrivacyState(false)
        builder.setPrivacyOffsetY(10)
        builder.setCheckedImgPath("edit_icon_selected")
        builder.setUncheckedImgPath("one_key_bt")
        
        // The toast is created here with the caller's context and handed to the SDK to show later.
        builder.enableHintToast(true, Toast.makeText(context, "请先阅读并同意协议", Toast.LENGTH_LONG))
        builder.setPrivacyTextWidth(dialogWidth - 60)
        builder.setAppPrivacyColor(
            ColorUtils.getColorInt(R.color.c_939393),
            ColorUtils.getColorInt(R.color.c_4d4D4D)
        )
        // Either link URL is null when the app config or its jumpUrl section is missing; the null
        // is passed to the SDK as is.
        builder.setAppPrivacyOne("《用户协议》", AppBaseInfoManager.instance.getConfig()?.jumpUrl?.registerProtocolUrl)
        builder.setAppPrivacyTwo("《隐私政策》", AppBaseInfoManager.instance.getConfig()?.jumpUrl?.privacyPolicyUrl)
        builder.setPrivacyWithBookTitleMark(true)
        builder.setPrivacyText("我已阅读并同意", "并授权示例应用获取本机号码")
        builder.setPrivacyCheckboxHidden(false)
        builder.setPrivacyTextCenterGravity(true)
        builder.setPrivacyCheckboxSize(DpiUtil.dp2px(7F))
        builder.setPrivacyCheckboxInCenter(true)
        builder.setPrivacyTextSize(10)

        builder.setPrivacyOffsetX(10)

        // Header text sits 16dp below the top of the page, centered; in binding mode it tells the
        // user that commenting requires a bound phone number.
        val linearLayout = LinearLayout(context)
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, DpiUtil.dp2px(16F), 0, 0)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.setLayoutDirection(RelativeLayout.LEFT_OF)
        linearLayout.layoutParams = layoutParams

        val tvOthers = TextView(context)
        if (login) {
            tvOthers.text=""
        }else{
            tvOthers.text="绑定手机号后可进行评论"
        }
        tvOthers.textSize = 14f
        tvOthers.setTextColor(ColorUtils.getColorInt(R.color.c_ff333333))
        val tvLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        linearLayout.addView(tvOthers, tvLayoutParams)
        // false with no callback: tapping the header neither closes the page nor runs any action.
        builder.addCustomView(linearLayout, false, null)

        val ivClose = ImageView(context)
        val relativeParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        relativeParams.setMargins(0, 0, 0, 0)
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        ivClose.layoutParams = relativeParams
        ivClose.setImageResource(R.drawable.one_key_login_close)
        // Close icon pinned to the top-right corner; true with no callback leaves the SDK to close
        // the page on tap.
        builder.addCustomView(ivClose, true, null)

        val relativeParams2 = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The secondary link sits 270dp from the top, below the login button, which ends at 241dp.
        relativeParams2.setMargins(0, DpiUtil.dp2px(270F), 0, 0)
        relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        relativeParams2.addRule(RelativeLayout.CENTER_HORIZONTAL)

        val otherMobiles = TextView(context)
        if (login) {
            otherMobiles.text = "其它登录方式"
        }else{
            otherMobiles.text = "其它手机号绑定"
        }
        otherMobiles.setTextColor(ContextCompat.getColor(context, R.color.c_CFCFCF))
        otherMobiles.textSize = 14f
        otherMobiles.layoutParams = relativeParams2
        // Tapping closes the authorization page and either reopens the regular login flow or opens
        // the bind-mobile screen, using the context the SDK passes to the callback, which shadows
        // the outer one.
        builder.addCustomView(otherMobiles,true) { context, _ ->
            if (login) {
                UserLoginManager.instance.launchLoginIfNeeded(false)
            } else {
                MineBindMobileActivity.start(context)
            }
        }
        return builder.build()
    }

    private fun buildNavConfig(context: Context): JVerifyUIConfig {
        val builder = JVerifyUIConfig.Builder()

        // Full-screen variant: no dialog theme is set, the status bar is hidden and the navigation
        // bar is made transparent.
        builder.setStatusBarHidden(true)

        builder.setSloganTextColor(ColorUtils.getColorInt(R.color.c_666666))
        builder.setSloganOffsetY(145)
        builder.setSloganTextSize(12)

        builder.setLogoOffsetY(20)

        builder.setNumFieldOffsetY(110)

        // The agreement is pre-accepted and the checkbox is hidden further down, so the user
        // cannot untick it, and no hint toast is configured in this variant.
        builder.setPrivacyState(true)//复选框默认状态

        builder.setLogoImgPath("launcher_app_icon")

        builder.setNavTransparent(true)
        builder.setNavReturnImgPath("btn_back")

        builder.setNumberColor(ColorUtils.getColorInt(R.color.c_ff333333))
        builder.setNumberSize(20)

        builder.setLogBtnImgPath("icon_auth_close")
        builder.setLogBtnTextColor(ColorUtils.getColorInt(R.color.c_ffffff))
        builder.setLogBtnText("一键登录")

        builder.setLogBtnOffsetY(175)
        builder.setLogBtnWidth(300)
        builder.setLogBtnHeight(50)
        builder.setAppPrivacyColor(
            ColorUtils.getColorInt(R.color.c_939393),
            ColorUtils.getColorInt(R.color.c_4d4D4D)
        )
        builder.setAppPrivacyOne("《用户协议》", AppBaseInfoManager.instance.getConfig()?.jumpUrl?.registerProtocolUrl)
        builder.setAppPrivacyTwo("《隐私政策》", AppBaseInfoManager.instance.getConfig()?.jumpUrl?.privacyPolicyUrl)
        builder.setPrivacyWithBookTitleMark(true)//隐私条款名称是否加书名号
        builder.setPrivacyText("我已阅读并同意", "并授权示例应用获取本机号码")

        builder.setPrivacyCheckboxHidden(true)//CheckBox是否隐藏
        //隐私条款文字居中

        builder.setPrivacyTextCenterGravity(true)
        builder.setPrivacyTextSize(12)
        builder.setPrivacyOffsetY(18)

        val relativeParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        relativeParams.setMargins(
            0,
            DpiUtil.dp2px(15F),
            DpiUtil.dp2px(15F),
            0
        )
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)

        val otherMobile = TextView(context)
        otherMobile.text = "其它登录方式"
        otherMobile.setTextColor(ContextCompat.getColor(context, R.color.c_CFCFCF))
        otherMobile.textSize = 16f
        otherMobile.layoutParams = relativeParams
        // Placed in the navigation bar 15dp from the top and right edges; tapping it only
        // dismisses the page through DismissAuthActivityClick, with no follow-up action.
        builder.addNavControlView(otherMobile, DismissAuthActivityClick)
        return builder.build()
    }

    private fun buildSwitchConfig(context: Context): JVerifyUIConfig {
        val builder = JVerifyUIConfig.Builder()
        builder.setNavTransparent(true)
        // A close icon serves as the back button and no dialog theme is set, giving a full-screen
        // page whose elements stack as logo 60 to 160, slogan at 160, number at 210, and button
        // 255 to 305.
        builder.setNavReturnImgPath("icon_auth_close")
        builder.setNavReturnBtnOffsetX(0)
        builder.setLogoOffsetY(60)
        builder.setLogoImgPath("launcher_app_icon")
        builder.setLogoWidth(100)
        builder.setLogoHeight(100)
        builder.setSloganTextColor(ColorUtils.getColorInt(R.color.c_939393))
        builder.setSloganTextSize(14)
        builder.setSloganOffsetY(160)
        builder.setNumFieldOffsetY(210)
        builder.setNumberColor(ColorUtils.getColorInt(R.color.c_ff333333))
        builder.setNumberSize(24)
        builder.setLogBtnImgPath("one_key_login_button_selector")
        builder.setLogBtnTextColor(ColorUtils.getColorInt(R.color.c_ffffff))
        builder.setLogBtnText("一键登录")
        builder.setLogBtnOffsetY(255)
        // The button spans the screen less 16dp per side, matching the switch button's margins
        // below: 328dp on a 360dp-wide screen.
        builder.setLogBtnWidth(DpiUtil.px2dp(ScreenUtils.getScreenWidth()) - 32)
        builder.setLogBtnHeight(50)
        builder.setLogBtnTextSize(18)
        builder.setAppPrivacyColor(
            ColorUtils.getColorInt(R.color.c_939393),
            ColorUtils.getColorInt(R.color.c_1678FC)
        )
        builder.setAppPrivacyOne("《用户协议》", AppBaseInfoManager.instance.getConfig()?.jumpUrl?.registerProtocolUrl)
        builder.setAppPrivacyTwo("《隐私政策》", AppBaseInfoManager.instance.getConfig()?.jumpUrl?.privacyPolicyUrl)
        builder.setPrivacyWithBookTitleMark(true)
        builder.setPrivacyText("我已阅读并同意", "并授权示例应用获取本机号码")

        //隐私条款文字居中
        builder.setPrivacyTextCenterGravity(true)
        builder.setPrivacyTextSize(13)
        builder.setPrivacyOffsetX(15)

        builder.setPrivacyCheckboxSize(DpiUtil.dp2px(7F))
        builder.setPrivacyCheckboxInCenter(false)
        builder.setCheckedImgPath("edit_icon_selected")
        builder.setUncheckedImgPath("one_key_bt")
        builder.setPrivacyCheckboxHidden(false)
        builder.enableHintToast(true, Toast.makeText(context, "请先阅读并同意协议", Toast.LENGTH_LONG))

        // -1 is MATCH_PARENT width with 16dp side margins; the view is 50dp tall and 325dp from
        // the top, 20dp below the login button.
        val switchParams = RelativeLayout.LayoutParams(-1, DpiUtil.dp2px(50F))
        switchParams.setMargins(DpiUtil.dp2px(16F), DpiUtil.dp2px(325F), DpiUtil.dp2px(16F), 0)
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        switchParams.addRule(RelativeLayout.CENTER_HORIZONTAL)

        val loginOther = TextView(context)
        loginOther.text = "切换到其它方式登录"
        loginOther.setTextColor(ContextCompat.getColor(context, R.color.c_CFCFCF))
        loginOther.textSize = 16f
        loginOther.gravity = Gravity.CENTER
        loginOther.setBackgroundResource(R.drawable.one_key_login_other_background)
        loginOther.layoutParams = switchParams
        // false leaves closing to DismissAuthActivityClickSecond, which dismisses the page without
        // starting another login flow.
        builder.addCustomView(loginOther,false, DismissAuthActivityClickSecond)
        return builder.build()
    }
}
