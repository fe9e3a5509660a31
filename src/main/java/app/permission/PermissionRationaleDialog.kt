/*
 * Non-cancelable dialog that shows a permission title and explanation; PermissionRequester
 * dismisses it from its permission callbacks.
 */
package app.permission

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.nortania.sk.R

/**
 * 权限基础弹框
 */
class PermissionRationaleDialog(
    context: Context,
    private val title: String,
    private val content: String,
) : AlertDialog(context, false, null) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Removing the window background lets the inflated layout draw its own, and the dialog is
        // placed at the top of the screen.
        window?.setBackgroundDrawable(null)
        window?.setGravity(Gravity.TOP)
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_permission_rationale_dialog, null))
        
        findViewById<TextView>(R.id.permissionTitle).setText(title)
        findViewById<TextView>(R.id.permissionContent).setText(content)

    }

}
