/*
 * An Rx error handler that drops every Throwable it receives.
 */
package com.nortania.modules.train.live.chat

import io.reactivex.functions.Consumer

internal val IgnoreErrorConsumer = Consumer<Throwable> {

}
