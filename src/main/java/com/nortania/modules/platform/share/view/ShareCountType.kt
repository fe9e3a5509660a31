/*
 * Distinguishes the two share-count kinds: poster and community shares.
 */
package com.nortania.modules.platform.share.view

enum class ShareCountType {
    SHARE_TYPE_POSTER,
    SHARE_TYPE_COMMUNITY,
}
