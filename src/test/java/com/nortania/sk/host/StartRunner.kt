package com.nortania.sk.host

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): `mvn -q -Pstart test -Dstart.args="<data folder> [step ...]"`.
 * Steps: `launch:<activity class or route URL>` (first step; default: the launcher activity),
 * `click:<id name or text>`, `longclick:<id name or text>`, `scroll:<id name or text>`, `type:<id name>=<text>`, `enter:<id name>`, `back`,
 * `wait:<ms>`, `push:<notification extras JSON>`, `notifications:off`, `deny` (the next permission request is
 * refused; others are allowed), `pick:<file>` (the gallery or camera answers with the file), `restart`,
 * `bridge:<handler>=<JSON>` (the page's script calls a JS bridge handler), `screenshot` (the system saves one).
 * `-Dstart.port=<port>` puts the API stand-in on that port (a data folder can then name it), else any free port.
 * Not a test: the default test run leaves it out (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode, scale and crop as on a device (uCrop)
class StartRunner {
    @Test
    fun start() {
        val args = System.getProperty("start.args").orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        require(args.isNotEmpty()) { "usage: -Dstart.args=\"<data folder> [launch:X] [click:X] [type:id=text] [back] [wait:ms]\"" }
        val host = Host(File(args[0]), port = Integer.getInteger("start.port", 0))
        println("API stand-in on ${host.server.url} serving ${File(args[0]).absolutePath}")
        val steps = args.drop(1)
        val launch = steps.firstOrNull()?.takeIf { it.startsWith("launch:") }
        host.launch(launch?.removePrefix("launch:"))
        host.report(launch ?: "launch")
        for (step in steps.drop(if (launch != null) 1 else 0)) {
            val arg = step.substringAfter(':', "")
            when (step.substringBefore(':')) {
                "click" -> host.click(arg)
                "longclick" -> host.longClick(arg)
                "scroll" -> host.scroll(arg)
                "type" -> host.type(arg.substringBefore('='), arg.substringAfter('='))
                "enter" -> host.enter(arg)
                "push" -> host.push(arg)
                "notifications" -> if (arg == "off") host.notificationsOff() else error("unknown step: $step")
                "back" -> host.back()
                "wait" -> host.waitFor(arg.toLong())
                "bridge" -> host.bridge(arg.substringBefore('='), arg.substringAfter('='))
                "screenshot" -> host.screenshotToGallery()
                "deny" -> host.deny()
                "pick" -> host.pick(File(arg))
                "restart" -> host.restart()
                else -> error("unknown step: $step")
            }
            host.report(step)
        }
        host.close()
    }
}
