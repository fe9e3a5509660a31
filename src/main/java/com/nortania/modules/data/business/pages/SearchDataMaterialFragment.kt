/*
 * Runs a search screen in which typing into the search field drives a SearchPresenter, and results
 * come back through the SearchResultView callbacks into a single CommonRenderAdapter.
 * initAfterCreate attaches the presenter to this view before it wires up any listener. Every edit
 * clears the list and searches again if the text is non-empty. The keyboard's search action either
 * shows a placeholder for empty text or hides the keyboard and searches. Results replace the
 * adapter contents, and an empty result shows a no-result placeholder instead.
 */
package com.nortania.modules.data.business.pages

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nortania.core.device.KeyboardUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.render.CommonRenderAdapter
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.data.business.mvp.SearchPresenter
import com.nortania.modules.data.business.mvp.SearchResultView
import com.nortania.sk.R

class SearchDataMaterialFragment : BaseEventFragment(), SearchResultView {

    /**
     * Shared by both text listeners and the view callbacks; each setDataList call replaces the
     * whole list, so only the latest results or placeholder are shown.
     */
    private val renderAdapter = CommonRenderAdapter()

    private val presenter = SearchPresenter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_data_material
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // Must run before the listeners below are set, since any search can call showResults or
        // showEmpty on this view.
        presenter.setView(this)
        requireView().findViewById<TextView>(R.id.btn_cancel).setIntervalClickListener {
            activity?.finish()
        }
        // Opens the keyboard on the search field as soon as the screen is built.
        KeyboardUtil.openKeyBoard(requireView().findViewById(R.id.search_edit))
        requireView().findViewById<RecyclerView>(R.id.search_recycle).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.search_recycle).adapter = renderAdapter

        // Returns true only for IME_ACTION_SEARCH, which consumes that key; any other action
        // returns false and is left to the default handling.
        requireView().findViewById<EditText>(R.id.search_edit)
            .setOnEditorActionListener { textView, id, _ ->
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    val edit = requireView().findViewById<EditText>(R.id.search_edit)
                    val content = edit.text.toString()
                    // Only a truly empty string gets the placeholder; text made of spaces is not
                    // empty and is passed to the search.
                    if (content.isEmpty()) showEmptySearch()
                    else {
                        hideKeyboard(textView)
                        // The list is cleared before searching, so old rows are gone while the new
                        // results load.
                        renderAdapter.clearDataList()
                        presenter.search(content)
                    }
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        requireView().findViewById<EditText>(R.id.search_edit).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(sequence: Editable?) {
                // The list is cleared on every edit, including deleting back to empty text, which
                // leaves a blank list with no placeholder and no search.
                renderAdapter.clearDataList()
                if (!sequence?.toString().isNullOrEmpty()) presenter.search(sequence.toString())
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }
        })
    }

    /**
     * Used for an empty query, whereas showEmpty is used when a search returns nothing.
     */
    fun showEmptySearch() =
        renderAdapter.setDataList(listOf(EmptyViewFactory.createWithText("暂无搜索内容！")))

    /**
     * An empty list is sent to showEmpty, so a finished search always shows either rows or the
     * no-result placeholder.
     */
    override fun showResults(list: List<Any>) {
        if (list.isEmpty()) {
            showEmpty()
        } else {
            renderAdapter.setDataList(list)
        }
    }

    override fun showEmpty() {
        renderAdapter.setDataList(listOf(EmptyViewFactory.createNoSearchResult()))
    }
}
