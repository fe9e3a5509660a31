/*
 * Callback that a date row invokes when its date filter area is tapped.
 */
package com.nortania.modules.match.business.soccer.list.vh

interface MatchDateClickListener {
    fun onDateClick()
}
