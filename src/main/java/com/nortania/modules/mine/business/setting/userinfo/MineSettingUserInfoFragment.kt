/*
 * Shows the signed-in user's avatar, nickname, description and QR code status, and sends taps on
 * those rows to the screens that edit them. initAfterCreate wires the close button and row
 * listeners, subscribes to UserLoginManager base-info changes, then renders the cached base info
 * once. Both the first render and later updates go through bindUserInfo, which looks up every view
 * with requireView(). Because of the isViewUncreated guard, updates arriving without a view are
 * dropped, so bindUserInfo only runs while a view exists.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.setting.userinfo.vhs.MineQrActivity
import com.nortania.modules.mine.business.view.ActionSheetDialog
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R

class MineSettingUserInfoFragment : BaseEventFragment() {

    override fun getPageName(): String {
        return "page_user_setting"
    }

    override fun getPageId(): String {
        return "page_个人设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_setting_user_info_fragment
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        contentView.findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener { activity?.finish() }
        contentView.findViewById<TextView>(R.id.commonTopCount).text = "个人设置"
        // The observer is registered before the first render below, so each later base-info change
        // re-runs bindUserInfo on the same views.
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            override fun onBaseInfoChanged(userBaseInfo: UserBaseInfoModel?) {
                // requireView() in bindUserInfo throws when no view exists, so a callback that
                // arrives before creation or after destruction has to return here.
                if (isViewUncreated()) {
                    return
                }
                bindUserInfo(userBaseInfo)
            }
        })
        initClickListeners(contentView)
        // The first render uses whatever base info UserLoginManager holds now. A null value leaves
        // the avatar URL, name and description null.
        bindUserInfo(UserLoginManager.instance.baseInfo)
    }

    /**
     * A null userBaseInfo is accepted because every field read is null-safe. The name and
     * description get null text, loadAvatar receives null, the when falls to its empty else branch
     * and the QR code block is hidden.
     */
    private fun bindUserInfo(userBaseInfo: UserBaseInfoModel?) {
        val avatarUrl = userBaseInfo?.avatar?.url
        val headView = requireView().findViewById<WebImageView>(R.id.userSetInfoAvatarIcon)
        headView.loadAvatar(avatarUrl)
        requireView().findViewById<TextView>(R.id.userSetInfoNameTv).text = userBaseInfo?.nickName
        requireView().findViewById<TextView>(R.id.userSetInfoDescTv).text = userBaseInfo?.custom_desc
        var view: View? = null
        // is_qr_pass is a string code. "0" without a qr_code shows an upload label. "0" with a
        // qr_code shows an in-review label and clears the row's click listener. "1" shows a modify
        // label and "2" a rejected, re-upload label. "1", "2" and "0" without a code all open
        // MineQrActivity on tap. Any other value, null included, leaves the status text and row
        // listener as an earlier bind set them.
        when (userBaseInfo?.is_qr_pass) {
            "0" -> {
                if (TextUtils.isEmpty(userBaseInfo?.qr_code)) {
                    view = requireView().findViewById<TextView>(R.id.mineQrStatus)
                    view.text = "上传"
                    view = requireView().findViewById<LinearLayout>(R.id.personUpdateQrLayout)
                    view.setIntervalClickListener { startActivity(Intent(activity, MineQrActivity::class.java)) }
                } else {
                    view = requireView().findViewById<TextView>(R.id.mineQrStatus)
                    view.text = "审核中"
                    requireView().findViewById<LinearLayout>(R.id.personUpdateQrLayout).setOnClickListener(null)
                }
            }
            "1" -> {
                view = requireView().findViewById<TextView>(R.id.mineQrStatus)
                view.text = "修改"
                view = requireView().findViewById<LinearLayout>(R.id.personUpdateQrLayout)
                view.setIntervalClickListener { startActivity(Intent(activity, MineQrActivity::class.java)) }
            }
            "2" -> {
                view = requireView().findViewById<TextView>(R.id.mineQrStatus)
                view.text = "不通过，重新上传"
                view = requireView().findViewById<LinearLayout>(R.id.personUpdateQrLayout)
                view.setIntervalClickListener { startActivity(Intent(activity, MineQrActivity::class.java)) }
            }
            else -> {
            }
        }

        // The preview does not depend on the status code. For example, status "0" with a non-empty
        // qr_code shows both the in-review label and the preview image.
        if (userBaseInfo?.qr_code?.isNotEmpty() == true) {
            requireView().findViewById<LinearLayout>(R.id.personQrCodeLayout).visibility = View.VISIBLE
            requireView().findViewById<WebImageView>(R.id.personQrCodeView).setImageURI(userBaseInfo.qr_code)
        } else {
            requireView().findViewById<LinearLayout>(R.id.personQrCodeLayout).visibility = View.GONE
        }
    }

    /**
     * contentView is force-unwrapped, so null throws here. The one caller, initAfterCreate, passes
     * its non-null view.
     */
    private fun initClickListeners(contentView: View?) {
        contentView!!.findViewById<ConstraintLayout>(R.id.userSetInfoAvatarFrame).setIntervalClickListener {
            showAvatarDialog(it.context)
        }
        contentView.findViewById<ConstraintLayout>(R.id.userSetInfoNameFrame).setIntervalClickListener {
            startNickNameActivity(it.context)
        }
        contentView.findViewById<ConstraintLayout>(R.id.userSetInfoDescFrame).setIntervalClickListener {
            startDescActivity(it.context)
        }
    }

    /**
     * Returns without building anything when isUnSafeState() is true. Otherwise each tap builds a
     * new ActionSheetDialog, and its listener holds a reference to that dialog so index 0 can hide
     * it.
     */
    private fun showAvatarDialog(context: Context) {
        if (isUnSafeState()) {
            return
        }
        val dialog = ActionSheetDialog(context, R.style.ActionSheetDialogStyle)
        dialog.setOnItemClickListener(object : ActionSheetDialog.OnItemClickListener {
            override fun onItemClick(index: Int) {
                // Item indices are 0 hide, 1 camera and 2 album (the sheet's order). Any other index does nothing.
                when (index) {
                    0 -> dialog.hide()
                    // The camera and gallery entries get the context of the tapped view that was
                    // passed into showAvatarDialog, not the fragment's activity.
                    1 -> MineSettingAvatarActivity.openCamera(context)
                    2 -> MineSettingAvatarActivity.openGallery(context)
                }
            }
        })
    }

    private fun startNickNameActivity(context: Context) {
        MineSettingNickNameActivity.launch(context)
    }

    private fun startDescActivity(context: Context) {
        MineSettingDescActivity.start(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
