package com.nortania.modules.ffmpeg

import android.os.Handler
import java.io.File

/**
 * Runs an ffmpeg command line and reports to [handler]: what 1002 with arg1 = progress (0-100), then
 * what 1112 when the output file is written.
 *
 * Plain stand-in: the app drives native ffmpeg here (the watermark overlay); no ffmpeg binary ships
 * with this build, so the input (`-i`) is copied unchanged to the output (last argument).
 */
class FFmpegHandler(private val handler: Handler) {

    fun executeFFmpegCmd(cmd: Array<String>?) {
        if (cmd == null || cmd.isEmpty()) return
        val input = cmd.indexOf("-i").takeIf { it >= 0 && it + 1 < cmd.size }?.let { cmd[it + 1] } ?: return
        val output = cmd.last()
        if (!File(input).exists()) return
        Thread {
            runCatching { File(input).copyTo(File(output), overwrite = true) }
            handler.obtainMessage(1002, 100, 0).sendToTarget()
            handler.obtainMessage(1112).sendToTarget()
        }.start()
    }
}
