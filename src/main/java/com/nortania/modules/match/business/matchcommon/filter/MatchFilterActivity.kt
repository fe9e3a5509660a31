/*
 * Opens a single-fragment activity that hosts MatchFilterFragment. start puts no extras in the
 * intent. Instead, the filter inputs and the callback travel through the companion's mutable
 * fields, which are shared by every instance and last as long as the process.
 */
package com.nortania.modules.match.business.matchcommon.filter

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.match.business.maintab.MatchListCallback
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchTournamentInfo
import java.util.TreeSet

class MatchFilterActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment = MatchFilterFragment()

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, MatchFilterActivity::class.java)
            context.startActivity(intent)
        }

        // Null until assigned; TreeSet keeps its entries ordered and without duplicates by their
        // comparison.
        var allTournaments: TreeSet<MatchTournamentInfo>? = null
        var selectedTournaments: TreeSet<MatchTournamentInfo>? = null
        var issue: MatchIssue? = null
        var mainTab: MatchListCallback? = null
        var filterSource: String? = null
    }
}
