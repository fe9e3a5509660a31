/*
 * Wraps an XXPermissions request with a rationale dialog. The dialog appears only if some
 * requested permission is not yet granted, but the request is made either way. The private
 * callback closes the dialog and forwards the outcome to the caller's lambdas.
 */
package app.permission

import android.content.Context
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback
import com.nortania.core.float_.toast.ArenaToast

/**
 * ***********************************
 * 权限申请调度器，封装权限申请流程，处理权限请求。
 * ***********************************
 */
object PermissionRequester {

    fun requestPermissions(
        context: Context,
        title: String,
        content: String,
        permissions: Array<String>?,
        onGranted: (allGranted: Boolean) -> Unit,
        onDenied: (doNotAsk: Boolean) -> Unit
    ) {

        var permissionRationaleDialog: PermissionRationaleDialog? = null
        if (!XXPermissions.isGranted(context, permissions)) {
            permissionRationaleDialog = PermissionRationaleDialog(
                context = context,
                title = title,
                content = content
            )

            permissionRationaleDialog.show()
        }

        val permissionRequest = XXPermissions.with(context)
        permissionRequest.permission(permissions)
        // When everything was already granted, the callback gets a null dialog, so its dismiss
        // calls do nothing.
        permissionRequest.request(PermissionCallback(
                grantedCallback = onGranted,
                dialog = permissionRationaleDialog,
                deniedCallback =  onDenied
            ))
    }

    private class PermissionCallback(
        val grantedCallback: (allGranted: Boolean) -> Unit,
        val dialog: PermissionRationaleDialog? = null,
        val deniedCallback: (doNotAsk: Boolean) -> Unit,
    ) : OnPermissionCallback {
        override fun onDenied(
            permissions: List<String>,
            doNotAskAgain: Boolean
        ) {
            // Denial shows a fixed toast and closes the dialog before calling back; doNotAskAgain
            // is passed through unchanged.
            ArenaToast.toast("获取权限失败")
            dialog?.dismiss()
            deniedCallback(doNotAskAgain)
        }

        override fun onGranted(
            permissions: List<String>,
            allGranted: Boolean
        ) {
            // On grant the caller's lambda runs before the dialog closes. allGranted false means
            // only part of the set was granted.
            grantedCallback(allGranted)
            dialog?.dismiss()
        }
    }
}
