/*
 * Inflates a row layout into this LinearLayout and fills it once, at construction, with a team
 * name colored by side and a result text. Views are fetched through findCachedViewById, which
 * keeps each found child in a map keyed by its id.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.nortania.core.R
import com.nortania.core.resources.ColorUtils

class MatchRecentTeamTitleView(
    context: Context?,
    private val isHome: Boolean,
    val teamName: String?,
    val result: String?
) : LinearLayout(context) {


    private var viewCache: HashMap<Int, View>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.match_recent_team_title_view, this)
        (findCachedViewById(com.nortania.sk.R.id.matchRecentTeamTitle) as TextView).apply {
            text = teamName
            if (isHome) {
                setTextColor(ColorUtils.getColorInt(R.color.c_FF3333))
            } else {
                setTextColor(ColorUtils.getColorInt(R.color.c_1678FC))
            }
        }
        (findCachedViewById(com.nortania.sk.R.id.matchRecentTeamSub) as TextView).text = result
    }

    /**
     * The map is created on first use, and after an id's first lookup later calls return the
     * stored view without searching the hierarchy again.
     */
    fun findCachedViewById(resId: Int): View? {
        if(viewCache == null){
            viewCache = HashMap()
        }
        return viewCache!!.getOrPut(resId){
            findViewById(resId)
        }
    }


}
