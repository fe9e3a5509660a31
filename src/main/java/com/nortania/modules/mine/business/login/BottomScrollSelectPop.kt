/*
 * Bottom sheet with a single-choice list of UserLoginAreaPresenter rows, filled either with fixed
 * area codes or with caller strings keyed by position. Both init methods append to the same list
 * and code index, which the adapter then shows. A row tap moves the check mark by refreshing only
 * the old and new rows. selectIndex presets the choice and the confirm callback, and the ensure
 * button passes the chosen code and name to it before dismissing.
 */
package com.nortania.modules.mine.business.login

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.clearDefaultAnim
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.match.business.soccer.view.StringSelectListener
import com.nortania.sk.R

class BottomScrollSelectPop: BottomSheetDialogFragment() {


    private var viewCache: HashMap<Any, Any>? = null

    private val items = arrayListOf<UserLoginAreaPresenter>()
    /**
     * Maps each item's code to it so selectIndex looks items up by code, not by list position;
     * when a code repeats, the last item added keeps it.
     */
    private val itemsById = SparseArray<UserLoginAreaPresenter>()
    private var selectedItem: UserLoginAreaPresenter? = null

    private var onConfirmListener: ((id: Int, name: String) -> Unit)? = null

    private val adapter = CommonSelfRefreshAdapter()
    fun initAreaList(): BottomScrollSelectPop {
        // Tapping the row that is already selected changes nothing; otherwise only the old and new
        // rows are refreshed.
        val callback: (UserLoginAreaPresenter) -> Unit = {
            if (it != selectedItem){
                selectedItem?.checked = false
                selectedItem?.refreshSelf()
                it.checked = true
                it.refreshSelf()
                selectedItem = it
            }
        }
        items.add(UserLoginAreaPresenter(true, 86, "中国", callback))
        items.add(UserLoginAreaPresenter(true, 1, "美国", callback))
        items.add(UserLoginAreaPresenter(true, 40, "罗马尼亚", callback))
        items.add(UserLoginAreaPresenter(true, 60, "马来西亚", callback))
        items.add(UserLoginAreaPresenter(true, 61, "澳大利亚", callback))
        items.add(UserLoginAreaPresenter(true, 62, "印度尼西亚", callback))
        items.add(UserLoginAreaPresenter(true, 63, "菲律宾", callback))
        items.add(UserLoginAreaPresenter(true, 65, "新加坡", callback))
        items.add(UserLoginAreaPresenter(true, 66, "泰国", callback))
        for (it in items) {
            itemsById.put(it.code, it)
        }
        // The adapter gets a new list built from items, so items added later do not show until
        // setDataList is called again.
        adapter.setDataList(ArrayList<Any>(items))
        return this
    }

    fun initList(list: ArrayList<String>, back: StringSelectListener? = null): BottomScrollSelectPop {
        // The listener hears every tap, including a repeat on the selected row, and gets the
        // position as a string.
        val callback: (UserLoginAreaPresenter) -> Unit = {
            back?.onSelect(it.code.toString())
            if (it != selectedItem){
                selectedItem?.checked = false
                selectedItem?.refreshSelf()
                it.checked = true
                it.refreshSelf()
                selectedItem = it
            }
        }
        for ((i,s) in list.withIndex()) {
            // The code is the list position, so selectIndex(2, ...) picks the third string.
            items.add(UserLoginAreaPresenter(false, i, s, callback))
        }
        for (it in items) {
            itemsById.put(it.code, it)
        }
        adapter.setDataList(ArrayList<Any>(items))
        return this
    }

    fun selectIndex(selectedIndex: Int, onConfirm: (id: Int, name: String) -> Unit) {
        // A code with no item leaves nothing selected, and confirm then only dismisses; the flag
        // is set without calling refreshSelf.
        selectedItem = itemsById[selectedIndex]
        selectedItem?.checked = true
        onConfirmListener = onConfirm
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.base_pop_select_area, container, false)

        v.rootView.findViewById<TextView>(R.id.areaSelectCancel).setIntervalClickListener {
            dismiss()
        }

        v.rootView.findViewById<TextView>(R.id.areaSelectEnsure).setIntervalClickListener {
            // With no selection the confirm callback is skipped, but the sheet still closes.
            selectedItem?.let { item->
                onConfirmListener?.invoke(item.code, item.name)
            }
            dismiss()
        }

        v.rootView.findViewById<RecyclerView>(R.id.areaSelectList).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
            it.clearDefaultAnim()
        }

        return v
    }

    fun clearViewCache(){
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
