/*
 * Exercises CommonSelfRefreshAdapter with presenters that refresh or remove their own rows. A
 * RecyclerView data observer records every notification the adapter sends as a short string. Row
 * counts the bind and unbind calls it receives. Each test can therefore check both the exact
 * notification sequence and that presenters are bound while in the list and unbound once removed
 * or cleared.
 */
package com.nortania.core.view.rv.itemrefresh

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelfRefreshAdapterTest {
    /**
     * bound goes up on each bind and down on each unbind, so 1 means attached and 0 means
     * detached. Any other value would reveal a doubled or missing call.
     */
    class Row(name: String) : BaseSelfRefreshPresenter<String>(name) {
        var bound = 0

        override fun bindToSelfRefreshAdapter() {
            super.bindToSelfRefreshAdapter()
            bound++
        }

        override fun unbindToSelfRefreshAdapter() {
            super.unbindToSelfRefreshAdapter()
            bound--
        }
    }

    private val adapter = CommonSelfRefreshAdapter()
    private val events = ArrayList<String>()

    @Before
    fun observe() {
        // The observer is registered before each test, so events holds, in order, only that test's
        // notifications.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { events.add("all") }
            override fun onItemRangeInserted(start: Int, count: Int) { events.add("insert $start $count") }
            override fun onItemRangeRemoved(start: Int, count: Int) { events.add("remove $start $count") }
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { events.add("change $start $count $payload") }
        })
    }

    @Test
    fun presentersRefreshAndRemoveTheirOwnRows() {
        val a = Row("a")
        val b = Row("b")
        val c = Row("c")
        // Setting dataList sends one full "all" change. insertList(0, [c]) then sends "insert 0 1"
        // and puts c first, giving [c, a, b].
        adapter.dataList = listOf(a, b)
        adapter.insertList(0, listOf(c))
        assertEquals(listOf<Any>(c, a, b), adapter.dataList)
        assertEquals(1, a.bound)

        // In [c, a, b], b sits at index 2, so its refresh is "change 2 1 null". a sits at index 1
        // and passes 101 as the payload, giving "change 1 1 101", and its removal gives "remove 1
        // 1".
        b.refreshSelf()
        a.notifyStateChange(101)
        a.removeSelf()
        assertEquals(listOf<Any>(c, b), adapter.dataList)
        assertEquals(0, a.bound)
        // a presenter no longer in the adapter changes nothing
        a.refreshSelf()
        assertEquals(listOf("all", "insert 0 1", "change 2 1 null", "change 1 1 101", "remove 1 1"), events)

        // the query list is a snapshot, so items can remove themselves while it is walked
        adapter.queryList.forEach { (it as Row).removeSelf() }
        assertEquals(0, adapter.itemCount)
        assertEquals(0, b.bound + c.bound)
    }

    @Test
    fun removeRangeTakesAnInclusiveRangeAndRefusesOneOutside() {
        val rows = (1..4).map { Row("r$it") }
        adapter.dataList = rows
        // The four rows have indexes 0..3. The range 2..4 reaches past the last index and is
        // refused with false. A start above the end (4, 3) returns true but removes nothing,
        // because the next call still finds rows at 1..3.
        assertEquals(false, adapter.removeRange(2, 4, true))
        assertEquals(true, adapter.removeRange(4, 3, true))
        // The range is inclusive, so removing 1..3 takes three rows, leaves only rows[0] and
        // unbinds each removed row.
        assertEquals(true, adapter.removeRange(1, 3, false))
        assertEquals(listOf<Any>(rows[0]), adapter.dataList)
        assertEquals(0, rows[2].bound)
        // clearDataList also unbinds what remains, bringing rows[0] back to 0.
        adapter.clearDataList()
        assertEquals(0, rows[0].bound)
    }
}
