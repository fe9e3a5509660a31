/*
 * Shows the detail screen for one courseware item and drives its view-or-buy flow. On creation it
 * shows a loading state and requests the detail for coursewareId, and renderView fills in the
 * cover, title, author line and description, then wires the main button according to canView. A
 * successful purchaseCourseware reloads the detail with touch set to true, so renderView then
 * opens CoursewareDisplayActivity with pptUrl. A login observer bound to this fragment reloads the
 * detail on every login-state change.
 */
package com.nortania.modules.train.courseware

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businesscommon.article.action.ShareHelper
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.courseware.model.CoursewareDetailModel
import com.nortania.modules.train.courseware.model.PptDetailRequest
import com.nortania.modules.train.courseware.model.PptOrderPayRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class CoursewareDetailFragment : BaseFragment() {

    /**
     * Set by CoursewareDetailActivity.createFragment right after construction, and used as the id
     * for the detail, purchase and share requests.
     */
    var coursewareId: String? = null

    private var shareHelper: ShareHelper? = null


    override fun getLayoutId() = R.layout.fragment_courseware_detail

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        contentView.findViewById<ImageView>(R.id.coursewareBack)
            .setIntervalClickListener { activity?.finish() }
        contentView.findViewById<TextView>(R.id.coursewareTitle).text = "课件详情"

        shareHelper = ShareHelper(false, false, false, false)
        shareHelper?.setActivity(activity)
        contentView.findViewById<TextView>(R.id.coursewareShareBt).setIntervalClickListener {
            shareHelper?.toShare("training_ppt", mutableMapOf("ppt_id" to coursewareId!!), null, coursewareId)
        }

        // showLoading covers only the first load, and later reloads use the floating dialog; both
        // success and error dismiss both kinds.
        showLoading()
        loadDetail(false)

        // Reload the detail whenever the login state changes
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(isLogin: Boolean) {
                super.onLoginStateChanged(isLogin)

                showLoadingFloatDialog()
                loadDetail(false)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * touch is only passed through to renderView. It is false for the initial and login-driven
     * loads and true only after a successful purchase.
     */
    private fun loadDetail(touch: Boolean) {
        HttpClient.getInstance()
            .send(
                PptDetailRequest(coursewareId),
                object : BusinessCallback<CoursewareDetailModel>() {
                    override fun onError(
                        exception: Exception?,
                        requestException: BusinessRequestException?
                    ) {
                        dismissLoading()
                        dismissLoadingFloatDialog()
                        // A failed detail load only shows a generic error toast, and any content
                        // already rendered stays as it was.
                        ArenaToast.toast(getString(R.string.str_error_msg))
                    }

                    override fun onSuccess(model: CoursewareDetailModel?) {
                        dismissLoading()
                        dismissLoadingFloatDialog()
                        renderView(model, touch)
                    }
                })
    }

    private fun purchaseCourseware() {
        showLoadingFloatDialog()
        HttpClient.getInstance()
            .send(
                PptOrderPayRequest(coursewareId),
                object : BusinessCallback<BaseResponse>() {
                    override fun onError(
                        exception: Exception?,
                        requestException: BusinessRequestException?
                    ) {
                        dismissLoadingFloatDialog()
                        // A purchase failure shows the server's message instead, and shows nothing
                        // when that message is null or empty.
                        val errorMessage = requestException?.msg

                        if (!errorMessage.isNullOrEmpty()) {
                            ArenaToast.toast(errorMessage)
                        }
                    }

                    override fun onSuccess(response: BaseResponse?) {
                        dismissLoadingFloatDialog()
                        loadDetail(true)
                    }
                }
            )
    }

    private fun renderView(info: CoursewareDetailModel?, touch: Boolean) {
        // A null model leaves the screen untouched, so touch has no effect in that case.
        if (info == null) {
            return
        }
        requireView().findViewById<WebImageView>(R.id.coursewareCoverImg).setImageURI(info.coverPic)
        requireView().findViewById<TextView>(R.id.coursewareTitleView).text = info.title
        requireView().findViewById<TextView>(R.id.coursewareAuthorView).text =
            "${info.teacherName} | ${info.orderNum}人已用"
        requireView().findViewById<TextView>(R.id.coursewareDescView).text =
            info.desc

        // Any canView value other than 1, including 0 or an unexpected code, makes the button
        // start a purchase.
        if (info.canView != 1) {
            requireView().findViewById<TextView>(R.id.coursewareBtnView)
                .setIntervalClickListener {
                    // A true result is taken to mean a login screen was launched, so no purchase
                    // is made; the login observer reloads the detail once the state changes.
                    if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                        purchaseCourseware()
                    }
                }
        } else {
            requireView().findViewById<TextView>(R.id.coursewareBtnView)
                .setIntervalClickListener {
                    CoursewareDisplayActivity.Launcher.start(requireActivity(), info.pptUrl)
                }
        }

        // After a purchase the courseware is opened right away
        if (touch) {
            CoursewareDisplayActivity.Launcher.start(requireActivity(), info.pptUrl)
        }
    }

}
