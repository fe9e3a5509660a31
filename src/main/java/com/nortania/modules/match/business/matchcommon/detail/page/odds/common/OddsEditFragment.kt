/*
 * Lets the user tick and reorder the books passed in for one match and odd type, then stores the
 * ticked ones. bookList holds the on-screen order, and items holds one presenter per book at the
 * same index. Every reorder either rebuilds items from bookList or swaps both lists, then hands
 * items to the adapter. restoreCheckedState must run before the first rebuildItems, because it
 * records the original positions and reorders bookList from the saved cache. Submitting saves the
 * choice, posts an event and closes the activity.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.common

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.NewMatchOddsBook
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddsEditPresenter
import com.nortania.modules.match.business.matchcommon.detail.sp.OddsEditSpManager
import com.nortania.sk.R
import java.util.Collections

class OddsEditFragment : BaseFragment(), OnMoveListener {
    /**
     * Filled from the intent key "list"; it is reordered in place and is the order shown on
     * screen.
     */
    @BindIntentParam(key = "list")
    private var bookList: ArrayList<NewMatchOddsBook>? = null

    @BindIntentParam(key = "matchId")
    private var matchId: String? = null

    @BindIntentParam(key = "oddType")
    private var oddType: String? = null

    /**
     * items[i] wraps bookList[i]; change, setAllChecked and onMove each keep that pairing.
     */
    private val items = ArrayList<OddsEditPresenter>()
    /**
     * Maps book_id to the book's index in the list as received, recorded before the cache reorders
     * it.
     */
    private val bookIndexMap = HashMap<String, Int>()

    private val adapter = CommonSelfRefreshAdapter()

    /**
     * Checking a book moves it to the top. Unchecking puts it back at its original index, pushed
     * past any checked books sitting there. For example, take original [A,B,C]: checking A then C
     * gives [C,A,B]. Unchecking A removes it to leave [C,B]; index 0 holds checked C, so A goes in
     * at 1, giving [C,A,B].
     */
    fun change(postion: Int) {
        // Positions at or past the end are ignored, but the count is still refreshed below.
        bookList?.takeIf { postion < it.size }?.let {
            val item = bookList?.get(postion)
            item?.let { book ->
                book.isCheck = !book.isCheck

                if (book.isCheck) {
                    // 如果是选中状态，需要移动到列表头部
                    bookList?.remove(book)
                    bookList?.add(0, book)
                    rebuildItems()
                    adapter.setDataList(items)
                } else {
                    // 如果是取消选中状态，需要移动到列表到原来的合理位置
                    try {
                        // 获取原始位置

                        val originalIndex = bookIndexMap[book.book_id]
                        // The index cannot exceed the list size after removal, because the list
                        // has shrunk by one from the length the index was taken from.
                        originalIndex?.let { idx ->
                            // 先从当前位置移除
                            bookList?.remove(book)
                            // 找到合适的插入位置
                            var insertPosition = idx
                            // 跳过该位置之后已选中的元素
                            while (insertPosition < (bookList?.size ?: 0) && bookList?.get(
                                    insertPosition
                                ) != null && bookList?.get(insertPosition)!!.isCheck
                            ) {
                                insertPosition++
                            }
                            bookList?.add(insertPosition, book)
                            rebuildItems()
                            adapter.setDataList(items)
                        } ?: run {
                            // 如果找不到原始位置，仍然更新当前位置
                            items[postion].setChecked(book.isCheck)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // Runs after every toggle, whichever branch was taken.
        updateCheckCount()
    }

    fun updateCheckCount() {
        // Counts through the presenters' item data and shows the result in brackets, e.g. "[3]".
        val checkedCount = items.count { it?.getItemData()?.isCheck == true }
        requireView().findViewById<TextView>(R.id.checkCount).text = "[$checkedCount]"
    }

    /**
     * Replaces every presenter in bookList order; callers still have to pass items to the adapter.
     */
    fun rebuildItems() {
        items.clear()
        bookList?.forEach {
            items.add(createOddsEditItemPresenter(it))
        }
    }

    fun createOddsEditItemPresenter(item: NewMatchOddsBook): OddsEditPresenter {
        // Hands change to the presenter as its callback, which takes a list position.
        return OddsEditPresenter(item, ::change)
    }

    /**
     * Returns the first book with that id, or null when none matches or the list is null.
     */
    fun findBookById(bookId: String): NewMatchOddsBook? {
        return bookList?.find { it.book_id == bookId }
    }

    /**
     * Without a cache entry, the order and flags stay as received. With one, cached books found in
     * the list come first in cache order and checked, and the rest follow unchecked in their
     * current order. For example, list [A,B,C] and cache [C,A] give [C✓,A✓,B]. Cached ids missing
     * from the list are dropped.
     */
    fun restoreCheckedState() {
        // 记录每个 book 的原始位置
        bookIndexMap.clear()
        bookList?.forEachIndexed { index, book ->
            bookIndexMap[book.book_id] = index
        }

        oddType?.let { type ->
            if (!OddsEditSpManager.instance.hasCompanyCache(matchId, type)) return@let

            val cacheBooks = OddsEditSpManager.instance.getCompanyCache(matchId, type)

            val result = ArrayList<NewMatchOddsBook>()

            cacheBooks?.forEach { cacheBook ->
                findBookById(cacheBook.book_id)?.let {
                    it.isCheck = true
                    result.add(it)
                }

            }
            bookList?.forEach {
                if (!result.contains(it)) {
                    it.isCheck = false
                    result.add(it)
                }
            }
            bookList = result
        }
    }

    /**
     * Saves the checked books in display order, dragged order included, under matchId and oddType.
     */
    fun saveChecked() {
        val checkedBooks = ArrayList<NewMatchOddsBook>()
        items.forEach { presenter ->
            val book = presenter.getItemData()

            book.isCheck.takeIf { it }?.let {
                checkedBooks.add(book)
            }
        }
        OddsEditSpManager.instance
            .saveCompanyCache(matchId, oddType, checkedBooks)
        // Observers of this key are told the save finished; the payload is an empty string.
        LiveEventBus.get<Any>("odds_edit_save_success").post("")
    }

    /**
     * Sets every book's flag without reordering, then rebuilds the presenters and the count.
     */
    fun setAllChecked(isChecked: Boolean = true) {
        items.clear()
        bookList?.forEach { book ->
            book.isCheck = isChecked
            items.add(createOddsEditItemPresenter(book))
        }
        adapter.setDataList(items)
        updateCheckCount()
    }


    /**
     * Restoring before rebuildItems makes the first list show the cached order and ticks.
     */
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.chatContentRecycle).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.chatContentRecycle).layoutManager =
            LinearLayoutManager(context)
        // 先恢复选中状态
        restoreCheckedState()
        rebuildItems()
        adapter.setDataList(items)

        // 设置拖拽逻辑
        val touchHelper = ItemTouchHelper(OddsEditTouchHelper(this))
        touchHelper.attachToRecyclerView(requireView().findViewById(R.id.chatContentRecycle))

        // 添加提交按钮点击事件
        requireView().findViewById<TextView>(R.id.submit_btn).setIntervalClickListener {
            // Saves before finishing, so the stored choice is in place when the activity closes.
            saveChecked()
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.check_all).setIntervalClickListener {
            setAllChecked()
        }
        requireView().findViewById<TextView>(R.id.no_check_all).setIntervalClickListener {
            setAllChecked(false)
        }
        requireView().findViewById<ImageView>(R.id.close_img).setIntervalClickListener {
            activity?.finish()
        }
        // Tapping the background closes without saving, as the close icon does.
        requireView().findViewById<View>(R.id.bg_item).setIntervalClickListener {
            activity?.finish()
        }
        // 初始更新选择数量
        updateCheckCount()
    }

    /**
     * A drag swaps the presenters in items and the books in bookList, and saveChecked reads that order.
     */
    override fun onMove(prePosition: Int, postPosition: Int) {
        Collections.swap(items, prePosition, postPosition)
        bookList?.let { Collections.swap(it, prePosition, postPosition) }
        adapter.notifyItemMoved(prePosition, postPosition)
    }

    // 页面布局资源 id
    override fun getLayoutId() = R.layout.match_odds_edit_fragment
}
