/*
 * Shows a screen for reviewing and publishing a plan. The host passes play type, odds range,
 * predictions and matches through setPlanData, and initAfterCreate pairs each match with its
 * predictions into row presenters for the list. The plan text is typed in a separate input
 * activity and comes back over the "plan_input" event, which updates the text view, the counter
 * and planText. The submit button turns predictList into JSON and sends it with the text, play
 * type and odds in a PublishPlanRequest. On success a dialog either opens the user's plan page or
 * routes to a URL built from login info.
 */
package com.nortania.modules.plan.page

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.nav.SpecialUrlRouter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigText
import com.mylhyl.circledialog.callback.ConfigTitle
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.TextParams
import com.mylhyl.circledialog.params.TitleParams
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.plan.model.PlanMatchItem
import com.nortania.modules.plan.model.PlanPredictModel
import com.nortania.modules.plan.model.PublishPlanRequest
import com.nortania.modules.plan.vh.PlanGoalPresenter
import com.nortania.modules.plan.vh.PlanGuanPresenter
import com.nortania.modules.plan.vh.PlanHalfPresenter
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class SubmitPlanFragment : BaseFragment() {

    /**
     * Chooses the row presenter in initAfterCreate (1 and 2 give PlanGuanPresenter, 3 gives
     * PlanGoalPresenter, 4 gives PlanHalfPresenter) and is also sent in the request and the
     * publish URL.
     */
    private var playType : Int? = null
    /**
     * minOdds and maxOdds are passed unchanged into PublishPlanRequest; this fragment never reads
     * or checks them.
     */
    private var minOdds : String? = null
    private var maxOdds : String? = null
    /**
     * Used twice: matched against matchList by match id to build rows, and serialized whole to
     * JSON on submit.
     */
    private var predictList : List<PlanPredictModel>? = null
    private var matchList : List<PlanMatchItem>? = null

    /**
     * Filled once in initAfterCreate, so changes to the lists after the view exists do not reach
     * it.
     */
    private val adapter =
        CommonSelfRefreshAdapter()
    /**
     * Set only by the "plan_input" event, so it stays null and is sent as null if the user never
     * enters text.
     */
    private var planText : String?=null


    override fun getLayoutId(): Int {
        return R.layout.fragment_submit_plan
    }

    override fun initAfterCreate(
        contentView: View,
        savedInstanceState: Bundle?
    ) {
        requireView().findViewById<ImageView>(R.id.commonTopClose)?.let {
            it.setIntervalClickListener {
                activity?.finish()
            }
        }
        requireView().findViewById<TextView>(R.id.commonTopCount).text = "发布方案"
        requireView().findViewById<RecyclerView>(R.id.planSubmitList).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.planSubmitList).addItemDecoration(
            RvMiddleItemGap(
                DpiUtil.dp2px(5f),false,Color.parseColor("#f3f3f3")
            )
        )
        requireView().findViewById<RecyclerView>(R.id.planSubmitList).adapter = adapter

        requireView().findViewById<TextView>(R.id.submitPlanTextView).setIntervalClickListener {
            // Seeds the input activity with the text shown now, so editing continues from it; the
            // result comes back through the event observed below, not as an activity result.
            InputPlanTextActivity.Launcher.start(requireContext(),requireView().findViewById<TextView>(R.id.submitPlanTextView).text?.toString())
        }
        LiveEventBus
            .get("plan_input",String::class.java)
            .observe(this, Observer {
                requireView().findViewById<TextView>(R.id.submitPlanTextView).text = it
                planText =it
                // Null text counts as 0, e.g. a 37-character plan shows "37/100".
                val count = it?.let { it.length }?:0
                requireView().findViewById<TextView>(R.id.submitPlanCount).text = "${count}/100"
            })
        requireView().findViewById<Button>(R.id.submitPlanBtn).setIntervalClickListener (1000){
            submitPlan()
        }
        // Pairs every match with every prediction that has the same match id, giving one row per
        // pair: 2 matches and 3 predictions of which 2 share their ids give 2 rows. setPlanData
        // must run before the view is created; null lists, a null playType or one outside 1–4
        // leave the list empty.
        val dataList = ArrayList<Any>()
        matchList?.forEach { item->
            predictList?.forEach {predict ->
                if (item.matchInfo?.matchId == predict.match_id){
                    when(playType){
                        1->{
                            val presenter = PlanGuanPresenter(item)
                            presenter.predictModel = predict
                            dataList.add(presenter)

                        }
                        2->{
                            val presenter = PlanGuanPresenter(item)
                            presenter.predictModel = predict
                            dataList.add(presenter)
                        }
                        3->{
                            val presenter = PlanGoalPresenter(item)
                            presenter.predictModel = predict
                            dataList.add(presenter)
                        }
                        4->{
                            val presenter = PlanHalfPresenter(item)
                            presenter.predictModel = predict
                            dataList.add(presenter)
                        }
                    }

                }
            }
        }
        adapter.setDataList(dataList)
    }



    private fun submitPlan(){
        // The loading dialog stays up until one of the two callbacks hides it.
        showLoadingFloatDialog()
        // Gson writes a null list as the string "null", so the request is still sent.
        val jsonStr = Gson().toJson(predictList)
        HttpClient.getInstance().send(
            PublishPlanRequest(planText,playType,minOdds,maxOdds,jsonStr),
            object : BusinessCallback<BaseResponse>() {
                override fun onSuccess(response: BaseResponse?) {
                    hideSubmitLoading()
                    showPublishConfirmDialog()
                }

                override fun onError(
                    error: Exception?,
                    businessException: BusinessRequestException?
                ) {
                    hideSubmitLoading()
                    // The server's message is shown only when it is non-empty; otherwise the
                    // generic network error string is shown.
                    if (businessException?.msg !=null && businessException.msg!!.isNotEmpty()){
                        ArenaToast.toast(businessException.msg)
                    }else{
                        ArenaToast.toast(R.string.error_network_invalid)
                    }
                }
            })
    }

    private fun hideSubmitLoading(){
        dismissLoadingFloatDialog()
    }
    /**
     * Only stores the values; call this before the view is created, because initAfterCreate reads
     * them once to build the list.
     */
    fun setPlanData(playtype:Int?,min:String?,max:String?,predicts:ArrayList<PlanPredictModel>?,matchData:ArrayList<PlanMatchItem>?){
        this.playType = playtype
        this.minOdds = min
        this.maxOdds = max
        this.predictList = predicts
        this.matchList = matchData

    }
    private fun showPublishConfirmDialog(){
        val dialog = CircleDialog.Builder()
        dialog.setWidth(0.7f)
        // 自定义标题样式
        dialog.configTitle(SubmitTitleStyle)
        // 自定义内容文字样式
        dialog.configText(SubmitTextStyle)
        // 自定义取消按钮样式
        dialog.configNegative(SubmitCancelButtonStyle)
        // 自定义取消按钮监听
        dialog.setNegative("否", View.OnClickListener {
            // The negative choice still reports success and opens the user's plan page, but leaves
            // this activity open.
            ArenaToast.toast("发布成功")
            MyPlanPageActivity.Launcher.start(requireContext())
        })
        // 自定义确定按钮样式
        dialog.configPositive(SubmitConfirmButtonStyle)
        // 自定义确定按钮事件
        dialog.setPositive("是", View.OnClickListener {
            //添加到店主广场
            SpecialUrlRouter.route(requireContext(), getPublishUrl())
            // Only the positive choice finishes the hosting activity after routing.
            requireActivity().finish()
        })
        // Uses childFragmentManager so the dialog is bound to this fragment.
        dialog.show(childFragmentManager)
    }

    private fun getPublishUrl():String{
        // If baseInfo is null, StringBuffer appends the text "null" as the base.
        val baseModel = UserLoginManager.instance.baseInfo
        // Parameters are appended with "&" directly after the base URL, e.g. play type 3 gives
        // "<post_publish_url>&uid=<uid>&play_type=3&sport_id=1"; a null playType gives
        // "play_type=null".
        return StringBuffer().append(baseModel?.post_publish_url)
            .append("&uid=${UserLoginManager.instance.uid}")
            .append("&play_type=$playType")
            .append("&sport_id=1").toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Sets the title text, size, color and styleText shown on the success dialog.
     */
    private object  SubmitTitleStyle: ConfigTitle {
        override fun onConfig(params: TitleParams) {
            params.text = "发布成功"
            params.textSize= (14)
            params.textColor = (Color.parseColor("#333333"))
            params.styleText = 1
        }
    }

    private object  SubmitTextStyle: ConfigText {
        override fun onConfig(params: TextParams) {
            params.text = ("是否将该计划单发布至“店主广场”？")
            params.textSize = (13)
            params.textColor = (Color.parseColor("#FF333333"))
        }

    }

    /**
     * This style and SubmitConfirmButtonStyle set the same text color, so the two buttons look
     * alike.
     */
    private object SubmitCancelButtonStyle: ConfigButton {
        override fun onConfig(params: ButtonParams) {
            params.textColor = (Color.parseColor("#333333"))
        }
    }

    private object SubmitConfirmButtonStyle: ConfigButton {
        override fun onConfig(params: ButtonParams) {
            params.textColor = (Color.parseColor("#333333"))
        }
    }

}
