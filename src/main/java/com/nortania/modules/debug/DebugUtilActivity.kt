/*
 * Debug screen showing the build time, a newest-first list of recorded debug events, and a button
 * that opens a soccer match by a typed id. The list is set up once in onCreate and its data is
 * reloaded from DebugEventManager on every onResume, so events recorded while another screen was
 * in front appear when the user comes back.
 */
package com.nortania.modules.debug

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.router.match.MatchRouter
import com.nortania.core.device.DpiUtil
import com.nortania.core.global.BuildInfoState
import com.nortania.core.view.rv.clearAllDecoration
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.render.CommonRenderAdapter
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.sk.R

class DebugUtilActivity : BusinessBaseActivity() {

    private val adapter: CommonRenderAdapter = CommonRenderAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_util)

        findViewById<TextView>(R.id.buildTimeStr).apply {
            text = "打包时间:${BuildInfoState.BUILD_TIME}"
        }
        findViewById<RecyclerView>(R.id.debugEventListRv).apply {
            clearAllDecoration()
            layoutManager = LinearLayoutManager(this@DebugUtilActivity)
            // Draws a 1 dp black divider between vertically stacked rows.
            addItemDecoration(
                RvMiddleItemGap(
                    gapWidth = DpiUtil.dp2px(1f),
                    isHorizontal = false,
                    colorInt = ContextCompat.getColor(context, com.nortania.core.R.color.c_black)
                )
            )
            // Qualified because a plain adapter inside this apply would name the RecyclerView's
            // own property.
            adapter = this@DebugUtilActivity.adapter
        }
        findViewById<Button>(R.id.goMatchDetail).apply {
            setOnClickListener {
                val matchId =
                    this@DebugUtilActivity.findViewById<EditText>(R.id.inputMatchId).text?.toString()
                MatchRouter.openSoccerMatch(
                    context = it.context,
                    matchId = matchId
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<RecyclerView>(R.id.debugEventListRv).apply {
            // Reloads 300 ms later through the list view's message queue.
            postDelayed({
                val list = DebugEventManager.instance.getEvents()
                this@DebugUtilActivity.adapter.setDataList(list)
            }, 300)
        }
    }
}
