/*
 * Opens the odds company editor for match "3001" in the Asia odds type with three companies. The
 * test unchecks one company, submits, then reopens the editor. The saved choice is kept in
 * OddsEditSpManager by match id and odds type, and it outlives the first page, so the second open
 * reads what the first submit wrote.
 */
package com.nortania.modules.match.detail

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.modules.match.business.matchcommon.detail.page.odds.common.OddsEditPage
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.NewMatchOddsBook
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.modules.match.business.matchcommon.detail.sp.OddsEditSpManager
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Odds company editor: the checked companies are saved in list order and come first on the next open. */
@RunWith(RobolectricTestRunner::class)
class OddsEditPageTest {

    /**
     * Builds a company with the given id, named "Book <id>". Every price is "1" and the last two
     * fields are empty.
     */
    private fun book(id: String) = NewMatchOddsBook(id, "Book $id", "1", "1", "1", "1", "1", "1", "1", "1", "", "")

    private fun open(): OddsEditPage {
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // start only fires an intent from the host activity. The page itself is then built from
        // that captured intent.
        OddsEditPage.start(host, arrayListOf(book("a"), book("b"), book("c")), "3001", OddType.ODD_TYPE_ASIA)
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(OddsEditPage::class.java, intent).setup().get()
        // Idling the main looper runs the posted work, so the list is filled before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /**
     * Robolectric does not lay out views on its own. Without this measure and layout at 1080 by
     * 4000, no row is bound and findViewHolderForAdapterPosition returns null.
     */
    private fun rows(page: OddsEditPage): RecyclerView = page.findViewById<RecyclerView>(R.id.chatContentRecycle).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    private fun names(page: OddsEditPage) = rows(page).let { list ->
        (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.name).text.toString()
        }
    }

    @Test
    fun uncheckedCompanyIsLeftOutOfTheSavedChoice() {
        val page = open()
        // All three rows start checked: one click leaves a count of 2 and a saved list of a and c.
        // So this click on position 1 unchecks "b".
        rows(page).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.check_img).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("[2]", page.findViewById<TextView>(R.id.checkCount).text.toString())
        page.findViewById<TextView>(R.id.submit_btn).performClick()

        assertTrue(page.isFinishing)
        assertEquals(listOf("a", "c"), OddsEditSpManager.instance.getCompanyCache("3001", OddType.ODD_TYPE_ASIA.type)!!.map { it.book_id })
        // Reopened, the saved companies lead and the unchecked one follows.
        val again = open()
        // The saved companies come first, in their saved order, followed by the unchecked one.
        assertEquals(listOf("Book a", "Book c", "Book b"), names(again))
        assertEquals("[2]", again.findViewById<TextView>(R.id.checkCount).text.toString())
    }
}
