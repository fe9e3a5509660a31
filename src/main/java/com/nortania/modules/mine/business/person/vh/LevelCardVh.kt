/*
 * Fills one level card: it fixes the card width from the screen width, shows the icon, name and
 * equity text, then picks a status tag and a two-part progress bar. Two flags drive the choices:
 * current_position == 1 marks the current level, and next_level_score (null read as 0) above zero
 * means a next level exists. The bar is two views inside a LinearLayout whose weights split the
 * space, so their ratio, not their size, sets how full it looks.
 */
package com.nortania.modules.mine.business.person.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.vh_level_list_item.view.*

class LevelCardVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<LevelCardPresenter>(context, parent, R.layout.vh_level_list_item) {

    override fun onBind(data: LevelCardPresenter?, position: Int) {
        containerView.levelCardRootView.run {
            // The width is set before the null checks, so an empty card still gets the same size.
            // For example, with 3px per dp, 16dp * 2 + 10dp = 42dp, which is 126px taken off the
            // value of ScreenUtils.getScreenWidth().
            layoutParams.width =
                com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - DpiUtil.dp2px(16f) * 2 - DpiUtil.dp2px(10f)
            // Assigning layoutParams back to itself goes through setLayoutParams, which requests a
            // new layout so the changed width takes effect.
            layoutParams = layoutParams
        }

        if (data == null) {
            return
        }

        val itemData = data.itemData
        if (itemData == null) {
            return
        }

        // 等级头图
        containerView.cardRootView.setImageURI(itemData.icon_url)
        // 等级名称
        containerView.levelCardScoreDoc.text = (itemData.name)
        // 获得特权
        containerView.levelCardPower.text = (itemData.equity)

        // A missing next_level_score counts as 0, so that card takes the top-level branches below.
        val nextLevelScore = itemData.next_level_score ?: 0

        // 当前等级状态
        if (itemData.current_position == 1) {
            // 当前正在佩戴的等级
            containerView.levelCardCurrentTag.text = "当前头衔"
        } else {
            // Only reached for non-current cards; the current card keeps its tag whatever
            // next_level_score is.
            if (nextLevelScore > 0) {
                // 未达成的等级
                containerView.levelCardCurrentTag.text = "待升级"
            } else {
                // 满级了
                containerView.levelCardCurrentTag.text = "已达到"
            }
        }

        if (nextLevelScore > 0) {
            containerView.levelNextDoc.visibility = View.VISIBLE
            if (itemData.current_position == 1) {
                // 当前正在佩戴的等级
                containerView.levelScoreCurrent.visibility = View.VISIBLE
                // 我的积分
                containerView.levelScoreCurrent.text = "我的积分 ${itemData.my_score}"
                // 升级条件描述
                containerView.levelNextDoc.text = itemData.next_level_doc
            } else {
                // Non-current cards hide the score line and show doc instead of next_level_doc.
                // Every branch sets both visibilities, so a reused holder never keeps the previous
                // card's state.
                containerView.levelScoreCurrent.visibility = View.GONE
                // 升级条件描述
                containerView.levelNextDoc.text = itemData.doc
            }
            // 只有大于零的时候, 才显示进度条
            if (itemData.my_score!! > 0) {
                // 我的进度
                containerView.levelProgress1.layoutParams =
                    (containerView.levelProgress1.layoutParams as LinearLayout.LayoutParams).apply {
                        // Example: my_score 300 and next_level_score 700 give weights 300 and 700,
                        // so the first view gets 30% of the shared space.
                        weight = itemData.my_score!!.toFloat()
                    }
                // 还差进度
                containerView.levelProgress2.layoutParams =
                    (containerView.levelProgress2.layoutParams as LinearLayout.LayoutParams).apply {
                        weight = nextLevelScore.toFloat()
                    }
            } else {
                // 我的进度
                containerView.levelProgress1.layoutParams =
                    (containerView.levelProgress1.layoutParams as LinearLayout.LayoutParams).apply {
                        // A score of 0 or less gives an empty bar, with weights 0 and 1.
                        weight = 0f
                    }
                // 还差进度
                containerView.levelProgress2.layoutParams =
                    (containerView.levelProgress2.layoutParams as LinearLayout.LayoutParams).apply {
                        weight = 1.0f
                    }
            }
        } else {
            // With no next level, the score line shows the reached text, the next-level
            // description is hidden and the bar is drawn full, with weights 1 and 0.
            containerView.levelScoreCurrent.visibility = View.VISIBLE
            containerView.levelScoreCurrent.text = "已达到"
            containerView.levelNextDoc.visibility = View.GONE
            // 我的进度
            containerView.levelProgress1.layoutParams =
                (containerView.levelProgress1.layoutParams as LinearLayout.LayoutParams).apply {
                    weight = 1.0f
                }
            // 还差进度
            containerView.levelProgress2.layoutParams =
                (containerView.levelProgress2.layoutParams as LinearLayout.LayoutParams).apply {
                    weight = 0f
                }

        }


    }
}
