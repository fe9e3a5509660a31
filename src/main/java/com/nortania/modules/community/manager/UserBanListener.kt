package com.nortania.modules.community.manager

/**
 * Told when a user is blocked (isBanned true) or unblocked.
 */
interface UserBanListener {
    fun onBanChanged(uid: String?, isBanned: Boolean)
}
