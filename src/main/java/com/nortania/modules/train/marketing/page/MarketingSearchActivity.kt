/*
 * Runs a marketing search screen where typing or submitting a query asks HotSearchPresenter for
 * results, and an empty box shows the saved history plus the last list delivered to
 * showRefreshFailed. Submitted queries go into a history of at most ten strings, kept as JSON in
 * MainSpManager preferences under one key, and showSearchHistory rebuilds the history rows from
 * it. Both lists share one RecyclerView through groupAdapter. The showHistory flag, set from the
 * TextWatcher, decides whether showMoreFailed may replace the history rows with results. onCreate
 * sets up the views and attaches the presenter before the first history render and hot-search
 * load, and onDestroy clears both adapters and drops the presenter.
 */
package com.nortania.modules.train.marketing.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.sp.PreferencesUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.groupadapter.ChildAdapter
import com.nortania.core.view.rv.groupadapter.GroupAdapter
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.home.business.maintab.search.model.SearchHistoryList
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.train.marketing.router.MarketingSearchRouteHandler
import com.nortania.modules.train.marketing.presenter.HotSearchPresenter
import com.nortania.modules.train.marketing.viewholder.MarketingSearchHistoryClearPresenter
import com.nortania.modules.train.marketing.viewholder.MarketingSearchHistoryItemPresenter
import com.nortania.modules.train.marketing.viewholder.MarketingSearchHistoryTitlePresenter
import com.nortania.sk.R
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/marketing/search"], interceptors = [MarketingSearchRouteHandler::class])
class MarketingSearchActivity : BusinessBaseActivity(), DetailPageLoadView {
    companion object {
        /**
         * Puts keyword under "key_word", the same key the keyword field is bound from; it becomes
         * the input hint and the query used when the user submits an empty box.
         */
        fun start(context: Context, keyword: String) {
            val intent = Intent(context, MarketingSearchActivity::class.java)
            intent.putExtra("key_word", keyword)
            context.startActivity(intent)
        }
    }

    @BindIntentParam(key = "key_word")
    private var keyword: String? = null

    /**
     * True while the box is empty; while true, showMoreFailed ignores incoming lists.
     */
    private var showHistory = true
    private var presenter: HotSearchPresenter? = null
    /**
     * Last list given to showRefreshFailed, put back into suggestionAdapter whenever the text is
     * cleared.
     */
    private var suggestions: List<Any>? = null
    private val preferences: PreferencesUtil = MainSpManager.instance.prefs
    private val historyAdapter = ChildAdapter()
    private val suggestionAdapter = ChildAdapter()
    /**
     * Both child adapters feed the one RecyclerView, and each is filled and cleared on its own.
     */
    private val groupAdapter = GroupAdapter().apply {
        addChildAdapter(historyAdapter)
        addChildAdapter(suggestionAdapter)
    }

    /**
     * Moves a repeated query to the end instead of adding it twice, then drops the oldest entry at
     * index 0 once the list passes ten. Example: with ten stored queries a..j, saving c gives
     * a,b,d..j,c (still ten), while saving k gives b..k. A missing stored object or a null item
     * list starts a fresh list.
     */
    private fun saveSearchHistory(search: String) {
        val historyList = preferences.getObjectFromJson("marketing_search_history", SearchHistoryList::class.java)
            ?: SearchHistoryList()
        val history = historyList.items?.toMutableList() ?: mutableListOf()
        if (!history.contains(search)) {
            history.add(search)
        } else {
            history.remove(search)
            history.add(search)
        }
        if (history.size > 10) {
            history.removeAt(0)
        }
        historyList.items = history
        preferences.saveObjectAsJson("marketing_search_history", historyList)
    }

    private fun initStatusBar() {
        ImmersionBar.with(this)
            .titleBar(findViewById<ConstraintLayout>(R.id.homeSearchTopLayout))
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .navigationBarWithKitkatEnable(true)
            .init()
    }

    private fun initViews() {
        val editText = findViewById<EditText>(R.id.homeSearchInputView)
        editText.hint = keyword
        findViewById<TextView>(R.id.homeSearchCancelView).setIntervalClickListener { finish() }
        editText.requestFocus()
        // Consumes only the IME search action; any other action returns false so default handling
        // still runs.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val input = findViewById<EditText>(R.id.homeSearchInputView).text.toString()
                if (input.isNotEmpty()) {
                    hideKeyboard(v)
                    saveSearchHistory(input)
                    presenter?.loadSearchResults(input)
                } else if (keyword?.isNotEmpty() == true) {
                    // Empty input falls back to the keyword shown as hint
                    editText.text = Editable.Factory.getInstance().newEditable(keyword)
                    editText.setSelection(editText.text.toString().length)
                    hideKeyboard(v)
                    saveSearchHistory(editText.text.toString())
                    presenter?.loadSearchResults(editText.text.toString())
                }
                true
            } else {
                false
            }
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Any non-empty text clears the history flag and queries on every keystroke; clearing
            // the text rebuilds history from preferences and restores the cached suggestions, if
            // there are any.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString()
                if (text.isNotEmpty()) {
                    suggestionAdapter.clearDataList()
                    setShowHistory(false)
                    presenter?.loadSearchResults(text)
                } else {
                    setShowHistory(true)
                    historyAdapter.clearDataList()
                    showSearchHistory()
                    if (suggestions?.isNotEmpty() == true) {
                        suggestionAdapter.setDataList(suggestions)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    fun setShowHistory(show: Boolean) {
        showHistory = show
    }

    /**
     * Shows a title row, then the stored queries newest first (saving appends, so the list is
     * reversed here), each with remove and select callbacks, then a clear row; with nothing stored
     * it shows a single placeholder row instead.
     */
    fun showSearchHistory() {
        val data = preferences.getObjectFromJson("marketing_search_history", SearchHistoryList::class.java)
        if (data != null && data.items?.isNotEmpty() == true) {
            val items = ArrayList<Any>().apply {
                add(MarketingSearchHistoryTitlePresenter("历史搜索"))
                data.items!!.reversed().forEach { search ->
                    add(
                        MarketingSearchHistoryItemPresenter(
                            keyword = search,
                            onRemove = { showSearchHistory() },
                            onSelect = { word ->
                                findViewById<EditText>(R.id.homeSearchInputView).apply {
                                    text = Editable.Factory.getInstance().newEditable(search)
                                    setSelection(search.length)
                                }
                                hideKeyboard(findViewById<TextView>(R.id.homeSearchCancelView))
                                saveSearchHistory(search)
                                suggestionAdapter.clearDataList()
                                presenter?.loadSearchResults(word)
                            }
                        )
                    )
                }
                // Deleting the key makes the re-render fall through to the placeholder branch.
                add(MarketingSearchHistoryClearPresenter {
                    preferences.remove("marketing_search_history")
                    showSearchHistory()
                })
            }
            historyAdapter.setDataList(items)
        } else {
            historyAdapter.setDataList(listOf(EmptyViewFactory.createPlaceHolder(0, 0)))
        }
    }

    /**
     * Stores the list so that clearing the text can show it again, and does nothing when
     * isUnSafeState reports the screen unusable.
     */
    override fun showRefreshFailed(list: List<Any>) {
        if (isUnSafeState()) return
        suggestions = list
        suggestionAdapter.setDataList(list)
    }

    override fun showMoreFailed(list: List<Any>) {
        if (isUnSafeState()) return
        // Results are ignored while the history is shown
        if (showHistory) return
        // Results replace the history rows, not the suggestion rows.
        historyAdapter.clearDataList()
        historyAdapter.setDataList(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marketing_search)
        initStatusBar()
        // The listeners installed here reach the presenter through presenter?., so input that
        // arrives before the presenter is created is ignored.
        initViews()
        val recyclerView = findViewById<ArenaRecyclerView>(R.id.homeSearchResultView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = groupAdapter
        presenter = HotSearchPresenter()
        presenter?.attachView(this)
        // History is shown first because the box starts empty.
        showSearchHistory()
        presenter?.loadHotSearch()
    }

    override fun onDestroy() {
        super.onDestroy()
        historyAdapter.clearDataList()
        suggestionAdapter.clearDataList()
        // Setting presenter to null afterwards turns any later listener call into a no-op.
        presenter?.onDestroy()
        presenter = null
    }
}
