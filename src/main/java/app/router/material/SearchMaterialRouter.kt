/*
 * Builds router requests for the data material search page and the tournament list page; each
 * needs a context, and both return silently without starting anything when a required input is
 * missing.
 */
package app.router.material

import android.content.Context
import android.text.TextUtils
import com.sankuai.waimai.router.common.DefaultUriRequest

object SearchMaterialRouter {
    /**
     * 打开数据资料搜索页
     */
    fun openSearchMaterial(context: Context?) {
        if (context == null) return
        val builder = DefaultUriRequest(context, "/data/material/search")
        builder.from(2)
        builder.start()
    }

    /**
     * 打开锦标赛列表页
     */
    fun openTournamentList(context: Context?, categoryId: String?, categoryName: String?) {
        // Only the category id is required; a null category name is still sent as an extra.
        if (context == null || TextUtils.isEmpty(categoryId)) return
        val builder = DefaultUriRequest(context, "/data/material/tournamentList")
        builder.from(2)
        builder.putExtra("tournament_category_id", categoryId)
        builder.putExtra("tournament_category_name", categoryName)
        builder.start()
    }
}
