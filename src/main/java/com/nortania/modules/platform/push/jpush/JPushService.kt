/*
 * Subclasses JPush's JCommonService with no added behavior.
 */
package com.nortania.modules.platform.push.jpush

import cn.jpush.android.service.JCommonService

class JPushService : JCommonService()
