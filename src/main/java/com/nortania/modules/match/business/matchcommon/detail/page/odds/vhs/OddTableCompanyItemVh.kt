/*
 * Binds one company row of an odds table: three opening values and three current values, each
 * passed through FormatUtils.formatTwoDecimals. Each current value is colored by comparing it with
 * its opening value. The middle column shows draw odds for the European type and the pan value for
 * the others, and the Asian type swaps the comparison arguments. The presenter's visible flag
 * shows or hides the arrow. A row with a jump URL forwards clicks, carrying that URL, to the
 * presenter's listener.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.core.R
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTableDataBean
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.sk.R as AppR

class OddTableCompanyItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<OddTableCompanyItemPresenter>(context, parent, R.layout.match_odd_table_company_item_vh) {

    @SuppressLint("SetTextI18n")
    override fun onBind(data: OddTableCompanyItemPresenter?, position: Int) {
        data?.apply {
            // A null presenter or a null rowData ends the bind before any view is touched, so the
            // previous row's text, colors and click listener stay in place.
            val row = rowData ?: return
            tvOddTableCompanyName.text = row.companyName
            tvOddTableStartLeft.text = FormatUtils.formatTwoDecimals(row.startLeft)
            tvOddTableStartRight.text = FormatUtils.formatTwoDecimals(row.startRight)
            tvOddTableImmediateLeft.text = FormatUtils.formatTwoDecimals(row.immediateLeft)
            tvOddTableImmediateRight.text = FormatUtils.formatTwoDecimals(row.immediateRight)
            // Shorthand for the companion's isNumeric and compareNumeric helpers, which all three
            // columns use.
            val helper = OddTableDataBean.Companion
            // Each column sets a color on every path, including when either value is not numeric;
            // otherwise a recycled holder would keep the color from the row it showed before. A
            // compareNumeric result of -1 picks colorHigh, 1 picks colorLow, and anything else
            // picks colorEqual.
            if (helper.isNumeric(row.startLeft) && helper.isNumeric(row.immediateLeft)) {
                when (helper.compareNumeric(row.startLeft, row.immediateLeft)) {
                    -1 -> {
                        tvOddTableImmediateLeft.setTextColor(colorHigh)
                    }

                    1 -> {
                        tvOddTableImmediateLeft.setTextColor(colorLow)
                    }

                    else -> {
                        tvOddTableImmediateLeft.setTextColor(colorEqual)
                    }
                }
            } else {
                tvOddTableImmediateLeft.setTextColor(colorEqual)
            }

            if (helper.isNumeric(row.startRight) && helper.isNumeric(row.immediateRight)) {
                when (helper.compareNumeric(row.startRight, row.immediateRight)) {
                    -1 -> {
                        tvOddTableImmediateRight.setTextColor(colorHigh)
                    }

                    1 -> {
                        tvOddTableImmediateRight.setTextColor(colorLow)
                    }

                    else -> {
                        tvOddTableImmediateRight.setTextColor(colorEqual)
                    }
                }
            } else {
                tvOddTableImmediateRight.setTextColor(colorEqual)
            }

            if (oddType == OddType.ODD_TYPE_EUROPE) {
                // With rowKey "2", the center shows dashes for both values, yet its color still
                // follows the startCenter and immediateCenter comparison below.
                if (rowKey == "2") {
                    tvOddTableStartCenter.text = "-"
                    tvOddTableImmediateCenter.text = "-"
                } else {
                    tvOddTableStartCenter.text = FormatUtils.formatTwoDecimals(row.startCenter)
                    tvOddTableImmediateCenter.text = FormatUtils.formatTwoDecimals(row.immediateCenter)
                }

                if (helper.isNumeric(row.startCenter) && helper.isNumeric(row.immediateCenter)) {
                    when (helper.compareNumeric(row.startCenter, row.immediateCenter)) {
                        -1 -> {
                            tvOddTableImmediateCenter.setTextColor(colorHigh)
                        }

                        1 -> {
                            tvOddTableImmediateCenter.setTextColor(colorLow)
                        }

                        else -> {
                            tvOddTableImmediateCenter.setTextColor(colorEqual)
                        }
                    }
                } else {
                    tvOddTableImmediateCenter.setTextColor(colorEqual)
                }
            } else {
                tvOddTableStartCenter.text = FormatUtils.formatTwoDecimals(row.startPan)
                tvOddTableImmediateCenter.text = FormatUtils.formatTwoDecimals(row.immediatePan)
                if (helper.isNumeric(row.startPan) && helper.isNumeric(row.immediatePan)) {
                    // Asian handicap compares in the opposite direction
                    val (leftValue, rightValue) = if (oddType == OddType.ODD_TYPE_ASIA) {
                        Pair(row.immediatePan, row.startPan)
                    } else {
                        Pair(row.startPan, row.immediatePan)
                    }
                    // For example, with startPan 0.5 and immediatePan 0.75, the ball type colors
                    // by compareNumeric(0.5, 0.75) and the Asian type by compareNumeric(0.75,
                    // 0.5), so the two types read the same change through swapped arguments.
                    when (helper.compareNumeric(leftValue, rightValue)) {
                        -1 -> {
                            tvOddTableImmediateCenter.setTextColor(colorHigh)
                        }

                        1 -> {
                            tvOddTableImmediateCenter.setTextColor(colorLow)
                        }

                        else -> {
                            tvOddTableImmediateCenter.setTextColor(colorEqual)
                        }
                    }
                } else {
                    tvOddTableImmediateCenter.setTextColor(colorEqual)
                }
            }

            // INVISIBLE rather than GONE keeps the arrow's space in the layout, so the row keeps
            // the same shape whether or not the arrow shows.
            ivOddTabArrowIcon.visibility = if (visible) View.VISIBLE else View.INVISIBLE

            // When there is no jump URL, an empty listener replaces the old one, so a recycled
            // holder never forwards the URL of a row it showed earlier. The listener is nullable
            // here, so a click with no listener set does nothing.
            if (!row.jumpUrl.isNullOrEmpty()) {
                sivOddTableItemRootView.setIntervalClickListener {
                    listener?.onCompanyClicked(row.jumpUrl ?: "")
                }
            } else {
                sivOddTableItemRootView.setIntervalClickListener {
                }
            }
        }
    }

    /**
     * Resolved once per holder at construction, so each bind only applies the stored color ints.
     */
    private val colorHigh: Int = ColorUtils.getColorInt(R.color.c_FF3333)
    private val colorLow: Int = ColorUtils.getColorInt(R.color.c_54C048)
    private val colorEqual: Int = ColorUtils.getColorInt(R.color.c_text_dark)

    /**
     * Found once in the constructor. The ids come from the AppR alias, while the layout resource
     * passed to BaseVh comes from the core R.
     */
    val tvOddTableCompanyName: TextView = containerView.findViewById(AppR.id.oddTableCompanyName)
    val tvOddTableStartLeft: TextView = containerView.findViewById(AppR.id.oddTableStartLeft)
    val tvOddTableStartCenter: TextView = containerView.findViewById(AppR.id.oddTableStartCenter)
    val tvOddTableStartRight: TextView = containerView.findViewById(AppR.id.oddTableStartRight)
    val tvOddTableImmediateLeft: TextView = containerView.findViewById(AppR.id.oddTableImmediateLeft)
    val tvOddTableImmediateCenter: TextView = containerView.findViewById(AppR.id.oddTableImmediateCenter)
    val tvOddTableImmediateRight: TextView = containerView.findViewById(AppR.id.oddTableImmediateRight)
    val sivOddTableItemRootView: LinearLayout = containerView.findViewById(AppR.id.oddTableItemRootView)
    val ivOddTabArrowIcon: ImageView = containerView.findViewById(AppR.id.oddTabArrowIcon)
}
