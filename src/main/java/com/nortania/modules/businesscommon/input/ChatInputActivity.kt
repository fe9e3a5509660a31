/*
 * Hosts a ChatInputFragment in a single-fragment screen and hands it the type, relateId, input
 * text and maximum length read from the intent extras that the companion launcher writes. Both
 * launch methods first call UserLoginManager.launchLoginIfNeeded and open nothing when it returns
 * true. startForResult sends the fragment's text back to the calling fragment under REQUEST_CODE,
 * while start opens the screen with no result. The screen is launched and finished without
 * transition animations, and finish also hides the keyboard.
 */
package com.nortania.modules.businesscommon.input

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.device.KeyboardUtil
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R

class ChatInputActivity : SingleFragmentActivity() {
    override fun createFragment(): ChatInputFragment {
        return ChatInputFragment().apply {
            // If EXTRA_MAX_LENGTH is missing, the limit is 200. startForResult never writes that
            // extra, so screens opened that way always get 200.
            setEditParams(
                type = intent.getStringExtra(ChatInputLauncher.EXTRA_TYPE),
                relateId = intent.getStringExtra(ChatInputLauncher.EXTRA_RELATE_ID),
                input = intent.getStringExtra(ChatInputLauncher.EXTRA_INPUT),
                maxLength = intent.getIntExtra(ChatInputLauncher.EXTRA_MAX_LENGTH, 200)
            )
        }
    }

    override fun finish() {
        // Hiding the keyboard before the screen finishes keeps it from staying open over the
        // previous screen. overridePendingTransition(0,0) drops the exit animation, which matches
        // FLAG_ACTIVITY_NO_ANIMATION at launch.
        KeyboardUtil.hideKeyBoard(this)
        overridePendingTransition(0,0)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // keyboardEnable(false) leaves keyboard handling to the fragment, which scrolls its own
        // root view to keep the input panel visible.
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.statusBarView))
            .statusBarColor(R.color.status_bar_white)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(false)
            .navigationBarWithKitkatEnable(true)
            .init()
    }


    companion object ChatInputLauncher {
        /**
         * The calling fragment gets this code back in onActivityResult, with the text in the
         * "input" extra.
         */
        const val REQUEST_CODE = 10181

        const val EXTRA_TYPE = "type"
        const val EXTRA_RELATE_ID = "relateId"
        const val EXTRA_INPUT = "input"
        const val EXTRA_MAX_LENGTH = "maxLength"

        fun startForResult(fragment: Fragment?, type: String?, relateId: String?, input: String?) {
            // A true result means the login flow took over, so the input screen is not opened.
            if (UserLoginManager.instance.launchLoginIfNeeded()) {
                return
            }
            // If the fragment or its activity is null, nothing is launched. The result goes to the
            // fragment, not to its activity.
            fragment?.activity?.let {
                val intent = Intent(it, com.nortania.modules.businesscommon.input.ChatInputActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.putExtra(EXTRA_TYPE, type)
                intent.putExtra(EXTRA_RELATE_ID, relateId)
                intent.putExtra(EXTRA_INPUT, input)
                fragment.startActivityForResult(intent, REQUEST_CODE)
            }
        }

        /**
         * If context is null, the intent is built but never started.
         */
        fun start(context: Context?, type: String?, relateId: String?, input: String?, maxLength: Int?) {
            if (UserLoginManager.instance.launchLoginIfNeeded()) {
                return
            }
            val intent = Intent(context, com.nortania.modules.businesscommon.input.ChatInputActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_RELATE_ID, relateId)
            intent.putExtra(EXTRA_INPUT, input)
            intent.putExtra(EXTRA_MAX_LENGTH, maxLength)
            context?.startActivity(intent)
        }
    }
}
