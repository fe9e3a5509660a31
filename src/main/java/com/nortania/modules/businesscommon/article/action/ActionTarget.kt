/*
 * Empty marker interface; ShareDispatcher.dispatch accepts it as an optional argument.
 */
package com.nortania.modules.businesscommon.article.action

interface ActionTarget {

}
