/*
 * Binds one row of similar odds changes: the update time, three values and their three labels.
 * onBind reads the presenter's itemData, title, oddType and highlight. It gets the label text from
 * the three name helpers, which choose by odd type, the title string and the highlight flag. A
 * null presenter or null itemData leaves the row's views unchanged.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.sk.R

/**
 * 
 * 
 * 类似赔率变化
 * 
 * 
 * 
 */
class OddsSoccerSimilarChangeItemVH(val context: Context, parent: ViewGroup) : BaseVh<OddsSoccerSimilarChangePresenter>(context, parent, R.layout.item_odds_soccer_similar_change){


     override fun onBind(data: OddsSoccerSimilarChangePresenter?, position: Int) {
        val presenter = data
        presenter?.itemData?.let { item ->
            containerView.findViewById<TextView>(R.id.updateTimeTv).text = item.update_time_desc
            // The center line and layout hide only when title is "2" and the type is Europe or Kai
            // Li. Every other case sets them visible, so a reused row gets a definite state.
            if (presenter.title == "2" && (presenter.oddType == OddType.ODD_TYPE_EUROPE || presenter.oddType ==OddType.ODD_TYPE_KAI_LI )){
                containerView.findViewById<View>(R.id.similarCenterLine).visibility = View.GONE
                containerView.findViewById<LinearLayout>(R.id.similarCenterLayout).visibility = View.GONE
            } else{
                containerView.findViewById<View>(R.id.similarCenterLine).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.similarCenterLayout).visibility = View.VISIBLE
            }
            val data = item.list
            // When highlight is true, loss goes to the start slot and win to the end slot. This
            // matches the swapped start and end labels that the helpers return for reverse true.
            if (presenter.highlight == true) {
                containerView.findViewById<TextView>(R.id.startSore).text = data.loss
                containerView.findViewById<TextView>(R.id.endSore).text = data.win
            } else {
                containerView.findViewById<TextView>(R.id.startSore).text = data.win
                containerView.findViewById<TextView>(R.id.endSore).text = data.loss
            }
            containerView.findViewById<TextView>(R.id.centerSore).text = data.draw
            containerView.findViewById<TextView>(R.id.startName).text = getStartName(presenter.oddType, presenter.title, presenter.highlight)
            containerView.findViewById<TextView>(R.id.centerName).text = getCenterName(presenter.oddType)
            containerView.findViewById<TextView>(R.id.endName).text = getEndName(presenter.oddType, presenter.title, presenter.highlight)
        }
    }

    /**
     * The presenter's title string arrives as sportId. For ball and Asia types, "1" picks the
     * first label whatever reverse is; any other value then checks reverse. Other types look only
     * at reverse. For example, ball with sportId "2" and reverse null gives the third label,
     * because null is not true.
     */
    fun getStartName(oddType: OddType, sportId: String, reverse: Boolean?): String {
        return if (oddType.type == OddType.ODD_TYPE_BALL.type) {
            if (sportId == "1") "大球：" else if (reverse == true) "小分：" else "大分："
        } else if (oddType.type == OddType.ODD_TYPE_ASIA.type) {
            if (sportId == "1") "上盘：" else if (reverse == true) "客赢：" else "主赢："
        } else {
            if (reverse == true) "客胜：" else "主胜："
        }
    }

    /**
     * Only ball and Asia share the first label; every other type, Europe and Kai Li included, gets
     * the second.
     */
    fun getCenterName(oddType: OddType): String {
        return if (oddType.type == OddType.ODD_TYPE_BALL.type || oddType.type == OddType.ODD_TYPE_ASIA.type) "走盘：" else "平局："
    }

    /**
     * Mirrors getStartName: for the same inputs it returns the label for the opposite side, so
     * reverse true swaps the start and end labels.
     */
    fun getEndName(oddType: OddType, sportId: String, reverse: Boolean?): String {
        return if (oddType.type == OddType.ODD_TYPE_BALL.type) {
            if (sportId == "1") "小球：" else if (reverse == true) "大分：" else "小分："
        } else if (oddType.type == OddType.ODD_TYPE_ASIA.type) {
            if (sportId == "1") "下盘：" else if (reverse == true) "主赢：" else "客赢："
        } else {
            if (reverse == true) "主胜：" else "客胜："
        }
    }

}
