/*
 * Declares an empty abstract base for BottomShareListener, so concrete subclasses still implement
 * all four callbacks.
 */
package com.nortania.modules.platform.share.view

abstract class AbstractBottomShareListener : BottomShareListener {

}
