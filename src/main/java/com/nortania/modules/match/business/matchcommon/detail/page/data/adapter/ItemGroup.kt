/*
 * Lets one list entry stand for several consecutive adapter rows, each fetched by its index.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.adapter

interface ItemGroup {

    fun getGroupSize(): Int

    fun getItem(position: Int): Any?

}
