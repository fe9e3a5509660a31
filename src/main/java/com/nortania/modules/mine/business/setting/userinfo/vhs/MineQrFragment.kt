/*
 * Shows the user's QR code page and lets them see or replace the code. initAfterCreate wires the
 * close button and myQrBtn, observes the "page_mine_qr" event that the picker passes to
 * QRCodeSelectImageActivity, and paints the panel through refreshQrPanel. An upload posted to that
 * event is saved with EditCustomDescRequest, stored in UserLoginManager's base info and repainted.
 * refreshQrPanel also fetches qrText, which myQrBtn shows in a dialog when is_apply_merchant is
 * "2"; any other value makes the button open the camera/gallery picker.
 */
package com.nortania.modules.mine.business.setting.userinfo.vhs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigText
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.TextParams
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.imageloader.WebImageView
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.setting.userinfo.model.EditCustomDescRequest
import com.nortania.modules.mine.business.setting.userinfo.model.EditQrTextRequest
import com.nortania.modules.mine.business.view.ActionSheetDialog
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp
import com.nortania.modules.mine.business.vmanager.page.QRCodeSelectImageActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import org.json.JSONObject

class MineQrFragment : BaseFragment() {

    /**
     * Set only by the EditQrTextRequest callback in refreshQrPanel, so it stays null until that
     * request succeeds; while it is null or empty, the merchant branch of myQrBtn does nothing.
     */
    var qrText: String? = null

    override fun getLayoutId(): Int {
        return R.layout.mine_qr_fragment
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener {
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.commonTopCount)?.text = "我的二维码"

        // The branch is chosen from the cached base info at click time: is_apply_merchant equal to
        // "2" shows qrText in a dialog; any other value, or null base info, opens the image
        // picker.
        requireView().findViewById<Button>(R.id.myQrBtn)?.setIntervalClickListener { view ->
            if (UserLoginManager.instance.baseInfo?.is_apply_merchant=="2") {
                if (qrText.isNullOrEmpty()) {
                    return@setIntervalClickListener
                }
                val dialog = CircleDialog.Builder()
                dialog.setWidth(0.7f)
                dialog.setTitle("提示")
                dialog.configText(object : ConfigText {
                    override fun onConfig(params: TextParams?) {
                        params!!.text = qrText
                        params.textSize = 14
                        params.textColor = ColorUtils.getColorInt(R.color.c_text_dark)
                    }
                })
                dialog.configPositive(object : ConfigButton {
                    override fun onConfig(params: ButtonParams?) {
                        params!!.textColor = ColorUtils.getColorInt(R.color.c_theme_blue)
                    }
                })
                dialog.setPositive("确定",{ v ->
                })
                dialog.create().show(childFragmentManager)
            } else {
                view.context.showPickerDialog()
            }
        }
        // Observed with this fragment as lifecycle owner; the key must match the one
        // ActionItemClickListener passes to launchCamera/launchGallery, or uploads never arrive
        // here.
        LiveEventBus.get("page_mine_qr", CommonImageUploadResp::class.java).observe(
            this,
            Observer {
                // Results whose upResult is false or null are dropped with no feedback.
                if (it.upResult == true) {
                    // The uploaded image shows at once, before the server confirms the change.
                    requireView().findViewById<WebImageView>(R.id.myQrImage).setImageURI(it.imageUrl)
                    showLoadingFloatDialog()
                    // Sends the uploaded image path as the second argument; both callbacks dismiss
                    // the loading dialog opened just above.
                    HttpClient.getInstance().send(EditCustomDescRequest(null, it.imagePath), object: BusinessCallback<UserBaseInfoModel>(){
                        override fun onError(error: Exception?, businessError: BusinessRequestException?) {
                            dismissLoadingFloatDialog()
                            // Only a non-empty business message is toasted; errors without a
                            // businessError end silently.
                            if (businessError != null && businessError.msg!=null && businessError.msg!!.isNotEmpty()) {
                                ArenaToast.toast(businessError.msg)
                            }
                        }

                        override fun onSuccess(userInfo: UserBaseInfoModel?) {
                            dismissLoadingFloatDialog()
                            if (userInfo!=null) {
                                UserLoginManager.instance.updateBaseInfo(userInfo)
                            }
                            // refreshQrPanel relies on requireView(), so the repaint is skipped
                            // when the response arrives after the view is gone.
                            if (view != null) {
                                refreshQrPanel()
                            }
                        }

                    })
                }
            })
        // First paint comes from cached base info, and this call also starts the qrText fetch.
        refreshQrPanel()
    }

    /**
     * Paints the panel from UserLoginManager's cached base info, then refetches qrText; call it
     * only while the fragment has a view, since each lookup uses requireView().
     */
    private fun refreshQrPanel() {
        val userInfo = UserLoginManager.instance.baseInfo
        val qrCode = userInfo?.qr_code
        // Missing user info and a null or empty qr_code all give the upload state: grey image
        // background and an "上传二维码" main-style button.
        if (userInfo==null || qrCode==null || qrCode.isEmpty()) {
            requireView().findViewById<WebImageView>(R.id.myQrImage)?.setBackgroundColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_F3F3F3))
            requireView().findViewById<TextView>(R.id.myQrTitle)?.text = "可在海报自动附上你的二维码"
            requireView().findViewById<Button>(R.id.myQrBtn)?.text = "上传二维码"
            requireView().findViewById<Button>(R.id.myQrBtn)?.setTextColor(ColorUtils.getColorInt(R.color.status_bar_white))
            requireView().findViewById<Button>(R.id.myQrBtn)?.setBackgroundResource(R.drawable.bg_mine_button_main)
        } else {
            requireView().findViewById<WebImageView>(R.id.myQrImage)?.setBackgroundColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_transparent))
            requireView().findViewById<WebImageView>(R.id.myQrImage)?.setImageURI(userInfo.qr_code)
            requireView().findViewById<TextView>(R.id.myQrTitle)?.text = "当前二维码"
            requireView().findViewById<Button>(R.id.myQrBtn)?.text = "修改二维码"
            requireView().findViewById<Button>(R.id.myQrBtn)?.setTextColor(ColorUtils.getColorInt(R.color.c_theme_blue))
            requireView().findViewById<Button>(R.id.myQrBtn)?.setBackgroundResource(R.drawable.bg_mine_button_light)
        }
        // 获取二维码文字说明
        HttpClient.getInstance().send(EditQrTextRequest(), object : BusinessCallback<Any>(){
            // A failure keeps the previous qrText.
            override fun onError(error: Exception?, businessError: BusinessRequestException?) {

            }

            override fun onSuccess(result: Any?) {
                // The result's string form is parsed as a JSON object; a missing "text" key gives
                // an empty string, which the merchant button treats as nothing to show.
                qrText = JSONObject(result.toString()).optString("text")
            }

        })
    }

    /**
     * Row 1 opens the camera and row 2 the gallery, both with the "page_mine_qr" key the fragment
     * observes; row 0 hides the sheet, and other positions do nothing.
     */
    private class ActionItemClickListener(private val mContext: Context, private val dialog: ActionSheetDialog) : ActionSheetDialog.OnItemClickListener {
        override fun onItemClick(position: Int) {
            when (position) {
                1 -> QRCodeSelectImageActivity.launchCamera(mContext, "store", true, "page_mine_qr")
                2 -> QRCodeSelectImageActivity.launchGallery(mContext, "store", true, "page_mine_qr")
                0 -> dialog.hide()
            }
        }
    }

    private fun Context.showPickerDialog() {
        // Returns without building the sheet when isUnSafeState() reports true.
        if (isUnSafeState()) {
            return
        }
        val dialog = ActionSheetDialog(this, R.style.ActionSheetDialogStyle)
        dialog.setOnItemClickListener(ActionItemClickListener(this, dialog))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
