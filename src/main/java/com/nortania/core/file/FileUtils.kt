package com.nortania.core.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.nortania.core.global.BuildInfoState
import java.io.File

object FileUtils {
    /**
     * A content uri for [path] through the app's FileProvider, to hand to another app.
     */
    @JvmStatic
    fun getFileUri(context: Context, path: String): Uri =
        FileProvider.getUriForFile(context, BuildInfoState.FILE_PROVIDER_NAME, File(path))
}
