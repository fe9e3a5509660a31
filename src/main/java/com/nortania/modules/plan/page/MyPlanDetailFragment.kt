/*
 * Shows the detail of plans for one plan type and time range. A presenter created in
 * initAfterCreate loads the data and calls back showPlanItems for the list and showPlanTexts for
 * the five summary labels. Separately, the publish button needs the publishable types from
 * PublishableTypeRequest. That list is refetched quietly on every resume, or fetched with a
 * loading dialog when the button finds it missing, and then ChoicePlayDialog is opened. The
 * presenter is released in onDestroyView.
 */
package com.nortania.modules.plan.page

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.plan.contract.MyPlanBetweenPresenter
import com.nortania.modules.plan.model.PlanPublishableMode
import com.nortania.modules.plan.model.PublishableTypeRequest
import com.nortania.modules.plan.widget.ChoicePlayDialog
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class MyPlanDetailFragment:BaseFragment(), PlanListView {

    /**
     * Holds the publishable types from the last successful request. It is null before any load and
     * right after onResume clears it.
     */
    private var planList: List<PlanPublishableMode> ?= null
    override fun getLayoutId(): Int {
        return R.layout.fragment_my_plan_detail
    }

    private var planType:Int?=null
    private var startTime:String ?= null
    private var endTime:String ?= null
    private var planPresenter: MyPlanBetweenPresenter? = null
    private val adapter = CommonSelfRefreshAdapter()

    fun setPlanParams(planType:Int?,startTime:String?,endTime:String?){
        this.planType = planType
        this.startTime = startTime
        this.endTime = endTime
    }



    /**
     * When showLoading is true, the fetch was triggered by the user: it shows a blocking dialog
     * and opens the choice dialog on success. When false, it is the silent prefetch from onResume,
     * which only stores the list. The dismiss calls run in both cases.
     */
    private fun loadPlanList(showLoading:Boolean){
        if(showLoading) {
            showLoadingFloatDialog()
        }
        val publishableTypeRequest = PublishableTypeRequest()
        HttpClient.getInstance().send(publishableTypeRequest,object:BusinessCallback<List<PlanPublishableMode>>(){
            override fun onSuccess(planList: List<PlanPublishableMode>?) {
                dismissLoadingFloatDialog()
                // The list is stored even when it is null or empty; the next tap on publish then
                // fetches again.
                this@MyPlanDetailFragment.planList = planList
                if(showLoading){
                    showChoiceDialog()
                }
            }

            override fun onError(e: Exception?, exception: BusinessRequestException?) {
                dismissLoadingFloatDialog()
                // Errors without a message stay silent, and planList keeps its previous value,
                // which after onResume is null.
                if (!exception?.msg.isNullOrEmpty()) {
                    ArenaToast.toast(exception?.msg)
                }
            }
        })
    }

    private fun showChoiceDialog(){
        // The dialog is built and shown only when isSafeState passes and a context is attached.
        if(isSafeState()) {
            val dialog = ChoicePlayDialog(context ?: return, planList)
            dialog.show()
        }
    }


    override fun initAfterCreate(contentView: View,savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.commonTopCount).text =
                when (planType) {
                    1 -> "串关方案详情"
                    2 -> "单场方案详情"
                    3 -> "总进球方案详情"
                    else -> "半全场方案详情"
                }
        requireView().findViewById<FrameLayout>(R.id.commonTopFrame).setIntervalClickListener {
            activity?.finish()
        }

        requireView().findViewById<TextView>(R.id.comment_publish_btn).setIntervalClickListener {
            // For example, if the user taps before the onResume prefetch returns, planList is
            // still null. A fetch with a loading dialog then runs, and it opens the choice dialog
            // itself.
            if (planList.isNullOrEmpty()) {
                loadPlanList(true)
            } else {
                showChoiceDialog()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.myPlanDetailRecycler)
            .layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.myPlanDetailRecycler).addItemDecoration(
                RvMiddleItemGap(
                        DpiUtil.dp2px(0.8f),
                        false,
                        Color.parseColor("#eeeeee")
                )
        )
        requireView().findViewById<RecyclerView>(R.id.myPlanDetailRecycler).adapter = adapter
        requireView().findViewById<View>(R.id.detailTitleLayout).setBackgroundColor(ColorUtils.getColorInt(R.color.color_plan_text_primary))

        // This loading state is cleared only in showPlanTexts, and nowhere else in this class.
        showLoading()
        val planPresenter = MyPlanBetweenPresenter(
            planType, startTime, endTime
        )
        planPresenter.attachView(this)
        planPresenter.loadData()
        this.planPresenter = planPresenter
    }

    override fun showPlanItems(planItems: List<Any>) {
        adapter.setDataList(planItems)
    }

    override fun showPlanTexts(planTextList: List<String>?) {
        dismissLoading()
        // Expects exactly five entries in fixed order: the date, then two title/value pairs. Any
        // other size leaves the labels unchanged, though loading has already been dismissed above.
        if (planTextList.isNullOrEmpty() || planTextList.size != 5) {
            return
        }
        requireView().findViewById<TextView>(R.id.myPlanBetweenDate).text = planTextList[0]
        requireView().findViewById<TextView>(R.id.myPlanBetweenTitle1).text = planTextList[1]
        requireView().findViewById<TextView>(R.id.myPlanBetweenValue1).text = planTextList[2]
        requireView().findViewById<TextView>(R.id.myPlanBetweenTitle2).text = planTextList[3]
        requireView().findViewById<TextView>(R.id.myPlanBetweenValue2).text = planTextList[4]
    }

    override fun onResume() {
        super.onResume()
        // The list is cleared before refetching so that a tap during the reload fetches fresh
        // types instead of opening the dialog with old ones.
        this.planList = null
        loadPlanList(false)
    }

    override fun onDestroyView() {
        // Releases the presenter before the view is torn down, so that it does not outlive the
        // views it calls back into.
        planPresenter?.onDestroy()
        super.onDestroyView()
    }
}
