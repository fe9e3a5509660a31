/*
 * Immutable debug event record, Serializable so it can travel as an Intent extra, and rendered in
 * lists by DebugEventListItemVh.
 */
package com.nortania.modules.debug

import com.nortania.core.view.rv.render.RenderedViewHolder
import java.io.Serializable

@RenderedViewHolder(DebugEventListItemVh::class)
class DebugEventModel(
    val eventId: String,
    val eventName: String,
    val eventTime: Long,
    val valueMap: Map<String, String>
) : Serializable
