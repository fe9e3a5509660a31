/*
 * Checks that CommonRenderAdapter gives each presenter type its own view type and builds the
 * holder class tied to that presenter. A BottomSelectPopwindowItem gets a BottomSelectPopwindowVh,
 * and a CommonDividerItemPresenter gets a CommonDividerItemVh. Binding position 0 then writes the
 * item's title into the holder's TextView and routes a click on the view to the item's callback,
 * which records the title.
 */
package com.nortania.core.view.rv.render

import android.widget.FrameLayout
import android.widget.TextView
import com.nortania.core.view.pop.BottomSelectPopwindowItem
import com.nortania.core.view.pop.BottomSelectPopwindowItemCallback
import com.nortania.core.view.pop.BottomSelectPopwindowVh
import com.nortania.core.view.rv.vhs.CommonDividerItemPresenter
import com.nortania.core.view.rv.vhs.CommonDividerItemVh
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RenderedViewHolderTest {
    @Test
    fun eachPresenterIsBoundToTheHolderItNames() {
        val clicked = ArrayList<String?>()
        val item = BottomSelectPopwindowItem("取消", object : BottomSelectPopwindowItemCallback {
            override fun onItemClick(item: BottomSelectPopwindowItem) { clicked.add(item.title) }
        })
        val adapter = CommonRenderAdapter()
        adapter.dataList = listOf(item, CommonDividerItemPresenter())
        val parent = FrameLayout(RuntimeEnvironment.getApplication())

        // The view type comes from the presenter at each position. The two types must differ, or
        // onCreateViewHolder could not tell which holder to build.
        val itemType = adapter.getItemViewType(0)
        val dividerType = adapter.getItemViewType(1)
        assertNotEquals(itemType, dividerType)
        val holder = adapter.onCreateViewHolder(parent, itemType)
        assertEquals(BottomSelectPopwindowVh::class.java, holder.javaClass)
        assertEquals(CommonDividerItemVh::class.java, adapter.onCreateViewHolder(parent, dividerType).javaClass)

        // An empty payload list makes this a full bind rather than a partial update, so the title
        // is written.
        adapter.onBindViewHolder(holder, 0, mutableListOf())
        assertEquals("取消", (holder.itemView as TextView).text.toString())
        holder.itemView.performClick()
        assertEquals(listOf<String?>("取消"), clicked)
    }
}
