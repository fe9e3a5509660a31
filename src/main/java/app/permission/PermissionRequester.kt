package app.permission

import android.content.Context
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.j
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
        if (!XXPermissions.d(context, permissions)) {
            permissionRationaleDialog = PermissionRationaleDialog(
                context = context,
                title = title,
                content = content
            )

            permissionRationaleDialog.show()
        }

        val permissionRequest = XXPermissions.h(context)
        permissionRequest.f(permissions)
        permissionRequest.g(PermissionCallback(
                grantedCallback = onGranted,
                dialog = permissionRationaleDialog,
                deniedCallback =  onDenied
            ))
    }

    private class PermissionCallback(
        val grantedCallback: (allGranted: Boolean) -> Unit,
        val dialog: PermissionRationaleDialog? = null,
        val deniedCallback: (doNotAsk: Boolean) -> Unit,
    ) : j {
        override fun a(
            permissions: List<String>,
            doNotAskAgain: Boolean
        ) {
            ArenaToast.toast("获取权限失败")
            dialog?.dismiss()
            deniedCallback(doNotAskAgain)
        }

        override fun b(
            permissions: List<String>,
            allGranted: Boolean
        ) {
            grantedCallback(allGranted)
            dialog?.dismiss()
        }
    }
}
