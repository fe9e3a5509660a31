/*
 * Shows a description and its related items in one vertical list, using a group adapter that
 * stacks a child adapter and a comments adapter. requestDesc passes the content string to a new
 * ExerciseContentJsonPresenter with this fragment as its view, and the list that comes back
 * through showHistory replaces the child adapter's data. initAfterCreate must set up the recycler
 * before results arrive, because showHistory reaches childAdapter through a null-safe call and
 * drops anything that comes while it is still null.
 */
package com.nortania.modules.train.live

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.R as CoreR
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.groupadapter.ChildAdapter
import com.nortania.core.view.rv.groupadapter.GroupAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businesscommon.article.detailnative.contract.NativeArticleCommentsAdapter
import com.nortania.modules.train.exercise.contract.ExerciseContentJsonPresenter
import com.nortania.modules.train.exercise.page.ExerciseHistoryView
import com.nortania.network.client.HttpClient
import com.nortania.sk.R
import kotlinx.android.synthetic.main.fragment_exercise_desc.*

class LiveDescFragment : BaseFragment(), ExerciseHistoryView {
    override fun getLayoutId() = R.layout.fragment_exercise_desc

    private var groupAdapter: GroupAdapter? = null
    private var childAdapter: ChildAdapter? = null
    private var commentsAdapter: NativeArticleCommentsAdapter? = null

    override fun initAfterCreate(contentView:View,savedInstanceState: Bundle?) {
        setupRecycler()
    }

    private fun setupRecycler() {
        rootView.setBackgroundColor(ColorUtils.getColorInt(CoreR.color.c_transparent))
        childAdapter = ChildAdapter()
        commentsAdapter = NativeArticleCommentsAdapter()

        // The non-null assertions hold because both adapters were assigned on the lines just
        // above.
        groupAdapter = GroupAdapter().apply {
            addChildAdapter(childAdapter!!)
            addChildAdapter(commentsAdapter!!)
        }

        contentList.setDefault()
        contentList.layoutManager = LinearLayoutManager(contentList.context)
        contentList.adapter = groupAdapter
    }

    // Each call builds a fresh presenter, and onReload runs only after setView so the view is in
    // place when results come back.
    fun requestDesc(content: String?) {
        val presenter = ExerciseContentJsonPresenter(content)
        presenter.setView(this)
        presenter.onReload()
    }

    override fun showHistory(result: List<Any>?) {
        childAdapter?.setDataList(result)
    }

    // Cancels HTTP work registered under this fragment before both adapters are cleared and
    // super.onDestroy runs.
    override fun onDestroy() {
        HttpClient.getInstance().cancel(this)
        commentsAdapter?.clearDataList()
        childAdapter?.clearDataList()
        super.onDestroy()
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }


}
