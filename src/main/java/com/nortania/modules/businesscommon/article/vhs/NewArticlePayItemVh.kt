/*
 * Binds one paid-article row from an ArticlePayPresenter. It shows the author's avatar, name and
 * description, streak and hit-rate badges or a fans count, and either the hit rate or a follow
 * button. Below that come the title, the read-count and time line, a price image, the first match
 * and a hit-result image. Badge views are hidden first in onBind, and each is revealed only when
 * its data qualifies. The presenter's pending flag picks the state: when pending, the follow
 * button and match block can appear; when not pending, the hit image loads. Taps go to the
 * author's home, the match detail, the article URL, or the presenter's actionHolder to toggle
 * follow.
 */
package com.nortania.modules.businesscommon.article.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.router.match.MatchRouter
import app.router.UserHomeRouter
import app.nav.SpecialUrlRouter
import com.bumptech.glide.Glide
import com.nortania.common.time.IntParser
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Inflates item_article_pay through BaseVh, and keeps the context for routing, color lookup and
 * Glide loads.
 */
class NewArticlePayItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<ArticlePayPresenter>(context, parent, R.layout.item_article_pay) {
    /**
     * Formats match start times as month-day and 24-hour time; one formatter instance is shared by
     * every bind of this holder.
     */
    private val simpleFormat = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
    /**
     * Text color for the followState 1 label, resolved once at construction instead of on every
     * bind.
     */
    private val followedColor = ContextCompat.getColor(context, com.nortania.core.R.color.c_939393)
    /**
     * Text color for the followState 0 label, resolved once at construction.
     */
    private val unfollowColor = ContextCompat.getColor(context, R.color.c_ff9a2c)

    /**
     * When data or its itemData is null, nothing is bound and the views keep whatever they showed
     * before.
     */
    override fun onBind(data: ArticlePayPresenter?, position: Int) {
        data?.itemData?.let { item ->
            containerView.findViewById<WebImageView>(R.id.articleItemUserAvatar)
                .loadAvatar(item.author?.avatar?.url)
            containerView.findViewById<WebImageView>(R.id.articleItemUserAvatar).setIntervalClickListener {
                // Opens the home page for item.uid, which is a different field from the author.id
                // used in the current-user check below.
                UserHomeRouter.openUserHome(context, item.uid)
            }
            containerView.findViewById<TextView>(R.id.articleItemUserName).text =
                item.author?.nickName
            // The description falls back in order: userDesc, then customDesc, then the join-days
            // text built from joinDays.
            containerView.findViewById<TextView>(R.id.articleItemUserDesc).text =
                if (item.author?.userDesc.isNullOrEmpty()) {
                    // 无个人简介时，优先展示自定义描述，否则展示加入天数
                    if (item.author?.customDesc.isNullOrEmpty()) {
                        "加入${item.author?.joinDays}天"
                    } else {
                        item.author?.customDesc
                    }
                } else {
                    item.author?.userDesc
                }

            containerView.findViewById<WebImageView>(R.id.articleItemBottomImg)
                .setImageURI(item.author?.bottomIcon)
            // All three badge views start hidden. The branches below then show the streak and
            // hit-rate badges (one or both), or the fans badge alone.
            containerView.findViewById<TextView>(R.id.articleItemUserLianView).visibility =
                View.GONE
            containerView.findViewById<TextView>(R.id.articleItemUserRedView).visibility =
                View.GONE
            containerView.findViewById<TextView>(R.id.articleItemUserFansView).visibility =
                View.GONE
            // 连红只展示2场连红及以上
            val hitHighNum = IntParser.parseIntOrDefault(item.author?.hitHighNum, 0)
            // 连红：int>=2 ,展示数量；
            val lianName: String? = when {
                // hitHighNum comes from IntParser with a default of 0. For example, 0 or 1 gives
                // no badge, 2 gives the fixed "连中" label, and 5 gives "5连红".
                hitHighNum < 2 -> {
                    null
                }

                hitHighNum == 2 -> {
                    "连中"
                }

                else -> {
                    "${hitHighNum}连红"
                }
            }
            // The streak and hit-rate description take priority; the fans count is considered only
            // when both are missing.
            if (!lianName.isNullOrEmpty() || !item.author?.hitRateDesc.isNullOrEmpty()) {
                // 展示连中数量 或者 命中率描述
                if (!lianName.isNullOrEmpty()) {
                    containerView.findViewById<TextView>(R.id.articleItemUserLianView).visibility =
                        View.VISIBLE
                    containerView.findViewById<TextView>(R.id.articleItemUserLianView).text =
                        lianName
                }
                // 展示命中率描述
                if (!item.author?.hitRateDesc.isNullOrEmpty()) {
                    containerView.findViewById<TextView>(R.id.articleItemUserRedView).visibility =
                        View.VISIBLE
                    containerView.findViewById<TextView>(R.id.articleItemUserRedView).text =
                        item.author?.hitRateDesc
                }
            } else {
                // 显示粉丝数量
                containerView.findViewById<TextView>(R.id.articleItemUserLianView).visibility =
                    View.GONE
                containerView.findViewById<TextView>(R.id.articleItemUserRedView).visibility =
                    View.GONE

                // fansNum must parse as an integer of at least 10. For example, "9" or "abc" keeps
                // the fans badge hidden, while "12000" shows FormatUtils.formatCount of 12000
                // followed by "粉丝".
                if (item.author?.fansNum?.toIntOrNull()?.let { it >= 10 } == true) {
                    containerView.findViewById<TextView>(R.id.articleItemUserFansView).visibility =
                        View.VISIBLE
                    containerView.findViewById<TextView>(R.id.articleItemUserFansView).text =
                        FormatUtils.formatCount(item.author?.fansNum?.toIntOrNull()) + "粉丝"
                } else {
                    containerView.findViewById<TextView>(R.id.articleItemUserFansView).visibility =
                        View.GONE
                }
            }


            // The ratio value, its description and the follow button start INVISIBLE, so they keep
            // their space in the layout. A qualifying hit rate and the follow button never show at
            // the same time.
            containerView.findViewById<TextView>(R.id.articleItemRatioView).visibility =
                View.INVISIBLE
            containerView.findViewById<TextView>(R.id.articleItemRatioDesc).visibility =
                View.INVISIBLE
            containerView.findViewById<TextView>(R.id.articleItemFocusStatusView).visibility =
                View.INVISIBLE
            // hitRate must parse as an integer above 69. For example, "70" shows "70%", while
            // "69", "7.5" or an empty value falls through to the follow branch.
            if (!item.author?.hitRate.isNullOrEmpty() && item.author?.hitRate?.toIntOrNull()
                    ?.let { it > 69 } == true
            ) {
                containerView.findViewById<TextView>(R.id.articleItemRatioView).visibility =
                    View.VISIBLE
                containerView.findViewById<TextView>(R.id.articleItemRatioDesc).visibility =
                    View.VISIBLE
                containerView.findViewById<TextView>(R.id.articleItemRatioView).text =
                    item.author?.hitRate + "%"
            } else {
                // 显示关注状态
                containerView.findViewById<TextView>(R.id.articleItemRatioView).visibility =
                    View.INVISIBLE
                containerView.findViewById<TextView>(R.id.articleItemRatioDesc).visibility =
                    View.INVISIBLE

                // The follow button stays hidden on the current user's own articles, and for any
                // followState other than 0 or 1, including null.
                if (UserLoginManager.instance.isCurrentUser(item.author?.id) ||
                    (item.author?.followState != 1 && item.author?.followState != 0)
                ) {
                    containerView.findViewById<TextView>(R.id.articleItemFocusStatusView).visibility =
                        View.INVISIBLE
                } else {
                    // Only a pending presenter offers the follow toggle; otherwise the button
                    // stays invisible.
                    if (data.pending) {
                        containerView.findViewById<TextView>(R.id.articleItemFocusStatusView).visibility =
                            View.VISIBLE
                        containerView.findViewById<TextView>(R.id.articleItemFocusStatusView)
                            .apply {
                                if (item.author?.followState == 1) {
                                    text = "已关注"
                                    setTextColor(followedColor)
                                    setBackgroundResource(R.drawable.selector_user_follow_checked_bg)
                                } else if (item.author?.followState == 0) {
                                    text = "+ 关注"
                                    setTextColor(unfollowColor)
                                    setBackgroundResource(R.drawable.selector_user_follow_uncheck_bg)
                                }
                                // The click only calls actionHolder.toggleFollow; this holder
                                // changes the label, color and background only inside onBind.
                                setIntervalClickListener {
                                    data.actionHolder.toggleFollow()
                                }
                            }
                    } else {
                        containerView.findViewById<TextView>(R.id.articleItemFocusStatusView).visibility =
                            View.INVISIBLE
                    }
                }
            }

            // 标题，文章标题
            containerView.findViewById<TextView>(R.id.articleItemTitle).text = item.title
            // 阅读量与发布时间
            var showTime: String? = FormatUtils.formatRelativeTime(item.createTime)
            // The "发布" suffix is added only to a non-empty relative time, so an empty result adds
            // nothing to the line.
            if (!showTime.isNullOrEmpty()) {
                showTime = "${showTime}发布"
            }
            val readCount = FormatUtils.formatCount(item.readNum)
            val stringBuffer = StringBuffer()
            // The read count is included only when its formatted text is non-empty and readNum is
            // at least 2. For example, readNum 1 leaves just the time text.
            if (readCount.isNotEmpty() && item.readNum!! >= 2) {
                stringBuffer.append(readCount).append("浏览  ")
            }
            if (!showTime.isNullOrEmpty()) {
                stringBuffer.append(showTime)
            }
            containerView.findViewById<TextView>(R.id.articleItemCountDesc).text =
                stringBuffer.toString()
            // In this row the money-return tag and the free tag are always hidden, and the price
            // image slot is always visible.
            containerView.findViewById<TextView>(R.id.moneyReturnTag).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.articleItemMoneyFree).visibility = View.GONE
            containerView.findViewById<ImageView>(R.id.articleItemPriceImg).visibility = View.VISIBLE
            item.priceImg?.let {
                // The price image is resized only when both source dimensions are present and
                // positive.
                if (it.width != null && it.height != null && it.width!! > 0 && it.height!! > 0) {
                    val imageWith = DpiUtil.dp2px(20f)
                    val imageHeight = it.height!!
                    val imageWidth = it.width!!

                    // The height is fixed at 20 dp and the width keeps the source aspect ratio,
                    // using integer math. For example, a 120x40 source gets width dp2px(20) * 120
                    // / 40, which is three times the 20 dp height.
                    val parentWidth = imageWith * imageWidth / imageHeight
                    containerView.findViewById<ImageView>(R.id.articleItemPriceImg).apply {
                        val layoutParams = layoutParams
                        layoutParams.width = parentWidth
                        setLayoutParams(layoutParams)
                    }
                    containerView.findViewById<WebImageView>(R.id.articleItemPriceImg)
                        .setImageURI(it.url)
                }
            }

            // The match block appears only for a pending article with at least one matchInfo
            // entry, and only the first entry is shown.
            if (item.matchInfo.isNullOrEmpty() || !data.pending) {
                containerView.findViewById<LinearLayout>(R.id.articleItemMatchLayout).visibility =
                    View.GONE
            } else {
                containerView.findViewById<LinearLayout>(R.id.articleItemMatchLayout).visibility =
                    View.VISIBLE
                val matchInfo = item.matchInfo?.firstOrNull()
                matchInfo?.let { info ->
                    if (info.isJc == 1 || info.isBd == 2) {
                        containerView.findViewById<TextView>(R.id.articleItemTagView).visibility =
                            View.VISIBLE
                        if (info.isJc == 1) {
                            containerView.findViewById<TextView>(R.id.articleItemTagView).text =
                                "竞彩"
                        } else {
                            containerView.findViewById<TextView>(R.id.articleItemTagView).text =
                                "北单"
                        }
                    } else {
                        containerView.findViewById<TextView>(R.id.articleItemTagView).visibility =
                            View.GONE
                    }
                    // startTime is read as epoch milliseconds. When it is null, the date text is
                    // left unchanged.
                    info.baseInfo?.startTime?.let {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = it
                        containerView.findViewById<TextView>(R.id.articleItemDateView).text =
                            simpleFormat.format(calendar.time)
                    }
                    containerView.findViewById<TextView>(R.id.articleItemTournamentView).text =
                        info.tournament?.cnAlias
                    containerView.findViewById<TextView>(R.id.articleItemHomeName).text =
                        info.homeTeam?.cnAlias
                    containerView.findViewById<TextView>(R.id.articleItemAwayName).text =
                        info.awayTeam?.cnAlias
                    containerView.findViewById<LinearLayout>(R.id.articleItemMatchLayout)
                        .setIntervalClickListener {
                            // Opens the match detail using the first entry's sportId and matchId,
                            // with the source tag "article".
                            MatchRouter.openMatchDetail(
                                context,
                                info.baseInfo?.sportId,
                                info.baseInfo?.matchId,
                                "article"
                            )
                        }
                }
            }

            val hitImg = item.hitImg?.url
            // The hit image loads only for a non-pending article with a non-empty URL. Otherwise
            // Glide clears the view, so a reused row shows no image from an earlier bind.
            if (!hitImg.isNullOrEmpty() && !data.pending) {
                Glide.with(context).load(item.hitImg?.url)
                    .into(containerView.findViewById<ImageView>(R.id.articleHitRateImage))
            } else {
                Glide.with(context)
                    .clear(containerView.findViewById<ImageView>(R.id.articleHitRateImage))
            }

            // A tap on the row passes articleUrl to SpecialUrlRouter.
            itemView.setIntervalClickListener {
                SpecialUrlRouter.route(context, item.articleUrl)
            }
        }
    }

}
