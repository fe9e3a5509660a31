/*
 * Marker type held in ScoreNoticeManager.listeners, declaring no members.
 */
package com.nortania.modules.global.scorenotice

interface ScoreNoticeListener {

}
