/*
 * Binds one bookmaker row of an odds table, showing the name and the initial and current left,
 * center and right values. Each current value gets a color and an arrow for how it moved from its
 * initial value. onBind reads the presenter's itemData, highlight flag and oddType. When highlight
 * is true, the left and right pairs are swapped both in the text and in the comparisons that pick
 * colors, so each column's color matches the number it shows. Rows also get a click that routes to
 * jumpUrl and a striped background.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.nav.SpecialUrlRouter
import com.nortania.core.R
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.sk.R.id

/**
 * The context is kept as a property because the click handler passes it to SpecialUrlRouter.route.
 */
class NewOddTableCompanyItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<NewOddTableCompanyItemPresenter>(context, parent, R.layout.match_new_odd_table_company_item_vh) {

    /**
     * If the presenter or its itemData is null, the method returns before touching any view, so
     * the row keeps whatever a previous bind left in it.
     */
    override fun onBind(data: NewOddTableCompanyItemPresenter?, position: Int) {
        val presenter = data ?: return
        val itemData = presenter.itemData ?: return

        val tvCompanyName = containerView.findViewById<TextView>(id.oddTableCompanyName)
        tvCompanyName.text = itemData.book_name
        // Highlighted rows show the left and right sides swapped
        if (presenter.highlight == true) {
            // Only the side columns swap; both center cells show ovalue0 and ovalue in either
            // mode.
            containerView.findViewById<TextView>(id.oddTableStartLeft).text = itemData.initial_right
            containerView.findViewById<TextView>(id.oddTableStartCenter).text = itemData.ovalue0
            containerView.findViewById<TextView>(id.oddTableStartRight).text = itemData.initial_left
            containerView.findViewById<TextView>(id.oddTableImmediateLeft).text = itemData.current_right
            containerView.findViewById<TextView>(id.oddTableImmediateCenter).text = itemData.ovalue
            containerView.findViewById<TextView>(id.oddTableImmediateRight).text = itemData.current_left
        } else {
            containerView.findViewById<TextView>(id.oddTableStartLeft).text = itemData.initial_left
            containerView.findViewById<TextView>(id.oddTableStartCenter).text = itemData.ovalue0
            containerView.findViewById<TextView>(id.oddTableStartRight).text = itemData.initial_right
            containerView.findViewById<TextView>(id.oddTableImmediateLeft).text = itemData.current_left
            containerView.findViewById<TextView>(id.oddTableImmediateCenter).text = itemData.ovalue
            containerView.findViewById<TextView>(id.oddTableImmediateRight).text = itemData.current_right
        }

        // INVISIBLE rather than GONE keeps the arrow's space, so the columns do not shift between
        // rows with and without a jumpUrl.
        containerView.findViewById<ImageView>(id.oddTabArrowIcon).visibility =
            if (itemData.jumpUrl.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

        // Current is passed before initial, the same argument order used for the center and right
        // columns, so each result code means the same thing in all three.
        val highlightLeftCompare = if (presenter.highlight == true) {
            FormatUtils.compare(itemData.current_right, itemData.initial_right)
        } else {
            FormatUtils.compare(itemData.current_left, itemData.initial_left)
        }
        // Every branch sets both the text color and the arrow visibility, because a reused row
        // would otherwise keep the previous row's state. A result of 1 gives c_54C048 with the
        // down arrow, 2 gives c_FF3333 with the up arrow, and any other value gives c_4E5162 with
        // the arrow hidden.
        when (highlightLeftCompare) {
            1 -> {
                containerView.findViewById<TextView>(id.oddTableImmediateLeft)
                    .setTextColor(ColorUtils.getColorInt(R.color.c_54C048))
                containerView.findViewById<ImageView>(id.PanLeftArrow)
                    .setImageResource(R.mipmap.match_icon_odd_arrow_down)
                containerView.findViewById<ImageView>(id.PanLeftArrow).visibility = View.VISIBLE
            }
            2 -> {
                containerView.findViewById<TextView>(id.oddTableImmediateLeft)
                    .setTextColor(ColorUtils.getColorInt(R.color.c_FF3333))
                containerView.findViewById<ImageView>(id.PanLeftArrow)
                    .setImageResource(R.mipmap.match_icon_odd_arrow_up)
                containerView.findViewById<ImageView>(id.PanLeftArrow).visibility = View.VISIBLE
            }
            else -> {
                containerView.findViewById<TextView>(id.oddTableImmediateLeft)
                    .setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                containerView.findViewById<ImageView>(id.PanLeftArrow).visibility = View.INVISIBLE
            }
        }

        // For the Asian type the center is compared numerically here instead of through
        // FormatUtils.compare. A null or non-numeric string counts as 0f: initial null and current
        // "0.5" give 0 - 0.5 = -0.5, so the down arrow shows.
        if (presenter.oddType.type == OddType.ODD_TYPE_ASIA.type) {
            val currentCenterOddValue = itemData.ovalue?.toFloatOrNull() ?: 0f
            val initCenterOddValue = itemData.ovalue0?.toFloatOrNull() ?: 0f
            // Positive means the current value dropped: initial "0.75" and current "0.5" give
            // 0.25, which turns the center text red and shows the up arrow.
            val centerCompare = initCenterOddValue - currentCenterOddValue
            // Each branch below assigns colorRes exactly once, so the single setTextColor after
            // them covers all three cases.
            val colorRes: Int
            if (centerCompare > 0) {
                containerView.findViewById<ImageView>(id.panCenterArrow).setImageResource(R.mipmap.match_icon_odd_arrow_up)
                containerView.findViewById<ImageView>(id.panCenterArrow).visibility = View.VISIBLE
                colorRes = R.color.c_FF3333
            } else if (centerCompare < 0) {
                containerView.findViewById<ImageView>(id.panCenterArrow).setImageResource(R.mipmap.match_icon_odd_arrow_down)
                containerView.findViewById<ImageView>(id.panCenterArrow).visibility = View.VISIBLE
                colorRes = R.color.c_54C048
            } else {
                containerView.findViewById<ImageView>(id.panCenterArrow).visibility = View.INVISIBLE
                colorRes = R.color.c_4E5162
            }
            containerView.findViewById<TextView>(id.oddTableImmediateCenter)
                .setTextColor(ColorUtils.getColorInt(colorRes))
        } else {
            // This branch uses the same 1/2/other mapping as the side columns, so the center's
            // color and arrow follow the same code meanings.
            val centerCompare = FormatUtils.compare(itemData.ovalue, itemData.ovalue0)
            when (centerCompare) {
                1 -> {
                    containerView.findViewById<TextView>(id.oddTableImmediateCenter)
                        .setTextColor(ColorUtils.getColorInt(R.color.c_54C048))
                    containerView.findViewById<ImageView>(id.panCenterArrow).setImageResource(R.mipmap.match_icon_odd_arrow_down)
                    containerView.findViewById<ImageView>(id.panCenterArrow).visibility = View.VISIBLE
                }
                2 -> {
                    containerView.findViewById<TextView>(id.oddTableImmediateCenter)
                        .setTextColor(ColorUtils.getColorInt(R.color.c_FF3333))
                    containerView.findViewById<ImageView>(id.panCenterArrow)
                        .setImageResource(R.mipmap.match_icon_odd_arrow_up)
                    containerView.findViewById<ImageView>(id.panCenterArrow).visibility = View.VISIBLE
                }
                else -> {
                    containerView.findViewById<TextView>(id.oddTableImmediateCenter)
                        .setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                    containerView.findViewById<ImageView>(id.panCenterArrow).visibility = View.INVISIBLE
                }
            }
        }

        // This mirrors the left side: when highlighted, the right column displays current_left, so
        // the left pair is compared here.
        val highlightRightCompare = if (presenter.highlight == true) {
            FormatUtils.compare(itemData.current_left, itemData.initial_left)
        } else {
            FormatUtils.compare(itemData.current_right, itemData.initial_right)
        }
        when (highlightRightCompare) {
            1 -> {
                containerView.findViewById<TextView>(id.oddTableImmediateRight)
                    .setTextColor(ColorUtils.getColorInt(R.color.c_54C048))
                containerView.findViewById<ImageView>(id.panRightArrow).setImageResource(R.mipmap.match_icon_odd_arrow_down)
                containerView.findViewById<ImageView>(id.panRightArrow).visibility = View.VISIBLE
            }
            2 -> {
                containerView.findViewById<TextView>(id.oddTableImmediateRight)
                    .setTextColor(ColorUtils.getColorInt(R.color.c_FF3333))
                containerView.findViewById<ImageView>(id.panRightArrow).setImageResource(R.mipmap.match_icon_odd_arrow_up)
                containerView.findViewById<ImageView>(id.panRightArrow).visibility = View.VISIBLE
            }
            else -> {
                containerView.findViewById<TextView>(id.oddTableImmediateRight)
                    .setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                containerView.findViewById<ImageView>(id.panRightArrow).visibility = View.INVISIBLE
            }
        }

        // The lambda captures this bind's itemData, so a click routes with the row's current URL,
        // and a null jumpUrl makes the click do nothing.
        itemView.setIntervalClickListener {
            itemData.jumpUrl?.let { SpecialUrlRouter.route(context, it) }
        }
        // The stripe follows the position passed to onBind: 0, 2, 4 get status_bar_white and 1, 3,
        // 5 get c_F9FAFC. Both branches set a color, so a reused view never keeps the wrong
        // stripe.
        if (position % 2 == 0) {
            itemView.setBackgroundColor(ColorUtils.getColorInt(R.color.status_bar_white))
        } else {
            itemView.setBackgroundColor(ColorUtils.getColorInt(R.color.c_F9FAFC))
        }
    }
}
