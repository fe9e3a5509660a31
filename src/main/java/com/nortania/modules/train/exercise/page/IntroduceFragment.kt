/*
 * Shows exercise content in a list whose adapter combines a content section and a comments
 * section. The content string arrives through the constructor's arguments. initAfterCreate builds
 * the adapters first, then creates the presenter with that string, registers this fragment as its
 * view and calls onReload. The presenter reports back through showHistory, which fills the content
 * section.
 */
package com.nortania.modules.train.exercise.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.view.rv.PostScrollRecyclerView
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.rv.groupadapter.ChildAdapter
import com.nortania.core.view.rv.groupadapter.GroupAdapter
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.modules.businesscommon.article.detailnative.contract.NativeArticleCommentsAdapter
import com.nortania.modules.train.exercise.contract.ExerciseContentJsonPresenter as IntroducePresenter
import com.nortania.network.client.HttpClient
import com.nortania.sk.R

class IntroduceFragment() : BaseEventFragment(), ExerciseHistoryView {

    /**
     * Secondary constructor for callers. The primary no-argument constructor is the one the system
     * uses when it recreates the fragment.
     */
    constructor(content: String?) : this() {
        arguments = Bundle().apply { putString("content", content) }
    }

    // Kept in the arguments, so a fragment the system restores shows the same text.
    @BindIntentParam(key = "content")
    private var content: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_exercise_introduce

    private var childAdapter: ChildAdapter? = null

    private var commentsAdapter: NativeArticleCommentsAdapter? = null

    private var groupAdapter: GroupAdapter? = null

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Must run before the presenter is created, because showHistory writes to childAdapter and
     * does nothing while it is null.
     */
    private fun initAdapters() {
        childAdapter = ChildAdapter()
        commentsAdapter = NativeArticleCommentsAdapter()
        groupAdapter = GroupAdapter().apply {
            // The content adapter is added before the comments adapter.
            addChildAdapter(childAdapter!!)
            addChildAdapter(commentsAdapter!!)
        }
        find<PostScrollRecyclerView>(R.id.contentList)!!.setDefault()
        find<PostScrollRecyclerView>(R.id.contentList)!!.layoutManager = LinearLayoutManager(find<PostScrollRecyclerView>(R.id.contentList)!!.context)
        find<PostScrollRecyclerView>(R.id.contentList)!!.adapter = groupAdapter
    }

    /**
     * A null result is passed on to setDataList unchanged.
     */
    override fun showHistory(result: List<Any>?) {
        childAdapter?.setDataList(result)
    }

    private var presenter: ExerciseStatePresenter? = null

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        initAdapters()
        // Built with the bound content, so a restored fragment sends the same text to the
        // presenter.
        presenter = IntroducePresenter(content).apply {
            setView(this@IntroduceFragment)
        }
        presenter?.onReload()
    }

    override fun onDestroy() {
        // Calls HttpClient's cancel with this fragment, then empties both adapters, all before the
        // base onDestroy runs.
        HttpClient.getInstance().cancel(this)
        commentsAdapter?.clearDataList()
        childAdapter?.clearDataList()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    // Looks a view of the layout up once and keeps it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(id: Int): T? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            cache[id] = cached
        }
        return cached as T?
    }
}
