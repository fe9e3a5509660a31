/*
 * Binds up to eight named links into a fixed row of text slots, where tapping a slot passes that
 * item's jumpUrl to SpecialUrlRouter. onBind first resets all eight TextViews, then walks the
 * presenter's itemData list and fills the slot matching each index. Views are reused across
 * bindings, so the reset step keeps a shorter list from showing text or click targets left over
 * from a previous binding.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.model.NamedLinkModel
import com.nortania.sk.R

/**
 * context is kept as a property because the click lambdas built in onBind need it for routing.
 */
class GoldNumAvgBottomVh(val context: Context, parent: ViewGroup):
    BaseVh<GoldNumAvgBottomPresenter>(context, parent, R.layout.soccer_vh_goal_avg_content_btm) {

    override fun onBind(data: GoldNumAvgBottomPresenter?, position: Int) {
        // Every slot is cleared first, so a null or empty list leaves the row blank and without
        // click handlers.
        listOf(R.id.goalAvgView1, R.id.goalAvgView2, R.id.goalAvgView3, R.id.goalAvgView4,
            R.id.goalAvgView5, R.id.goalAvgView6, R.id.goalAvgView7, R.id.goalAvgView8).forEach { id ->
            containerView.findViewById<TextView>(id).let {
                it.text = ""
                // Clearing the listener matters as much as clearing the text: without it an empty
                // slot would still route to the link it showed before.
                it.setOnClickListener(null)
            }
        }
        // If data or itemData is null, the fill step is skipped and only the reset above takes
        // effect.
        data?.itemData?.let { itList ->
            if (itList.isNotEmpty()){
                // Slot is chosen by list position: item 0 goes to goalAvgView1, item 7 to
                // goalAvgView8. With fewer than eight items, the higher slots stay cleared.
                itList.forEachIndexed { index, namedLinkModel ->
                    when(index){
                        // Each branch differs only in the view id. The same lookup, text and
                        // listener steps repeat for every index.
                        0 -> {
                            containerView.findViewById<TextView>(R.id.goalAvgView1).let {
                                it.text = namedLinkModel.name
                                // The lambda captures this iteration's namedLinkModel, so each
                                // slot routes its own item's jumpUrl even though all eight
                                // handlers are built in the same loop.
                                it.setIntervalClickListener {
                                    SpecialUrlRouter.route(context, namedLinkModel.jumpUrl)
                                }
                            }
                        }
                        1 -> {
                            containerView.findViewById<TextView>(R.id.goalAvgView2).let {
                                it.text = namedLinkModel.name
                                it.setIntervalClickListener {
                                    SpecialUrlRouter.route(context, namedLinkModel.jumpUrl)
                                }
                            }
                        }
                        2 -> {
                            containerView.findViewById<TextView>(R.id.goalAvgView3).let {
                                it.text = namedLinkModel.name
                                it.setIntervalClickListener {
                                    SpecialUrlRouter.route(context, namedLinkModel.jumpUrl)
                                }
                            }
                        }
                        3 -> {
                            containerView.findViewById<TextView>(R.id.goalAvgView4).let {
                                it.text = namedLinkModel.name
                                it.setIntervalClickListener {
                                    SpecialUrlRouter.route(context, namedLinkModel.jumpUrl)
                                }
                            }
                        }
                        4 -> {
                            containerView.findViewById<TextView>(R.id.goalAvgView5).let {
                                it.text = namedLinkModel.name
                                it.setIntervalClickListener {
                                    SpecialUrlRouter.route(context, namedLinkModel.jumpUrl)
                                }
                            }
                        }
                        5 -> {
                            containerView.findViewById<TextView>(R.id.goalAvgView6).let {
                                it.text = namedLinkModel.name
                                it.setIntervalClickListener {
                                    SpecialUrlRouter.route(context, namedLinkModel.jumpUrl)
                                }
                            }
                        }
                        6 -> {
                            containerView.findViewById<TextView>(R.id.goalAvgView7).let {
                                it.text = namedLinkModel.name
                                it.setIntervalClickListener {
                                    SpecialUrlRouter.route(context, namedLinkModel.jumpUrl)
                                }
                            }
                        }
                        // Index 7 is the last slot handled. An index of 8 or more falls to the
                        // empty else branch, so a ten-item list shows only its first eight items.
                        7 -> {
                            containerView.findViewById<TextView>(R.id.goalAvgView8).let {
                                it.text = namedLinkModel.name
                                it.setIntervalClickListener {
                                    SpecialUrlRouter.route(context, namedLinkModel.jumpUrl)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
