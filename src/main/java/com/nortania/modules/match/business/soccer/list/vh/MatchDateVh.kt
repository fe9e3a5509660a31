/*
 * Shows a date row as month/day and forwards taps on its filter area to the presenter's listener,
 * if one is set.
 */
package com.nortania.modules.match.business.soccer.list.vh

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_match_list_date.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MatchDateVh(val context: Context, parent: ViewGroup) : BaseVh<MatchDatePresenter>(context, parent, R.layout.item_match_list_date) {

    /**
     * Month/day pattern, so the third of July shows as 07/03; each holder has its own formatter.
     */
    private var format = SimpleDateFormat("MM/dd", Locale.CHINA)
    override fun onBind(presenter: MatchDatePresenter?, position: Int) {
        val calendar = Calendar.getInstance()
        // A null date leaves the calendar at the current time, so today's date is shown. Otherwise
        // seconds become milliseconds, and the value is formatted in the default time zone.
        presenter?.date?.let {
            calendar.timeInMillis = presenter.date!! * 1000
        }
        containerView.matchDateText.text = format.format(calendar.time)

        containerView.matchDateFilterLayout.setIntervalClickListener{
            presenter?.listener?.onDateClick()
        }
    }
}
