package com.nortania.modules.community.model

/**
 * The actions of a post's "more" menu.
 */
enum class CommunityBar {
    FOLLOW, BLOCK, REPORT, DELETE
}
