/*
 * Declares one feed item whose data class depends on a style string. StyleClazzMap pairs each
 * style with a class, and @JsonAdapter makes Gson use StyleDataTypeFactory for this type instead
 * of reflection. HomeTabsResponse parses its list into these items, so a new feed type needs an
 * entry here.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.nortania.core.json.styleparser.StyleClazzItem
import com.nortania.core.json.styleparser.StyleClazzMap
import com.nortania.core.json.styleparser.StyleData
import com.nortania.core.json.styleparser.StyleDataTypeFactory
import com.nortania.modules.businessbase.vhs.empty.EmptyStateUtils
import com.nortania.modules.businesscommon.ads.CommonAdsItemModel
import com.nortania.modules.businesscommon.article.model.CommonArticleModel

/**
 * Both "ml_article" and "dv_article" point to HomeArticleLiaoModel, so the two styles share one
 * class. A style string missing from this list has no class paired with it here.
 */
@Keep
@JsonAdapter(StyleDataTypeFactory::class)
@StyleClazzMap(
    styleClazz = [
        StyleClazzItem(clazz = EmptyStateUtils::class, style = "empty"),
        StyleClazzItem(clazz = CommonAdsItemModel::class, style = "ad"),
        StyleClazzItem(clazz = CommonArticleModel::class, style = "article"),
        StyleClazzItem(clazz = HomeArticleLiaoModel::class, style = "ml_article"),
        StyleClazzItem(clazz = HomeArticleLiaoModel::class, style = "dv_article"),
        StyleClazzItem(clazz = HomeRecGameListModel::class, style = "recommend_game"),
        StyleClazzItem(clazz = HomeRecUserListModel::class, style = "recommend_follow"),
        StyleClazzItem(clazz = HomeRecBallCircleListModel::class, style = "ball_circle_topic"),
        StyleClazzItem(clazz = HomeRecStarListModel::class, style = "video_topic")
    ]
)
/**
 * The Any type argument lets one list hold items whose data class differs by style, such as
 * CommonArticleModel next to HomeRecGameListModel.
 */
class HomeRecommendListModel : StyleData<Any>()
