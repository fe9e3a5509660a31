/*
 * Names the two player screen states, Small and Full screen.
 */
package com.nortania.modules.home.business.video.util

enum class AliyunScreenMode{
    Small,
    Full
}
