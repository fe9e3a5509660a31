/*
 * Holds dispatch, which takes a nullable action type and optional ActionTarget.
 */
package com.nortania.modules.businesscommon.article.action

class ShareDispatcher {

    fun dispatch(actionType: String?, target: ActionTarget?) {
        throw NullPointerException()
    }
}
