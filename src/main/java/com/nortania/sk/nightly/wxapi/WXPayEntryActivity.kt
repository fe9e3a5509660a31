/*
 * WeChat pay entry in the nightly package; all of its handling comes from WXEntryBaseActivity.
 */
package com.nortania.sk.nightly.wxapi

import com.nortania.sk.wxhelper.WXEntryBaseActivity

class WXPayEntryActivity : WXEntryBaseActivity()
