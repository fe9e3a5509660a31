/*
 * Declares a list item whose JSON is parsed by StyleDataTypeFactory in place of Gson's default
 * reflection, with the style "article" paired to InformationArticleModel.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.nortania.core.json.styleparser.StyleClazzItem
import com.nortania.core.json.styleparser.StyleClazzMap
import com.nortania.core.json.styleparser.StyleData
import com.nortania.core.json.styleparser.StyleDataTypeFactory

@JsonAdapter(StyleDataTypeFactory::class)
@StyleClazzMap(
    styleClazz = [StyleClazzItem(clazz = InformationArticleModel::class, style = "article")])
@Keep
class HomeListModel : StyleData<Any>()
