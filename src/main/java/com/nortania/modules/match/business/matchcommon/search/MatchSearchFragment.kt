/*
 * Match search screen: it sets up a result list, asks MatchSearchPresenter for an input hint, and
 * runs a search on every text edit and on the keyboard's search action. The fragment acts as the
 * presenter's MatchSearchView, and its two callbacks fill the input hint and the result list and
 * dismiss loading indicators. The presenter is created in initAfterCreate and released in
 * onDestroy. Every call to it goes through a nullable reference.
 */
package com.nortania.modules.match.business.matchcommon.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.flowlayout.TagFlowLayout
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshAdapter
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.match.business.matchcommon.search.presenter.MatchSearchPresenter
import com.nortania.sk.R

class MatchSearchFragment : BaseEventFragment(), MatchSearchView {

    /**
     * Created in initAfterCreate and set to null in onDestroy, so any ?. call made after onDestroy
     * is skipped.
     */
    private var searchPresenter: MatchSearchPresenter? = null
    /**
     * Shared by the result callback, the text watcher and the clear button, which fill it or empty
     * it.
     */
    private var resultAdapter: BaseSelfRefreshAdapter? = null

    override fun showSearchResults(list: List<Any>) {
        // The guard comes before requireView, which throws when the fragment has no view; when
        // isUnSafeState is true the results are dropped.
        if (isUnSafeState()) return
        // Once results arrive the hot-match tags are hidden, and nothing in this fragment shows
        // them again.
        requireView().findViewById<TagFlowLayout>(R.id.searchHotMatchLayout).visibility =
            View.GONE
        // Closes the float loading dialog before the list contents are replaced.
        dismissLoadingFloatDialog()
        resultAdapter?.setDataList(list)
    }

    override fun showSearchHint(desc: String?) {
        if (isUnSafeState()) return

        // Pairs with showLoading, which initAfterCreate calls just before loadHints.
        dismissLoading()

        // A null description becomes an empty hint.
        requireView().findViewById<EditText>(R.id.searchInputView).hint = desc ?: ""
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // Created first, so the list can be bound to it and later fill and clear calls reach it.
        resultAdapter = CommonSelfRefreshAdapter()
        requireView().findViewById<ArenaRecyclerView>(R.id.searchResultView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<ArenaRecyclerView>(R.id.searchResultView).adapter = resultAdapter
        // Adds a gap of common_space_20 pixels in colour c_F3F3F3 between rows; the other
        // arguments are passed as given.
        requireView().findViewById<ArenaRecyclerView>(R.id.searchResultView).addItemDecoration(
            RvMiddleItemGap(
                contentView.context.resources.getDimensionPixelSize(R.dimen.common_space_20),
                false,
                ContextCompat.getColor(
                    contentView.context,
                    com.nortania.core.R.color.c_F3F3F3
                ),
                0,
                0,
                true
            )
        )
        // Touching the result list hides the soft keyboard
        requireView().findViewById<ArenaRecyclerView>(R.id.searchResultView)
            .setOnTouchListener { _, _ ->
                hideKeyboard(requireView().findViewById<ArenaRecyclerView>(R.id.searchResultView))
                // Returning false leaves the touch unconsumed, so the list still scrolls and its
                // rows still get clicks.
                return@setOnTouchListener false
            }
        // The indicator stays up until showSearchHint dismisses it.
        showLoading()

        searchPresenter = MatchSearchPresenter()
        searchPresenter?.setView(this)
        // setView runs first, so the hint request has a view attached.
        searchPresenter?.loadHints()

        requireView().findViewById<TextView>(R.id.searchCancelBtn).setIntervalClickListener {
            // Cancel finishes the hosting activity, which closes the whole search screen.
            activity?.finish()
        }

        requireView().findViewById<EditText>(R.id.searchInputView).requestFocus()
        requireView().findViewById<EditText>(R.id.searchInputView)
            .setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val searchWord =
                        requireView().findViewById<EditText>(R.id.searchInputView).text.toString()
                    // Only the keyboard's search action reaches this point; an empty query shows a
                    // toast and sends no search.
                    if (searchWord.isEmpty()) {
                        ArenaToast.toast("请输入搜索内容")
                    } else {
                        hideKeyboard(v)
                        searchPresenter?.search(searchWord)
                    }
                    // Returning true marks the search action as handled; any other action returns
                    // false and gets default handling.
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        requireView().findViewById<EditText>(R.id.searchInputView)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Every edit empties the list first, so results for the previous text never
                    // remain under the new text.
                    resultAdapter?.clearDataList()
                    // With empty text the clear icon is hidden and no search runs, so deleting
                    // everything leaves an empty list.
                    if (s?.toString().isNullOrEmpty()) {
                        requireView().findViewById<ImageView>(R.id.searchClearView).visibility =
                            View.GONE
                    } else {
                        // Non-empty text is searched on each change; for example, typing "ab"
                        // sends "a" and then "ab".
                        searchPresenter?.search(s.toString())

                        requireView().findViewById<ImageView>(R.id.searchClearView).visibility =
                            View.VISIBLE
                    }
                }
            })

        requireView().findViewById<ImageView>(R.id.searchClearView).setIntervalClickListener {
            // Clearing the text also fires afterTextChanged, which empties the list and hides this
            // icon.
            requireView().findViewById<EditText>(R.id.searchInputView).setText("")
            resultAdapter?.clearDataList()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the presenter the screen is gone, then drops the reference so later ?. calls do
        // nothing.
        searchPresenter?.onDestroy()
        searchPresenter = null
    }

    override fun getLayoutId(): Int {
        return R.layout.mc_fragment_search
    }

}
