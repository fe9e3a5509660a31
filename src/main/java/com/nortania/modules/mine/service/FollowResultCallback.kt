/*
 * Reports whether a follow request succeeded, along with the state that was sent.
 */
package com.nortania.modules.mine.service

interface FollowResultCallback {
    fun onResult(success: Boolean, followState: Int?)
}
