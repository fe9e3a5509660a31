/*
 * Binds one bookmaker's soccer odds row in a list. It shows current and initial values for three
 * columns plus a return rate, and colors each current value and sets its arrow by comparing it
 * with its initial value. The presenter supplies the selected, highlight and position flags next
 * to the item data, and highlight reverses the two outer columns. View holders are reused, so each
 * if/when writes visibility and text color in every branch; otherwise a row would keep a state
 * left by an earlier row.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.nav.SpecialUrlRouter
import com.nortania.core.R
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.sk.R as SkR

/**
 * Inflates item_odds_soccer_company_one. The context is kept as a property because the click
 * listener needs it to route the jump URL.
 */
class OddsSoccerCompanyOneVh(val context: Context, parent: ViewGroup) : BaseVh<OddsSoccerCompanyOnePresenter>(context, parent, R.layout.item_odds_soccer_company_one) {
    override fun onBind(data: OddsSoccerCompanyOnePresenter?, position: Int) {
        // A null presenter returns before anything is written, so the reused view keeps whatever
        // the previous bind left in it.
        if (data == null) return
        val itemData = data.itemData
        // All binding needs itemData, so a presenter without it also leaves the view untouched.
        itemData?.let {
            // The selected row gets a bold company name. The jumpUrl check further down sets
            // next_icon visibility again afterwards, so that later check decides whether the icon
            // shows.
            if (data.selected) {
                containerView.findViewById<ImageView>(SkR.id.next_icon).visibility = View.GONE
                containerView.findViewById<TextView>(SkR.id.companyName).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                containerView.findViewById<ImageView>(SkR.id.next_icon).visibility = View.VISIBLE
                containerView.findViewById<TextView>(SkR.id.companyName).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }


            // This is a literal string comparison: only a companyName exactly equal to "1" shows
            // both draw layouts, and any other value, including null, hides them.
            if (data.companyName == "1"){
                containerView.findViewById<LinearLayout>(SkR.id.oddsDrawNowLayout).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(SkR.id.oddsDrawStartLayout).visibility = View.VISIBLE
            }else{
                containerView.findViewById<LinearLayout>(SkR.id.oddsDrawNowLayout).visibility = View.GONE
                containerView.findViewById<LinearLayout>(SkR.id.oddsDrawStartLayout).visibility = View.GONE
            }



            // When highlighted, the left and right columns are swapped
            if (data.highlight == true){
                containerView.findViewById<TextView>(SkR.id.start_now).text =  itemData.current_right
                containerView.findViewById<TextView>(SkR.id.center_now).text =  itemData.current_middle
                containerView.findViewById<TextView>(SkR.id.end_now).text =  itemData.current_left

                containerView.findViewById<TextView>(SkR.id.start_first).text =  itemData.initial_right
                containerView.findViewById<TextView>(SkR.id.center_first).text =  itemData.initial_middle
                containerView.findViewById<TextView>(SkR.id.end_first).text =  itemData.initial_left
            }else{
                // Default order: current_left goes to start_now and current_right goes to end_now.
                // The middle value goes to the center cells in both branches.
                containerView.findViewById<TextView>(SkR.id.start_now).text =  itemData.current_left
                containerView.findViewById<TextView>(SkR.id.center_now).text =  itemData.current_middle
                containerView.findViewById<TextView>(SkR.id.end_now).text =  itemData.current_right

                containerView.findViewById<TextView>(SkR.id.start_first).text =  itemData.initial_left
                containerView.findViewById<TextView>(SkR.id.center_first).text =  itemData.initial_middle
                containerView.findViewById<TextView>(SkR.id.end_first).text =  itemData.initial_right
            }


            // The return rates are shown as received, including any percent sign. The sign is
            // stripped only for the comparison further down.
            containerView.findViewById<TextView>(SkR.id.return_first).text =  itemData.initial_return_rate
            containerView.findViewById<TextView>(SkR.id.return_now).text =  itemData.current_return_rate

            containerView.findViewById<TextView>(SkR.id.companyName).text =  itemData.book_name


            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without a link
            // line up.
            containerView.findViewById<ImageView>(SkR.id.next_icon).visibility = if(itemData.jumpUrl.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            // The listener is replaced on every bind, so it always captures this row's itemData. A
            // tap routes only when jumpUrl is non-null.
            containerView.findViewById<LinearLayout>(SkR.id.itemLin).setIntervalClickListener{
                itemData.jumpUrl?.let { jumpUrl ->
                    SpecialUrlRouter.route(context, itemData.jumpUrl)
                }
            }




            // The comparison follows the same swap as the text, so the color lands on the cell
            // that shows that column. With highlight true, start_now shows current_right, so
            // current_right is compared with initial_right.
            val start = if (data.highlight == true){
                FormatUtils.compare(itemData.current_right, itemData.initial_right)
            }else{
                FormatUtils.compare(itemData.current_left, itemData.initial_left)
            }
            // Result 1 gives c_54C048 with ic_arrow_down, and result 2 gives c_FF3333 with
            // ic_arrow_up. Any other result restores c_4E5162 and hides the arrow, so a reused row
            // does not keep an old arrow.
            when (start) {
                1 -> {
                    containerView.findViewById<TextView>(SkR.id.start_now).setTextColor(ColorUtils.getColorInt(R.color.c_54C048))
                    containerView.findViewById<ImageView>(SkR.id.start_arrow).setImageResource(R.drawable.ic_arrow_down)
                    containerView.findViewById<ImageView>(SkR.id.start_arrow).visibility = View.VISIBLE
                }
                2 -> {
                    containerView.findViewById<TextView>(SkR.id.start_now).setTextColor(ColorUtils.getColorInt(R.color.c_FF3333))
                    containerView.findViewById<ImageView>(SkR.id.start_arrow).setImageResource(R.drawable.ic_arrow_up)
                    containerView.findViewById<ImageView>(SkR.id.start_arrow).visibility = View.VISIBLE
                }
                else -> {
                    containerView.findViewById<TextView>(SkR.id.start_now).setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                    containerView.findViewById<ImageView>(SkR.id.start_arrow).visibility = View.INVISIBLE
                }
            }



            // The middle column is never swapped, so it always compares current_middle with
            // initial_middle.
            when (FormatUtils.compare(itemData.current_middle, itemData.initial_middle)) {
                1 -> {
                    containerView.findViewById<TextView>(SkR.id.center_now).setTextColor(ColorUtils.getColorInt(R.color.c_54C048))
                    containerView.findViewById<ImageView>(SkR.id.center_arrow).setImageResource(R.drawable.ic_arrow_down)
                    containerView.findViewById<ImageView>(SkR.id.center_arrow).visibility = View.VISIBLE
                }
                2 -> {
                    containerView.findViewById<TextView>(SkR.id.center_now).setTextColor(ColorUtils.getColorInt(R.color.c_FF3333))
                    containerView.findViewById<ImageView>(SkR.id.center_arrow).setImageResource(R.drawable.ic_arrow_up)
                    containerView.findViewById<ImageView>(SkR.id.center_arrow).visibility = View.VISIBLE
                }
                else -> {
                    containerView.findViewById<TextView>(SkR.id.center_now).setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                    containerView.findViewById<ImageView>(SkR.id.center_arrow).visibility = View.INVISIBLE
                }
            }


            // Mirror of the start column: with highlight true, end_now shows current_left, so
            // current_left is compared with initial_left.
            val end = if (data.highlight == true){
                FormatUtils.compare(itemData.current_left, itemData.initial_left)
            }else{
                FormatUtils.compare(itemData.current_right, itemData.initial_right)
            }
            when (end) {
                1 -> {
                    containerView.findViewById<TextView>(SkR.id.end_now).setTextColor(ColorUtils.getColorInt(R.color.c_54C048))
                    containerView.findViewById<ImageView>(SkR.id.end_arrow).setImageResource(R.drawable.ic_arrow_down)
                    containerView.findViewById<ImageView>(SkR.id.end_arrow).visibility = View.VISIBLE
                }
                2 -> {
                    containerView.findViewById<TextView>(SkR.id.end_now).setTextColor(ColorUtils.getColorInt(R.color.c_FF3333))
                    containerView.findViewById<ImageView>(SkR.id.end_arrow).setImageResource(R.drawable.ic_arrow_up)
                    containerView.findViewById<ImageView>(SkR.id.end_arrow).visibility = View.VISIBLE
                }
                else -> {
                    containerView.findViewById<TextView>(SkR.id.end_now).setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                    containerView.findViewById<ImageView>(SkR.id.end_arrow).visibility = View.INVISIBLE
                }
            }



            // Every "%" is removed before comparing, so "95.2%" and "94.8%" are compared as "95.2"
            // and "94.8". The call to replace compiles only because both return rates are non-null
            // strings.
            when (FormatUtils.compare(itemData.current_return_rate.replace("%",""), itemData.initial_return_rate.replace("%", ""))) {
                1 -> {
                    containerView.findViewById<TextView>(SkR.id.return_now).setTextColor(ColorUtils.getColorInt(R.color.c_54C048))
                    containerView.findViewById<ImageView>(SkR.id.return_arrow).setImageResource(R.drawable.ic_arrow_down)
                    containerView.findViewById<ImageView>(SkR.id.return_arrow).visibility = View.VISIBLE
                }
                2 -> {
                    containerView.findViewById<TextView>(SkR.id.return_now).setTextColor(ColorUtils.getColorInt(R.color.c_FF3333))
                    containerView.findViewById<ImageView>(SkR.id.return_arrow).setImageResource(R.drawable.ic_arrow_up)
                    containerView.findViewById<ImageView>(SkR.id.return_arrow).visibility = View.VISIBLE
                }
                else -> {
                    containerView.findViewById<TextView>(SkR.id.return_now).setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                    containerView.findViewById<ImageView>(SkR.id.return_arrow).visibility = View.INVISIBLE
                }
            }


            // Striping uses the presenter's own position rather than the adapter position.
            // Positions 0, 2, 4 get c_F9FAFC and 1, 3, 5 get white on title_one.
            if (data.position % 2 == 0) {
                containerView.findViewById<LinearLayout>(SkR.id.title_one).setBackgroundColor(ColorUtils.getColorInt(R.color.c_F9FAFC))
            }else{
                containerView.findViewById<LinearLayout>(SkR.id.title_one).setBackgroundColor(ColorUtils.getColorInt(R.color.white))
            }
        }
    }
}
