/*
 * Shows a bottom sheet with a single-choice list built from strings. Call initList first to create
 * the items and the id lookup, then selectIndex to mark the starting item and set the confirm
 * callback. Taps move the highlight. Confirm passes the current item's code and label to the
 * callback and then dismisses. Cancel only dismisses.
 */
package com.nortania.modules.match.business.matchcommon.view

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
import com.nortania.sk.R

class BottomOddScrollSelectPop : BottomSheetDialogFragment() {
    private lateinit var adapter: CommonSelfRefreshAdapter
    private val items = ArrayList<ScrollSelectItem>()
    private val itemsById = SparseArray<ScrollSelectItem>()

    private var selectedItem: ScrollSelectItem? = null
    private var onSelectCallback: ((Int, String) -> Unit)? = null

    init {
        adapter = CommonSelfRefreshAdapter()
    }
    fun initList(source: ArrayList<String>, back: ItemSelectCallback? = null): BottomOddScrollSelectPop {
        // Every tap reports the code to back, even a tap on the current item. Only a real change
        // clears the old item, refreshes both rows and moves selectedItem.
        val onSelect: (item: ScrollSelectItem) -> Unit = {
            back?.onAreaChanged(it.code)
            if (it != selectedItem) {
                selectedItem?.run {
                    this.selected = false
                    refreshSelf()
                }
                it.selected = true
                it.refreshSelf()
                selectedItem = it
            }
        }
        // Codes follow source order, so ["A","B","C"] gets codes 0, 1 and 2, and each code equals
        // the list position.
        var id = 0
        source.forEach {
            items.add(ScrollSelectItem(false, id++, it, onSelect))
        }
        items.forEach {
            itemsById.put(it.code, it)
        }
        adapter.setDataList(items)
        return this
    }

    fun selectIndex(selectedIndex: Int, callback: ((Int, String) -> Unit)) {
        // An index with no item sets selectedItem to null, so confirm then only dismisses.
        selectedItem = itemsById[selectedIndex]
        selectedItem?.selected = true
        onSelectCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.dialog_top_schedule_action_area_select, container, false)
        val rootView = root.rootView
        val cancel = rootView.findViewById<TextView>(R.id.areaSelectCancel)
        cancel.setIntervalClickListener {
            dismiss()
        }
        val ensure = rootView.findViewById<TextView>(R.id.areaSelectEnsure)
        ensure.setIntervalClickListener {
            // With no selection the callback is skipped and the sheet still closes.
            selectedItem?.run {
                onSelectCallback?.invoke(this.code, this.label)
            }
            dismiss()
        }

        val areaList = rootView.findViewById<RecyclerView>(R.id.areaSelectList)
        areaList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BottomOddScrollSelectPop.adapter
            clearDefaultAnim()
        }

        return root
    }
}
