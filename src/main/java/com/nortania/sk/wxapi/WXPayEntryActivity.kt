package com.nortania.sk.wxapi

import com.nortania.sk.wxhelper.WXEntryBaseActivity

/**
 * 微信支付回调入口
 */
class WXPayEntryActivity : WXEntryBaseActivity()
