/*
 * WeChat entry started by WxApiHelper.launchLogin in non-release builds; all behavior comes from
 * WXEntryBaseActivity.
 */
package com.nortania.sk.nightly.wxapi

import com.nortania.sk.wxhelper.WXEntryBaseActivity

class WXEntryActivity : WXEntryBaseActivity()
