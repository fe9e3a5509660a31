/*
 * Shows a fixed checklist of report reasons, tracks which ones the user ticks, and sends them with
 * free text as one of three requests. The fragment owns the selection: row taps come back through
 * onItemToggled, which adds or removes the item and repaints that row. On submit, the selected
 * type codes are joined into a comma string, and the launch flags choose between the generic
 * report, the chat report and the chat ban request. Each request is tagged with the fragment so
 * that onDestroy can cancel it.
 */
package com.nortania.modules.businesscommon.report.page

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.report.request.ChatReportRequest
import app.report.request.ProhibitSpeakRequest
import app.report.request.ReportAddRequest
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.clearAllDecoration
import com.nortania.core.view.rv.clearDefaultAnim
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businesscommon.report.viewholder.ItemToggleListener
import com.nortania.modules.businesscommon.report.viewholder.ReportTypeItem
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class CommonReportFragment : BaseFragment(), ItemToggleListener {

    /**
     * Read only on the non-chat path, where a null value silently drops the submission.
     */
    @BindIntentParam(key = "intent_param_type")
    private var reportType: Int? = null

    /**
     * Required only on the chat paths; the generic request accepts it as nullable.
     */
    @BindIntentParam(key = "intent_param_related_id")
    private var relatedId: String? = null

    //是否在聊天界面启动此fragment
    @BindIntentParam(key = "isLaunchForChat")
    private var isLaunchForChat: Boolean = false

    //是否以聊天禁言方式启动此fragment
    @BindIntentParam(key = "isLaunchForChatProhibitSpeak")
    private var isLaunchForChatProhibitSpeak: Boolean = false

    private val adapter = CommonSelfRefreshAdapter()
    /**
     * Kept in tap order, so the submitted type string lists reasons in the order they were picked,
     * not in list order.
     */
    private val selectedInteractivityItem = ArrayList<ReportTypeItem>()

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        initImmersionBar()
        view!!.findViewById<ImageView>(R.id.reportPublishBack).setOnClickListener {
            activity?.finish()
        }

        val ensureBt = view!!.findViewById<TextView>(R.id.reportPublishEnsureBt)
        ensureBt.setIntervalClickListener {
            submitReport()
        }
        initReportTypeList(contentView)
        // Only the title changes in ban mode; the same reason list and text input are still shown.
        if (isLaunchForChatProhibitSpeak) {
            val titleTv = view!!.findViewById<TextView>(R.id.title_name)
            titleTv.text = "禁言"
        }
    }

    /**
     * Default animations and existing decorations are cleared before the gap decoration is added,
     * so the list holds only that one decoration afterward.
     */
    private fun initReportTypeList(contentView: View) {
        view!!.findViewById<RecyclerView>(R.id.reportTypeList).apply {
            clearDefaultAnim()
        }
        view!!.findViewById<RecyclerView>(R.id.reportTypeList).apply {
            clearAllDecoration()
        }
        view!!.findViewById<RecyclerView>(R.id.reportTypeList).apply {
            addItemDecoration(
                RvMiddleItemGap(
                    RecyclerView.VERTICAL,
                    false,
                    ContextCompat.getColor(context!!, R.color.color_background),
                    0,
                    0,
                    false
                )
            )
        }
        view!!.findViewById<RecyclerView>(R.id.reportTypeList).apply {
            layoutManager = LinearLayoutManager(contentView.context)
        }
        view!!.findViewById<RecyclerView>(R.id.reportTypeList).apply {
            adapter = this@CommonReportFragment.adapter
        }
        // The first argument is the code joined into the submitted type string, and the fragment
        // is passed in as each row's toggle listener.
        val data = ArrayList<ReportTypeItem>()
        data.add(ReportTypeItem(1, "色情/低俗", this))
        data.add(ReportTypeItem(2, "广告营销", this))
        data.add(ReportTypeItem(3, "谣言/与事实不符", this))
        data.add(ReportTypeItem(5, "内容无营养", this))
        data.add(ReportTypeItem(6, "疑似抄袭", this))
        data.add(ReportTypeItem(7, "其他问题", this))

        adapter.setDataList(data)
    }

    private fun submitReport() {

        //根据选中的举报项type

        if (selectedInteractivityItem.isEmpty()) {
            ArenaToast.toast("请至少选择一个举报项")
            return
        }

        // Example: ticking 2 and then 5 builds "2,5,", and the trailing comma is removed below,
        // giving "2,5".
        val sb = StringBuilder()
        for (i in selectedInteractivityItem) {
            sb.append(i.type)
            sb.append(",")
        }

        //如果有值则删除末尾逗号
        if (sb.isNotEmpty()) {
            // The string is never empty here because the empty selection returned earlier; the
            // check only guards deleteCharAt.
            sb.deleteCharAt(sb.length - 1)
        }

        val content = sb.toString()

        // The free text may be empty and is sent as it is.
        val contentEt = view!!.findViewById<EditText>(R.id.inputContent)
        val reportContent = contentEt.text.toString()

        sendReport(content, reportContent)
    }

    private fun sendReport(type: String, content: String) {
        // Without the chat flag, reportType becomes the source id of ReportAddRequest. With it,
        // relatedId is required, and the ban flag picks ProhibitSpeakRequest over
        // ChatReportRequest.
        val request = if (!isLaunchForChat) {

            // A return here leaves sendReport with no toast and no request.
            val sourceId = this.reportType ?: return

            ReportAddRequest(sourceId, relatedId, type, content)
        } else {
            val relatedId = this.relatedId ?: return
            if (isLaunchForChatProhibitSpeak) {

                ProhibitSpeakRequest(type, content, relatedId)
            } else {

                ChatReportRequest(type, content, relatedId)
            }
        }
        // The tag ties the request to this fragment so that cancel(this) in onDestroy can find it.
        request.setTag(this)

        HttpClient.getInstance().send(request, object : BusinessCallback<Any>() {
            override fun onError(e: Exception?, error: BusinessRequestException?) {
                // Both callbacks skip their toasts and UI work when isUnSafeState() returns true.
                if (!isUnSafeState()) {
                    val toastText = if (isLaunchForChatProhibitSpeak) {
                        "禁言失败"
                    } else {
                        "举报失败"
                    }
                    ArenaToast.toast(toastText)
                }
            }

            override fun onSuccess(creationStatsResponse: Any?) {
                if (!isUnSafeState()) {
                    val toastText = if (isLaunchForChatProhibitSpeak) {
                        "禁言成功！"
                    } else {
                        "举报成功！"
                    }
                    ArenaToast.toast(toastText)
                    // The screen closes only on success; on error it stays open with the selection
                    // intact for another try.
                    activity?.finish()
                }
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.router_report_activity
    }


    /**
     * A second tap on a selected item removes it. Its checked flag changes and its row is
     * repainted so the radio button matches the list.
     */
    override fun onItemToggled(item: ReportTypeItem?) {
        if (item == null) {
            return
        }
        if (selectedInteractivityItem.contains(item)) {
            selectedInteractivityItem.remove(item)
            item.checked = false
            item.refreshSelf()
        } else {
            selectedInteractivityItem.add(item)
            item.checked = true
            item.refreshSelf()
        }
    }

    override fun onDestroy() {
        // In-flight requests are cancelled before the base class tears down, so their callbacks
        // should not reach this fragment afterward.
        HttpClient.getInstance().cancel(this)
        super.onDestroy()
    }

}
