/*
 * Checks how the odds table reply turns its "list_info" string into rows, and how the "reverse"
 * flag reorders the prices in each row.
 */
package com.nortania.modules.match.detail

import com.google.gson.Gson
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTableDataResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** The odds table (reference tab) comes as "!!"-separated rows of "^"-separated fields. */
class OddTableDataResponseTest {

    private val row = "3001^1^o1^7^0.5^0.75^1.80^3.40^4.20^1.85^3.30^4.00^1700000000^Bet A^1^http://x"

    @Test
    fun rowsAreSplitAndReverseSwapsLeftAndRight() {
        // The doubled separator in "$row!!!!$row" adds no empty row, so the size is 2. Fields are
        // mapped by zero-based position: companyId is field 3, companyName is 13, the start prices
        // are 6 to 8, the immediate prices are 9 to 11 and jumpUrl is 15.
        val plain = Gson().fromJson("""{"list_info":"$row!!!!$row","reverse":0}""", OddTableDataResponse::class.java)
            .getOddTableList()
        assertEquals(2, plain.size)
        assertEquals(listOf("7", "Bet A", "1.80", "3.40", "4.20", "1.85", "4.00", "http://x"),
            plain[0].run { listOf(companyId, companyName, startLeft, startCenter, startRight, immediateLeft, immediateRight, jumpUrl) })

        val reversed = Gson().fromJson("""{"list_info":"$row","reverse":1}""", OddTableDataResponse::class.java)
            .getOddTableList().single()
        // With reverse 1 the centre price stays where it is and left and right trade places. Start
        // 1.80/4.20 becomes 4.20/1.80, and immediate 1.85/4.00 becomes 4.00/1.85.
        assertEquals(listOf("4.20", "3.40", "1.80", "4.00", "3.30", "1.85"),
            reversed.run { listOf(startLeft, startCenter, startRight, immediateLeft, immediateCenter, immediateRight) })
    }
}
