/*
 * Binds one article entry from an ArticleLiaoPresenter into a list row. The entry's author block
 * shows the avatar, name, icons, streak and rate labels, a description and a hit-rate percentage.
 * The entry's first match and its price label follow. Each bind starts by resetting several views,
 * because holders are reused and stale state would otherwise show through. The presenter's loaded
 * flag decides between the match block and the hit-rate image: the match block needs loaded true,
 * and the image needs it false.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.nav.SpecialUrlRouter
import app.router.match.MatchRouter
import com.bumptech.glide.Glide
import com.nortania.common.time.IntParser
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.sk.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Inflates home_v_item_layout_main_article_liao_v through BaseVh and keeps the Context for routing
 * and Glide calls made later from click listeners.
 */
class ArticleVLiaoItemVh(val context: Context, parent: ViewGroup) : BaseVh<ArticleLiaoPresenter>(
    context, parent, R.layout.home_v_item_layout_main_article_liao_v
) {

    /**
     * Formats match start times for the date label; each holder builds its own instance.
     */
    private val simpleFormat = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
    private val onlineTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    /**
     * Colors are resolved once per holder rather than on every bind; the free color is used for
     * price types "1" and "4", the pay color for "2" and "3".
     */
    private val moneyFreeColor = ContextCompat.getColor(context, com.nortania.core.R.color.c_0D8785)
    private val moneyPayColor = ContextCompat.getColor(context, com.nortania.core.R.color.c_FBB11B)

    override fun onBind(data: ArticleLiaoPresenter?, position: Int) {


        // A null presenter or item returns before any view is touched, so the row keeps whatever
        // the previous bind left in it.
        val itemData = data?.itemData ?: return

        containerView.findViewById<WebImageView>(R.id.articleItemUserAvatar).loadAvatar(itemData.author?.avatar?.url)
        containerView.findViewById<WebImageView>(R.id.articleItemUserAvatar).setIntervalClickListener {
            SpecialUrlRouter.route(context, itemData.author?.jumpUrl)
        }
        containerView.findViewById<TextView>(R.id.articleItemUserName).text = itemData.author?.nickName
        containerView.findViewById<WebImageView>(R.id.recUserLogo).setImageURI(itemData.author?.rightIcon)
        containerView.findViewById<WebImageView>(R.id.articleItemBottomImg).setImageURI(itemData.author?.bottomIcon)

        // These labels are hidden at the start of every bind; the fans view is never made visible
        // again here, and the other two reappear only below.
        containerView.findViewById<TextView>(R.id.articleItemUserLianView).visibility = View.GONE
        containerView.findViewById<TextView>(R.id.articleItemUserRedView).visibility = View.GONE
        containerView.findViewById<TextView>(R.id.articleItemUserFansView).visibility = View.GONE

        val hitHightNum = itemData.author?.hitHightNum
        // A null or unparsable count falls back to the default of 0. For example, "1" gives no
        // label, "2" gives "连中" and "5" gives "5连红".
        val parseNum = IntParser.parseIntOrDefault(hitHightNum, 0)
        val lianStr = when {
            parseNum < 2 -> null // 如果小于2，则无法显示
            parseNum == 2 -> "连中"
            else -> "${parseNum}连红"
        }
        // Each label is shown only if its own text is non-empty; a label without text stays hidden
        // from the reset above.
        if (lianStr.isNullOrEmpty() && itemData.author?.hitRateDesc.isNullOrEmpty()) {
            containerView.findViewById<TextView>(R.id.articleItemUserLianView).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.articleItemUserRedView).visibility = View.GONE
        } else {
            if (lianStr.isNullOrEmpty().not()) {
                containerView.findViewById<TextView>(R.id.articleItemUserLianView).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.articleItemUserLianView).text = lianStr
            }
            if (itemData.author?.hitRateDesc.isNullOrEmpty().not()) {
                containerView.findViewById<TextView>(R.id.articleItemUserRedView).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.articleItemUserRedView).text = itemData.author?.hitRateDesc
            }
        }

        if (itemData.author?.userDesc.isNullOrEmpty()) {
            // Without a user description the row falls back to the join-day text, using 0 when
            // joinDays is null.
            containerView.findViewById<TextView>(R.id.articleItemUserDesc).text = "加入${itemData.author?.joinDays ?: 0}天"
        } else {
            containerView.findViewById<TextView>(R.id.articleItemUserDesc).text = itemData.author?.userDesc
        }

        containerView.findViewById<TextView>(R.id.articleItemFocusStatusView).visibility = View.INVISIBLE
        // The rate must parse as an Int and exceed 69. For example, "70" shows "70%", while "69"
        // or "abc" hides both views. INVISIBLE keeps their space in the layout.
        if (itemData.author?.hitRate.isNullOrEmpty().not() && itemData.author?.hitRate?.toIntOrNull() != null && itemData.author!!.hitRate!!.toInt() > 69) {
            containerView.findViewById<TextView>(R.id.articleItemRatioView).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.articleItemRatioDesc).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.articleItemRatioView).text = "${itemData.author?.hitRate}%"
        } else {
            containerView.findViewById<TextView>(R.id.articleItemRatioView).visibility = View.INVISIBLE
            containerView.findViewById<TextView>(R.id.articleItemRatioDesc).visibility = View.INVISIBLE
        }

        containerView.findViewById<TextView>(R.id.articleItemTitle).text = itemData.title

        // Only the first match entry is shown, and only while the presenter reports loaded.
        if (itemData.matchInfo.isNullOrEmpty().not() && data.loaded) {
            containerView.findViewById<LinearLayout>(R.id.articleItemMatchLayout).visibility = View.VISIBLE
            val matchDetailEntity = itemData.matchInfo!!.first()
            // isJc == 1 wins when both flags are set. "北单" appears only for isBd == 2 with isJc
            // not 1.
            if (matchDetailEntity.isJc == 1 || matchDetailEntity.isBd == 2) {
                containerView.findViewById<TextView>(R.id.articleItemTagView).visibility = View.VISIBLE
                if (matchDetailEntity.isJc == 1) {
                    containerView.findViewById<TextView>(R.id.articleItemTagView).text = "竞彩"
                } else {
                    containerView.findViewById<TextView>(R.id.articleItemTagView).text = "北单"
                }
            } else {
                containerView.findViewById<TextView>(R.id.articleItemTagView).visibility = View.GONE
            }

            // The start time is read as epoch milliseconds. When it is null the date text is not
            // set, so a recycled row keeps its old date.
            if (null != matchDetailEntity.baseInfo?.startTime) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = (matchDetailEntity.baseInfo?.startTime
                    ?: 0)
                containerView.findViewById<TextView>(R.id.articleItemDateView).text = simpleFormat.format(calendar.time)
            }
            containerView.findViewById<TextView>(R.id.articleItemTournamentView).text = matchDetailEntity.tournament?.tournamentName
            containerView.findViewById<TextView>(R.id.articleItemHomeName).text = matchDetailEntity.homeTeam?.teamName
            containerView.findViewById<TextView>(R.id.articleItemAwayName).text = matchDetailEntity.awayTeam?.teamName

            // The listener captures this bind's match entry, so it opens the match bound here even
            // after later binds.
            containerView.findViewById<LinearLayout>(R.id.articleItemMatchLayout).setIntervalClickListener {
                MatchRouter.openMatchDetail(
                    context,
                    matchDetailEntity.baseInfo?.sportId,
                    matchDetailEntity.baseInfo?.matchId,
                    "article"
                )
            }
        } else {
            containerView.findViewById<LinearLayout>(R.id.articleItemMatchLayout).visibility = View.GONE
        }

        // When onlineTime is null the count text is left unchanged from the previous bind.
        if (itemData.onlineTime != null) {
            val onlineTime = with(FormatUtils) { itemData.onlineTime.formatRelativeTime() }
            val buffer = StringBuffer()
            // The read count is added only when it parses as a positive Int. For example, "120"
            // produces "120浏览" followed by two spaces before the publish part.
            if (itemData.readNum?.toIntOrNull() != null && itemData.readNum!!.toInt() > 0) {
                buffer.append(itemData.readNum + "浏览" + "  ")
            }
            if (onlineTime.isNullOrEmpty().not()) {
                buffer.append("$onlineTime" + "发布")
            }
            containerView.findViewById<TextView>(R.id.articleItemCountDesc).text = buffer.toString()
        }

        containerView.findViewById<WebImageView>(R.id.articleItemPriceImg).visibility = View.GONE
        // Price types outside "1" to "4", including null, match no branch and leave both price
        // views as the last bind set them.
        when (itemData.priceType) {
            "1", "4" -> {
                containerView.findViewById<TextView>(R.id.moneyReturnTag).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.articleItemMoneyFree).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.articleItemMoneyFree).text = "免费"
                containerView.findViewById<TextView>(R.id.articleItemMoneyFree).setTextColor(moneyFreeColor)
            }

            "2" -> {
                containerView.findViewById<TextView>(R.id.moneyReturnTag).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.articleItemMoneyFree).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.articleItemMoneyFree).text = "${itemData.price}百科币"
                containerView.findViewById<TextView>(R.id.articleItemMoneyFree).setTextColor(moneyPayColor)
            }

            "3" -> {
                // Type "3" differs from "2" only in showing moneyReturnTag; both print the price,
                // e.g. price 18 gives "18百科币".
                containerView.findViewById<TextView>(R.id.moneyReturnTag).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.articleItemMoneyFree).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.articleItemMoneyFree).text = "${itemData.price}百科币"
                containerView.findViewById<TextView>(R.id.articleItemMoneyFree).setTextColor(moneyPayColor)
            }
        }

        // This is the reverse of the match-block condition: the image loads only when the
        // presenter is not loaded and a URL exists. Otherwise the view is cleared so a recycled
        // image does not linger.
        if (itemData.hitImg?.url.isNullOrEmpty().not() && data.loaded.not()) {
            Glide.with(context)
                .load(itemData.hitImg?.url)
                .into(containerView.findViewById<ImageView>(R.id.articleHitRateImage))
        } else {
            Glide.with(context).clear(containerView.findViewById<ImageView>(R.id.articleHitRateImage))
        }

        // A tap on the whole row routes only when the article has a non-empty URL; otherwise it
        // does nothing.
        itemView.setIntervalClickListener {
            if (itemData.articleUrl.isNullOrEmpty().not()) {
                SpecialUrlRouter.route(context, itemData.articleUrl)
            }
        }

    }
}
