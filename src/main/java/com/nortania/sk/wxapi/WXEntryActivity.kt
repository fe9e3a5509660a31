package com.nortania.sk.wxapi

import com.nortania.sk.wxhelper.WXEntryBaseActivity

/**
 * 微信登录/微信开放能力入口
 */
class WXEntryActivity : WXEntryBaseActivity()
