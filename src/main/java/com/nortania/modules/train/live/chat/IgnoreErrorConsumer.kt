package com.nortania.modules.train.live.chat

import d.a.k.c_2

/**
 * Drops every error it receives, so a failed poll shows nothing.
 */
internal val IgnoreErrorConsumer = c_2<Throwable> {

}
