/*
 * Runs a search screen whose single list shows either saved search history or results from
 * HomeSearchPresenter, both through one self-refreshing adapter. History is a SearchHistoryList
 * saved as JSON under "search_history" in MainSpManager's preferences. recordSearch appends
 * queries to it, and loadHistory reads it back newest first. A search starts from the keyboard's
 * search action or a tapped history row: the adapter is emptied, the presenter is asked to search,
 * and rows come back through showResults. Emptying the input field or tapping the clear row brings
 * the history back.
 */
package com.nortania.modules.home.business.maintab.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.sp.PreferencesUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshAdapter
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.home.business.maintab.search.presenter.HomeSearchPresenter
import com.nortania.modules.home.business.maintab.search.model.SearchHistoryList
import com.nortania.modules.home.business.maintab.search.vhs.SearchHistoryClearPresenter
import com.nortania.modules.home.business.maintab.search.vhs.SearchHistoryItemPresenter
import com.nortania.modules.home.business.maintab.search.vhs.SearchHistoryTitlePresenter
import com.nortania.modules.main.business.MainSpManager
import com.nortania.sk.R

class HomeSearchActivity : BusinessBaseActivity(), HomeSearchView {

    private var presenter: HomeSearchPresenter? = null
    /**
     * Shared by history rows, empty placeholders and search results; each setDataList call
     * replaces whatever is currently shown.
     */
    private var adapter: BaseSelfRefreshAdapter? = null
    private val preferences: PreferencesUtil = MainSpManager.instance.prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_search)
        initImmersionBar()
        initViews()
        // The listeners set up in initViews only read adapter when they fire, by which time it has
        // been assigned here.
        this.adapter = CommonSelfRefreshAdapter()
        findViewById<RecyclerView>(R.id.homeSearchResultView).also {
            it.layoutManager = LinearLayoutManager(this)
        }.also {
            it.adapter = adapter
        }
        presenter = HomeSearchPresenter().also { it.attachView(this) }
        loadHistory()
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(findViewById<ConstraintLayout>(R.id.homeSearchTopLayout))
            .statusBarColor(R.color.status_bar_white)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .navigationBarWithKitkatEnable(true)
            .init()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.homeSearchCancelView).setIntervalClickListener {
            finish()
        }
        findViewById<EditText>(R.id.homeSearchInputView).also {
            it.requestFocus()
            // Only the search action is consumed, and it returns true even for empty text, so an
            // empty search does nothing visible; other actions return false and keep their default
            // handling.
            it.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val queryText = findViewById<EditText>(R.id.homeSearchInputView).text.toString()
                    if (queryText.isNotEmpty()) {
                        hideKeyboard(v)
                        // Save to history
                        recordSearch(queryText)
                        // Execute search
                        adapter?.clearDataList()
                        presenter?.search(queryText)
                    }
                    return@OnEditorActionListener true
                }
                return@OnEditorActionListener false
            })
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Typing text never triggers a search; only clearing the field back to empty
                    // swaps the list back to history.
                    if (s.isNullOrEmpty()) {
                        loadHistory()
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.clearDataList()
        // The presenter cancels its request and drops its view reference; nulling the field turns
        // any later presenter? calls from history rows into no-ops.
        presenter?.onDestroy()
        presenter = null
    }

    override fun showResults(list: List<Any>) {
        // Results that arrive while the base activity reports an unsafe state are dropped.
        if (isUnSafeState()) return
        adapter?.setDataList(list)
    }

    fun loadHistory() {
        val historyList = preferences.getObjectFromJson("search_history", SearchHistoryList::class.java)
        val items = historyList?.items
        if (items.isNullOrEmpty()) {
            // A missing record or an empty list shows a single empty-state row with prompt text.
            adapter?.setDataList(listOf(EmptyViewFactory.createWithText("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9")))
            return
        }

        // Items are stored oldest first, so reversing them puts the newest on top: a saved list of
        // [a, b, c] shows the rows c, b, a.
        val historyItems = items.reversed()
        val data = ArrayList<Any>()
        // Title
        data.add(SearchHistoryTitlePresenter())
        // History Items
        for (str in historyItems) {
            // Each row captures its own string; tapping it searches again without re-recording it
            // or changing the history order.
            data.add(SearchHistoryItemPresenter(str) { searchText ->
                hideKeyboard(findViewById<TextView>(R.id.homeSearchCancelView))
                adapter?.clearDataList()
                presenter?.search(searchText)
            })
        }
        // Clear Options
        data.add(SearchHistoryClearPresenter {
            // Removing the key makes the reload fall into the empty branch.
            preferences.remove("search_history")
            loadHistory()
        })
        adapter?.setDataList(data)
    }

    private fun recordSearch(text: String) {
        var historyList = preferences.getObjectFromJson("search_history", SearchHistoryList::class.java)
        if (historyList == null) {
            historyList = SearchHistoryList()
        }
        var items = historyList.items
        if (items == null) {
            items = ArrayList()
        }
        // Duplicates are skipped, so a repeated query keeps its old position: searching a against
        // [a, b] leaves [a, b], and a is not moved to the top.
        if (!items.contains(text)) {
            (items as ArrayList<String>).add(text)
        }
        historyList.items = items
        // The whole list is rewritten on every search, and this code sets no size limit.
        preferences.saveObjectAsJson("search_history", historyList)
    }
}
