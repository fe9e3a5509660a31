/*
 * Declares a single no-argument callback, onComplete, for implementers.
 */
package com.nortania.modules.mine.business.login

interface LoginActionListener {
    fun onComplete()
}
