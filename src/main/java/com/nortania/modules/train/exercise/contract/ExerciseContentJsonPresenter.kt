/*
 * Turns a JSON string of nested arrays of content blocks into a list of row presenters and passes
 * it to the attached view on each reload. parseContent flattens the outer array of arrays into
 * block objects. It first gathers every image block into one shared model list, then maps "text"
 * and "img" blocks in order, and ends with a transparent spacer. setView must come before onReload
 * for anything to be parsed or shown, and onDestroy drops the view reference.
 */
package com.nortania.modules.train.exercise.contract

import android.os.Build
import android.text.Html
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businesscommon.article.detailnative.contentvhs.ArticleImgPresenter
import com.nortania.modules.businesscommon.article.detailnative.contentvhs.ArticleTextPartPresenter
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.train.exercise.page.ExerciseHistoryView
import com.nortania.modules.train.exercise.page.ExerciseStatePresenter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ExerciseContentJsonPresenter(private val contentJson: String?) : ExerciseStatePresenter {
    /**
     * Null until setView and again after onDestroy; because of the safe call in onReload,
     * parseContent is not run while this is null.
     */
    private var view: ExerciseHistoryView? = null

    override fun onReload() {
        view?.showHistory(parseContent(contentJson))
    }

    override fun onDestroy() {
        this.view = null
    }

    fun setView(view: ExerciseHistoryView) {
        this.view = view
    }

    private fun parseContent(json: String?): List<Any>? {
        // Null or blank input yields no list; otherwise the input must be an array of arrays, e.g.
        // [[{A},{B}],[{C}]] flattens to A, B, C in that order.
        val contentList: MutableList<JSONObject>? = if (json == null || json.isBlank()) null else {
            val list = mutableListOf<JSONObject>()
            val content = JSONArray(json)
            for (index in 0 until content.length()) {
                val sub = content.getJSONArray(index)
                for (subIndex in 0 until sub.length()) {
                    list.add(sub.getJSONObject(subIndex))
                }
            }
            list
        }
        // With no blocks the view receives null, not a list holding only the spacer.
        if (contentList == null || contentList.isEmpty()) return null
        val items: MutableList<Any> = ArrayList()
        val gson = GsonBuilder().create()
        val imageModels: ArrayList<CommonImageModel> = arrayListOf()
        // First pass: every image block with an object "data" goes into imageModels in document
        // order, so each ArticleImgPresenter built later receives the same complete list.
        for (index in contentList.indices) {
            val data = contentList[index]?.optJSONObject("data")
            if (contentList[index]?.optString("style") == "img" && data != null) {
                imageModels.add(gson.fromJson(data.toString(), CommonImageModel::class.java))
            }
        }
        for (index in contentList.indices) {
            val item: JSONObject = contentList[index]
            // Blocks missing either key are skipped, and styles other than "text" and "img" add
            // nothing.
            if (!item.has("style") || !item.has("data")) continue
            when (item.getString("style")) {
                "text" -> parseText(item)?.let { items.add(it) }
                "img" -> parseImage(gson, item, imageModels)?.let { items.add(it) }
            }
        }
        // The 20dp spacer is added whenever at least one block was parsed, even if no block
        // produced an item.
        items.add(
            EmptyViewFactory.createPlaceHolder(
                ColorUtils.getColorInt(R.color.c_transparent),
                DpiUtil.dp2px(20.0f)
            )
        )
        return items
    }

    private fun parseImage(
        gson: Gson,
        item: JSONObject,
        imageModels: ArrayList<CommonImageModel>
    ): Any? {
        return try {
            // If "data" is not a JSON object, getJSONObject throws and the block is dropped; the
            // first pass used optJSONObject, so such a block is also absent from imageModels.
            val page = gson.fromJson(item.getJSONObject("data").toString(), CommonImageModel::class.java)
            ArticleImgPresenter(page, imageModels)
        } catch (e: JSONException) {
            null
        }
    }

    private fun parseText(item: JSONObject): Any? {
        return try {
            // The order matters: bold-wrapped breaks go first, then the remaining <br> tags, and
            // only then do newlines become <br>; e.g. "a<br>\nb" ends as "a<br>b".
            val text = item.getString("data")?.replace("<b><br></b>", "")
                ?.replace("<br>", "")
                ?.replace("\n", "<br>").orEmpty()
            // Text that is empty after cleanup produces no row.
            if (text.isEmpty()) null else {
                val span = if (Build.VERSION.SDK_INT >= 24) {
                    Html.fromHtml(text, 63)
                } else {
                    Html.fromHtml(text)
                }
                ArticleTextPartPresenter(span)
            }
        } catch (e: JSONException) {
            null
        }
    }
}
