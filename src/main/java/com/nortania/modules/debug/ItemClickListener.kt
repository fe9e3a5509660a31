/*
 * A click opens DebugEventDetailActivity with the event under the "event" key, which the detail
 * screen reads back; a null model does nothing.
 */
package com.nortania.modules.debug

import android.content.Intent
import android.view.View

internal class ItemClickListener(
    private val model: DebugEventModel?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        model?.let {
            val intent = Intent(v?.context, DebugEventDetailActivity::class.java).apply {
                putExtra("event", it)
            }
            v?.context?.startActivity(intent)
        }
    }
}
