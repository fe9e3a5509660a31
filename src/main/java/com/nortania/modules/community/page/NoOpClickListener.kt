/*
 * A shared click listener that does nothing, used for the vote dialog's positive button.
 */
package com.nortania.modules.community.page

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        // NOOP
    }
}
