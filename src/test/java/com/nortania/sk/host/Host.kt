package com.nortania.sk.host

import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.os.ParcelFileDescriptor
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.content.pm.ResolveInfo
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.os.AsyncTask
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import org.robolectric.RuntimeEnvironment
import apiserver.ApiServer
import cn.jpush.android.api.JPushInterface
import com.nortania.core.global.DomainState
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.businessbase.webkit.sendFromPage
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import androidx.core.content.FileProvider
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import com.yanzhenjie.nohttp.NoHttp
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileNotFoundException
import java.net.URL
import java.net.URLConnection
import java.time.Duration
import java.util.Date
import javax.imageio.ImageIO

/**
 * The Android host's part for the start command and the start-up test: an API stand-in server on
 * this machine serving a data folder, activities started the way the system would (each one the app
 * starts is created, resumed, and destroyed when it finishes, its result handed to the one that asked for it),
 * the user's answers to permission requests, the "install unknown apps" page and outside pickers, the device's
 * download manager, media store and media scanner, the web engine's page loads, the main looper run until requests
 * settle (views finishing their scrolls, as drawing does), clicks, typing, back presses, page script and screenshots,
 * and what is on screen (texts, a PNG sketch, requests).
 */
class Host(private val dataDir: File, private val shotDir: File = File("target/start"), port: Int = 0) {
    val server: ApiServer = ApiServer(dataDir, port, log = null).start()
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** An activity started for a result: who asked (the fragment's `target`, the request code), and with what. */
    private class Asked(val by: ActivityController<out Activity>, val target: String?, val code: Int, val intent: Intent)
    private val resultTo = HashMap<ActivityController<out Activity>, Asked>()
    /** Outside activities (gallery, camera) started for a result, not answered yet. */
    private val outside = ArrayList<Asked>()
    /** Intents of the activities outside the app (browser, installer, pickers...) started so far. */
    val outsideStarted = ArrayList<Intent>()
    private var pickFile: File? = null
    private var denyNext = false
    /** Background (RxJava) tasks running now, with their start times. */
    private val running = ConcurrentHashMap<Runnable, Long>()
    private var seenCalls = 0
    private var shots = 0
    private var lastToast: Toast? = null

    /**
     * The device's media scanner: a file the app asks it to scan that lies in public storage (DCIM, Pictures, Movies)
     * goes to the media store, as a picture or a video by its name, and so to the gallery.
     */
    private val scanner = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val file = File(intent.data?.path ?: return).canonicalFile
            val public = listOf(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES)
                .map { Environment.getExternalStoragePublicDirectory(it).canonicalFile }
            if (!file.isFile || public.none { file.startsWith(it) }) return
            val video = URLConnection.guessContentTypeFromName(file.name)?.startsWith("video/") == true
            val resolver = context.contentResolver
            val uri = resolver.insert(if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, file.name) })!!
            resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        }
    }

    init {
        // Android creates the content providers the manifest declares as the process starts (libraries
        // initialise themselves there); under Robolectric that is the host's part.
        val app = RuntimeEnvironment.getApplication()
        // A new process: FileProvider keeps no folders from an earlier start (they were that start's).
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // External storage as on a device: the public folders (DCIM, Pictures) lie in it (FileProvider's external-path).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // A camera app on the device, as the capture pages check before they ask it (answered by pick).
        for (action in listOf(MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE)) {
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(action), ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" }
            })
        }
        // The device's media store: what the app saves to the gallery lands in shotDir/gallery.
        Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(ProviderInfo().apply {
            authority = MediaStore.AUTHORITY
            exported = true
        }).get().dir = File(shotDir, "gallery")
        app.registerReceiver(scanner, IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply { addDataScheme("file") }, Context.RECEIVER_EXPORTED)
        System.setProperty(DomainState.PROP_API_DOMAIN, server.url)
        System.setProperty(DomainState.PROP_SECOND_API, server.url)
        DomainState.setDomain()
        WebEngine.running = true
        RxJavaPlugins.setScheduleHandler { task ->
            object : Runnable {
                override fun run() {
                    running[this] = System.currentTimeMillis()
                    try { task.run() } finally { running.remove(this) }
                }
            }
        }
    }

    val top: Activity? get() = stack.lastOrNull()?.get()

    /** The app's own URL router (app.nav.SpecialUrlRouter), which opens server links. */
    private val router get() = Class.forName("app.nav.SpecialUrlRouter")

    /** An activity class name, a route URL, or nothing (the launcher activity). */
    fun launch(target: String?) {
        val app = RuntimeEnvironment.getApplication()
        when {
            target == null -> app.startActivity(app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity"))
            target.contains("://") || target.startsWith("/") -> router.getMethod("route", Context::class.java, String::class.java)
                .invoke(router.getField("INSTANCE").get(null), app, target)
            else -> app.startActivity(Intent(app, Class.forName(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        settle()
    }

    /** The OSS SDK's own threads, which run its requests (uploads) while the caller waits for them. */
    private val ossUploads = Class.forName("com.alibaba.sdk.android.oss.internal.InternalRequestOperation")
        .getDeclaredField("executorServiceDefault").apply { isAccessible = true }.get(null) as ThreadPoolExecutor

    /**
     * Runs the main looper (and its clock) until no request came in for a while, none is in flight (the API's, the
     * OSS SDK's uploads), no background task has been running for less than 3 s and no started activity waits.
     */
    fun settle(quietMs: Long = 800, maxMs: Long = 15000) {
        val start = System.currentTimeMillis()
        var calls = server.calls.size
        var quietSince = start
        while (System.currentTimeMillis() - start < maxMs) {
            run(50)
            val now = System.currentTimeMillis()
            if (NoHttp.running() > 0 || running.values.any { now - it < 3000 } || (AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor).activeCount > 0 ||
                ossUploads.activeCount > 0 ||
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) quietSince = now
            if (server.calls.size != calls) {
                calls = server.calls.size
                quietSince = System.currentTimeMillis()
            }
            if (System.currentTimeMillis() - quietSince > quietMs) break
            Thread.sleep(50)
        }
    }

    /** Runs the main looper (and its clock) for [ms], as time passes on the device, and does the system's part. */
    fun waitFor(ms: Long) {
        var left = ms
        while (left > 0) {
            run(minOf(50, left))
            Thread.sleep(minOf(50, left))
            left -= 50
        }
    }

    private fun run(ms: Long) {
        follow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        // Drawing lets each view finish its scroll (ViewPager, Scroller): nothing draws here, so the host does it.
        roots().flatMap { all(it) }.filter { it.isShown }.forEach { it.computeScroll() }
    }

    /** The fragment target and request code the app started [intent] with (-1: not for a result). */
    private fun asked(intent: Intent): Pair<String?, Int> {
        val shadow = Shadow.extract<ShadowInstrumentation>(InstrumentationRegistry.getInstrumentation())
        val found = ShadowInstrumentation::class.java.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(shadow, intent) ?: return null to -1
        fun field(name: String) = found.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(found)
        return field("target") as String? to field("requestCode") as Int
    }

    /**
     * Creates each activity the app started (pausing the one below, stopping it once the new one shows), destroys the
     * ones that finished and hands their results back, and answers permission requests and outside pickers.
     */
    private fun follow() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val cls = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
            val (target, code) = asked(intent)
            val by = stack.lastOrNull()
            if (cls == null) {
                println("-> outside the app: $intent")
                outsideStarted.add(intent)
                if (intent.action == Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES && code >= 0 && by != null) {
                    answerInstallSources(Asked(by, target, code, intent))
                    continue
                }
                // The permission controller: its answer is the host's (answerPermissions).
                if (code >= 0 && by != null && intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS) outside.add(Asked(by, target, code, intent)).also { answerOutside() }
                continue
            }
            val mode = runCatching { app.packageManager.getActivityInfo(intent.component!!, 0).launchMode }.getOrNull()
            val existing = stack.indexOfFirst { it.get().javaClass == cls }
            if (existing >= 0 && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE ||
                        mode == ActivityInfo.LAUNCH_SINGLE_TOP && existing == stack.size - 1)) {
                if (existing < stack.size - 1) {
                    destroy(stack.removeAt(stack.size - 1).pause().stop())
                    while (stack.size - 1 > existing) destroy(stack.removeAt(stack.size - 1))
                    stack[existing].restart().start().newIntent(intent).resume()
                } else {
                    stack[existing].pause().newIntent(intent).resume()
                }
                println("-> new intent for ${cls.simpleName}")
                continue
            }
            by?.pause()
            @Suppress("UNCHECKED_CAST")
            val started = Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
            stack.add(started)
            if (code >= 0 && by != null) resultTo[started] = Asked(by, target, code, intent)
            by?.stop()
            println("-> started ${cls.simpleName}")
        }
        val wasTop = stack.lastOrNull()
        val finished = stack.filter { it.get().isFinishing }
        stack.removeAll(finished)
        if (wasTop in finished) wasTop!!.pause()
        val newTop = stack.lastOrNull()?.takeIf { wasTop in finished }
        newTop?.restart()?.start()
        for (c in finished) {
            val asked = resultTo.remove(c) ?: continue
            if (asked.by !in stack) continue
            val shadow = shadowOf(c.get())
            shadowOf(asked.by.get()).internalCallDispatchActivityResult(asked.target, asked.code, shadow.resultCode, shadow.resultIntent)
            println("<- result ${shadow.resultCode} to ${asked.by.get().javaClass.simpleName}")
        }
        newTop?.resume()
        for (c in finished) {
            if (c === wasTop) c.stop()
            destroy(c)
            println("<- finished ${c.get().javaClass.simpleName}")
        }
        stack.forEach { answerPermissions(it.get()) }
        download()
    }

    /** Answers a permission request as a user who allows it (unless [deny] came first); undeclared ones are refused. */
    private fun answerPermissions(activity: Activity) {
        val asked = shadowOf(activity).lastRequestedPermission ?: return
        ShadowActivity::class.java.getDeclaredField("lastRequestedPermission").apply { isAccessible = true }.set(shadowOf(activity), null)
        val app = RuntimeEnvironment.getApplication()
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        val allowed = asked.requestedPermissions.filter { !denyNext && it in declared }
        denyNext = false
        shadowOf(app).grantPermissions(*allowed.toTypedArray())
        println("-> permissions ${asked.requestedPermissions.joinToString()}: allowed ${allowed.joinToString().ifEmpty { "none" }}")
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { if (it in allowed) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
    }

    /** The system's "install unknown apps" page: the user allows the app to install packages (unless [deny] came first). */
    private fun answerInstallSources(asked: Asked) {
        val allowed = !denyNext
        denyNext = false
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(allowed)
        asked.by.pause()
        shadowOf(asked.by.get()).internalCallDispatchActivityResult(asked.target, asked.code,
            if (allowed) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        asked.by.resume()
        println("<- install unknown apps: ${if (allowed) "allowed" else "refused"}")
    }

    /**
     * The system's download manager: fetches each download the app enqueued to its destination, then broadcasts
     * that it completed (successful or failed), as Android does.
     */
    private fun download() {
        @Suppress("UNCHECKED_CAST")
        val requests = ShadowDownloadManager::class.java.getDeclaredField("requestMap").apply { isAccessible = true }
            .get(null) as Map<Long, DownloadManager.Request>
        for ((id, request) in requests.toMap()) {
            val shadow = shadowOf(request)
            if (shadow.status != 0) continue
            val ok = runCatching {
                val bytes = URL(shadow.uri.toString()).readBytes()
                File(shadow.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(bytes)
                shadow.totalSize = bytes.size.toLong()
                shadow.bytesSoFar = bytes.size.toLong()
            }.isSuccess
            shadow.status = if (ok) DownloadManager.STATUS_SUCCESSFUL else DownloadManager.STATUS_FAILED
            println("-> download ${shadow.uri}: ${if (ok) "saved to ${shadow.destination.path}" else "failed"}")
            val app = RuntimeEnvironment.getApplication()
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.packageName)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        }
    }

    /** The user refuses the next permission request. */
    fun deny() {
        denyNext = true
    }

    /** Answers the waiting outside picker or camera (else the next one) with [file], as the gallery or camera app would. */
    fun pick(file: File) {
        pickFile = file.takeIf { it.exists() } ?: File(dataDir, file.path).takeIf { it.exists() } ?: error("no file: $file")
        answerOutside()
        settle()
    }

    private fun answerOutside() {
        val file = pickFile ?: return
        val asked = outside.removeFirstOrNull() ?: return
        pickFile = null
        if (asked.by !in stack) return
        val output = asked.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        output?.let { RuntimeEnvironment.getApplication().contentResolver.openOutputStream(it)!!.use { out -> file.inputStream().use { it.copyTo(out) } } }
        asked.by.pause()
        shadowOf(asked.by.get()).internalCallDispatchActivityResult(asked.target, asked.code, Activity.RESULT_OK,
            if (output != null) null else Intent().setData(Uri.fromFile(file)))
        asked.by.resume()
        println("<- ${asked.intent.action} answered with ${file.name}")
    }

    /** Destroys the activity; as Android does, the windows it left open (dialogs, popups) close with it. */
    private fun destroy(c: ActivityController<out Activity>) {
        val left = windows(c.get())
        c.destroy()
        left.filter { it in allWindows() }.forEach { windowManager.javaClass.getMethod("removeView", View::class.java, Boolean::class.java).invoke(windowManager, it, true) }
    }

    /** Closes the app's activities and starts the launcher again, keeping what the app stored (a next start). */
    fun restart() {
        for (c in stack.asReversed()) destroy(c.pause().stop())
        stack.clear()
        resultTo.clear()
        outside.clear()
        launch(null)
    }

    /**
     * The windows of the top activity, bottom first (the activity, then its dialogs and popups in the order they
     * opened). A popup window's token is its anchor's window, so windows on those windows count too.
     */
    fun roots(): List<View> = top?.let { windows(it) }.orEmpty().filter { it.visibility == View.VISIBLE }

    private val windowManager get() = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)

    /** Every window's root view now. */
    @Suppress("UNCHECKED_CAST")
    private fun allWindows() = (windowManager.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(windowManager) as List<View>).toList()

    private fun windows(activity: Activity): List<View> {
        val views = allWindows()
        val tokens = mutableSetOf<Any?>(activity.window.attributes.token)
        val roots = mutableListOf<View>()
        while (true) {
            val more = views.filter { it !in roots && (it.layoutParams as? WindowManager.LayoutParams)?.token in tokens }
            if (more.isEmpty()) break
            roots += more
            more.mapNotNullTo(tokens) { it.windowToken }
        }
        return views.filter { it in roots }.sortedBy { if (it === activity.window.decorView) 0 else 1 }
    }

    /** A view on screen by id name or by its text, in the topmost window that has it. */
    fun find(what: String): View? {
        for (root in roots().asReversed()) {
            // The app's id, else the platform's (e.g. a dialog's rows, `text1`), as the texts print them.
            val id = root.resources.getIdentifier(what, "id", root.context.packageName).takeIf { it != 0 } ?: root.resources.getIdentifier(what, "id", "android")
            val views = all(root).filter { it.onScreen() }
            val found = views.firstOrNull { id != 0 && it.id == id } ?: views.firstOrNull { it is TextView && it.text.toString() == what }
            if (found != null) return found
        }
        return null
    }

    /** Shown and not scrolled or paged off its parents (clipped out), as the user sees it. */
    private fun View.onScreen() = isShown && getGlobalVisibleRect(Rect())

    fun click(what: String) {
        var view = find(what) ?: error("nothing to click: $what")
        while (!view.isClickable && view.parent is View && view.parent !is AdapterView<*>) view = view.parent as View
        val list = view.parent as? AdapterView<*> // a row of a list (a dialog's items): the list's item click
        if (!view.isClickable && list != null) list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
        else view.performClick()
        settle()
    }

    /** Long-presses the view (or its nearest long-clickable parent). */
    fun longClick(what: String) {
        var view = find(what) ?: error("nothing to long-click: $what")
        while (!view.isLongClickable && view.parent is View) view = view.parent as View
        view.performLongClick()
        settle()
    }

    /**
     * A swipe up over the view as a finger makes it, its length what shows of the view: the view (or its nearest parent
     * that can scroll down, or whose parent folds a header away) scrolls down; a header that folds away on the swipe
     * (AppBarLayout) folds first (nested scrolling), a list lays out the rows that come on screen. Nothing scrolls: nothing moves.
     */
    fun scroll(what: String) {
        var view: View? = find(what) ?: error("nothing to scroll: $what")
        while (view != null && !view.canScrollVertically(1) && !startsNestedScroll(view)) view = view.parent as? View
        if (view != null) {
            val nested = startsNestedScroll(view)
            val consumed = IntArray(2)
            val length = Rect().also { view.getGlobalVisibleRect(it) }.height()
            if (nested) (view as NestedScrollingChild2).dispatchNestedPreScroll(0, length, consumed, null, ViewCompat.TYPE_TOUCH)
            if (view is AbsListView) view.scrollListBy(length - consumed[1]) else view.scrollBy(0, length - consumed[1])
            if (nested) (view as NestedScrollingChild2).stopNestedScroll(ViewCompat.TYPE_TOUCH)
        }
        settle()
    }

    /** A vertical swipe on [view] starts a nested scroll that a parent takes (e.g. a CoordinatorLayout's folding header). */
    private fun startsNestedScroll(view: View) = view is NestedScrollingChild2 &&
        (view !is RecyclerView || view.layoutManager?.canScrollVertically() == true) &&
        (view.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH) || view.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH))

    /** The keyboard's action key on the input (search, send, done...: the input's IME action). */
    fun enter(idName: String) {
        val input = find(idName) as? EditText ?: error("no input: $idName")
        val action = input.imeOptions and EditorInfo.IME_MASK_ACTION
        input.onEditorAction(if (action == EditorInfo.IME_ACTION_UNSPECIFIED) EditorInfo.IME_ACTION_DONE else action)
        settle()
    }

    /**
     * A tapped push notification: JPush's service hands it, with its extras JSON, to the JPush message receiver
     * the manifest declares.
     */
    fun push(extras: String) {
        val app = RuntimeEnvironment.getApplication()
        val receiver = app.packageManager.queryBroadcastReceivers(Intent(JPUSH_RECEIVE_MESSAGE).setPackage(app.packageName), 0)
            .firstOrNull()?.activityInfo ?: error("no JPush receiver in the manifest")
        app.sendBroadcast(Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setClassName(app, receiver.name)
            .putExtra(JPushInterface.EXTRA_EXTRA, extras))
        settle()
    }

    /** The user turns the app's notifications off in the system settings. */
    fun notificationsOff() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
    }

    fun type(idName: String, text: String) {
        // A composite input (e.g. a code entry of six boxes) takes the text in its first box, as a paste.
        val view = find(idName)
        (view as? EditText ?: view?.let { all(it).firstOrNull { v -> v is EditText } } as? EditText ?: error("no input: $idName")).setText(text)
        settle()
    }

    fun back() {
        val activity = top ?: return
        val dialogRoot = roots().drop(1).lastOrNull()
        if (dialogRoot != null) {
            dialogRoot.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
            dialogRoot.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        } else {
            activity.onBackPressed()
        }
        settle()
    }

    /** Visible texts, one per line, with the view's id name when it has one. */
    fun texts(): List<String> = roots().flatMap { all(it) }.filter { it is TextView && it.onScreen() && it.text.isNotEmpty() }.map {
        val name = if (it.id > 0) runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() else null
        (if (name != null) "[$name] " else "") + (it as TextView).text.toString().replace("\n", " / ")
    }

    /** Requests the server got since the last call. */
    fun newRequests(): List<String> {
        val calls = server.calls.toList()
        return calls.drop(seenCalls).also { seenCalls = calls.size }.map { "${it.method} ${it.path} ${it.params}" }
    }

    fun report(step: String) {
        println("== $step: ${top?.javaClass?.simpleName ?: "(no activity)"}")
        texts().forEach { println("   $it") }
        val toast = ShadowToast.getLatestToast()
        if (toast != null && toast !== lastToast) println("   (toast) ${ShadowToast.getTextOfLatestToast()}").also { lastToast = toast }
        newRequests().forEach { println("   > $it") }
        println("   screenshot: ${screenshot(step)}")
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** A PNG sketch of the windows: backgrounds, plain-colour drawables and texts where the views lie. */
    fun screenshot(step: String): File {
        shotDir.mkdirs()
        val file = File(shotDir, "%02d-%s.png".format(++shots, step.replace(Regex("[^\\w\\u4e00-\\u9fff-]+"), "_").take(40)))
        ImageIO.write(sketch(), "png", file)
        return file
    }

    private fun sketch(): BufferedImage {
        val roots = roots()
        val w = roots.firstOrNull()?.width?.coerceAtLeast(1) ?: 1
        val h = roots.firstOrNull()?.height?.coerceAtLeast(1) ?: 1
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, w, h)
        roots.forEachIndexed { i, root ->
            // A window lies where its gravity and offsets put it (a dialog centred, a popup by its anchor).
            val lp = root.layoutParams as WindowManager.LayoutParams
            val frame = Rect()
            if (i > 0) Gravity.apply(lp.gravity, root.width, root.height, Rect(0, 0, w, h), lp.x, lp.y, frame, View.LAYOUT_DIRECTION_LTR)
            if (i > 0 && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                g.color = Color(0, 0, 0, 100)
                g.fillRect(0, 0, w, h)
            }
            paint(g, root, frame.left, frame.top)
        }
        return image
    }

    /** The user takes a screenshot: the system saves the screen (here its sketch) to the media store as Android does. */
    fun screenshotToGallery() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "Screenshot_%tY%<tm%<td-%<tH%<tM%<tS.png".format(Date()))
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Screenshots")
        })!!
        resolver.openOutputStream(uri)!!.use { ImageIO.write(sketch(), "png", it) }
        settle()
    }

    /** The page's script calls the JS bridge handler [name] with [json] in the web view that shows, as a page does. */
    fun bridge(name: String, json: String) {
        val web = roots().asReversed().firstNotNullOfOrNull { root -> all(root).firstOrNull { it is ArenaWebView && it.onScreen() } }
        (web as? ArenaWebView ?: error("no web page shows")).sendFromPage(name, json)
        settle()
    }

    private fun paint(g: java.awt.Graphics2D, view: View, x: Int, y: Int) {
        // A view faded out to alpha 0 (e.g. a header's info when it folds) is not seen.
        if (view.visibility != View.VISIBLE || view.alpha == 0f || view.width <= 0 || view.height <= 0) return
        fill(g, view.background, x, y, view.width, view.height)
        if (view is ImageView) fill(g, view.drawable, x + view.paddingLeft, y + view.paddingTop,
            view.width - view.paddingLeft - view.paddingRight, view.height - view.paddingTop - view.paddingBottom)
        // A picture (a loaded logo) and a view that draws itself (a chart, a bar) are drawn by the view, on the native canvas.
        val picture = view is ImageView && view.drawable.let { it != null && it !is ColorDrawable && it !is GradientDrawable }
        if (view !is ViewGroup && view !is TextView && (picture || drawsItself(view))) runCatching {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val pixels = IntArray(view.width * view.height).also { bitmap.getPixels(it, 0, view.width, 0, 0, view.width, view.height) }
            g.drawImage(BufferedImage(view.width, view.height, BufferedImage.TYPE_INT_ARGB).apply {
                setRGB(0, 0, view.width, view.height, pixels, 0, view.width) }, x, y, null)
        }
        // An empty input shows its hint in the hint colour.
        val shown = if (view is TextView) view.text.ifEmpty { view.hint ?: "" } else ""
        if (view is TextView && shown.isNotEmpty()) {
            // Text is measured here, not by the view: the host's text measuring gives no real widths.
            g.color = Color(if (view.text.isEmpty()) view.currentHintTextColor else view.currentTextColor, true)
            val size = view.textSize
            val avail = view.width - view.paddingLeft - view.paddingRight
            // A text that ellipsizes shows its first maxLines lines, the last one cut to fit and ending in "…".
            val cut = view.ellipsize != null && view.maxLines in 1 until Int.MAX_VALUE
            var lines = shown.toString().split("\n").flatMap { wrap(g, it, size, if (avail >= 100 || cut) avail else Int.MAX_VALUE) }
            if (cut && lines.size > view.maxLines) lines = lines.take(view.maxLines - 1) +
                lines[view.maxLines - 1].let { l -> (l.length downTo 0).map { l.take(it) + "…" }.first { it.length == 1 || width(g, it, size) <= avail } }
            val centred = view.gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL
            var baseline = if (lines.size == 1) y + view.height / 2 + (size * 0.35f).toInt() else y + view.paddingTop + size.toInt()
            for (line in lines) {
                val w = width(g, line, size)
                var cx = if (centred || w > avail) x + (view.width - w) / 2 else x + view.paddingLeft
                for (run in runs(line)) {
                    g.font = font(run).deriveFont(size)
                    g.drawString(run, cx, baseline)
                    cx += g.fontMetrics.stringWidth(run)
                }
                baseline += (size * 1.35f).toInt()
            }
        }
        // A group draws its children within its bounds (unless it does not clip them), moved by their translation:
        // pages, rows and panels moved off it don't show.
        val inside = if (view is ViewGroup && view.clipChildren) (g.create() as java.awt.Graphics2D).apply { clipRect(x, y, view.width, view.height) } else g
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            val c = view.getChildAt(i)
            paint(inside, c, x + c.left + c.translationX.toInt() - view.scrollX, y + c.top + c.translationY.toInt() - view.scrollY)
        }
    }

    private fun drawsItself(view: View) = generateSequence<Class<*>>(view.javaClass) { it.superclass }
        .takeWhile { !it.name.startsWith("android.") }.any { c -> c.declaredMethods.any { it.name == "onDraw" } }

    private fun fill(g: java.awt.Graphics2D, d: Drawable?, x: Int, y: Int, w: Int, h: Int) {
        if (d is DrawableContainer) return fill(g, d.current, x, y, w, h) // a state list: the state's drawable
        if (d is DrawableWrapper) { // e.g. an inset (a dialog window's panel): the drawable inside, where it lies
            val inner = d.drawable ?: return
            d.bounds = Rect(0, 0, w, h)
            return fill(g, inner, x + inner.bounds.left, y + inner.bounds.top, inner.bounds.width(), inner.bounds.height())
        }
        val color = when (d) {
            is ColorDrawable -> d.color
            is GradientDrawable -> d.color?.defaultColor
            else -> null
        } ?: return
        g.color = Color(color, true)
        if (d is GradientDrawable && d.shape == GradientDrawable.OVAL) g.fillOval(x, y, w, h) else g.fillRect(x, y, w, h)
    }

    private fun font(run: String): Font = if (latin.canDisplayUpTo(run) == -1) latin else cjk

    private fun width(g: java.awt.Graphics2D, text: String, size: Float): Int =
        runs(text).sumOf { g.getFontMetrics(font(it).deriveFont(size)).stringWidth(it) }

    private fun wrap(g: java.awt.Graphics2D, text: String, size: Float, max: Int): List<String> {
        val lines = mutableListOf(StringBuilder())
        for (ch in text) {
            if (lines.last().isNotEmpty() && width(g, lines.last().toString() + ch, size) > max) lines.add(StringBuilder())
            lines.last().append(ch)
        }
        return lines.map { it.toString() }
    }

    private fun runs(text: String): List<String> = text.fold(mutableListOf<StringBuilder>()) { acc, ch ->
        val kind = latin.canDisplay(ch)
        if (acc.isEmpty() || latin.canDisplay(acc.last().last()) != kind) acc.add(StringBuilder())
        acc.last().append(ch)
        acc
    }.map { it.toString() }

    fun close() {
        for (c in stack.asReversed()) runCatching { destroy(c.pause().stop()) }
        stack.clear()
        RxJavaPlugins.setScheduleHandler(null)
        RuntimeEnvironment.getApplication().unregisterReceiver(scanner)
        WebEngine.running = false
        server.stop()
        System.clearProperty(DomainState.PROP_API_DOMAIN)
        System.clearProperty(DomainState.PROP_SECOND_API)
        // The app's singletons outlive this Application: a consent left accepted would start the SDKs in the next one.
        AppBaseInfoManager.instance.markProtocolNotEnsured()
    }

    /**
     * The media store: each insert is a file in [dir] (named by its id and display name) to write and read, and a row
     * (id, display name, date added) to query, newest last (first by `DESC`); observers hear of each insert.
     */
    class MediaStoreStandIn : ContentProvider() {
        lateinit var dir: File
        private val files = HashMap<Long, File>()
        private val rows = ArrayList<Array<Any?>>()

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = files.size + 1L
            val name = values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
            // A new item: a file left by an earlier run under that name is replaced.
            files[id] = File(dir.apply { mkdirs() }, "$id-$name").apply { delete() }
            rows.add(arrayOf(id, name, System.currentTimeMillis() / 1000))
            println("-> gallery: ${files[id]}")
            return ContentUris.withAppendedId(uri, id).also { context!!.contentResolver.notifyChange(it, null) }
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val columns = listOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED)
            val item = uri.lastPathSegment?.toLongOrNull()
            return MatrixCursor(projection ?: columns.toTypedArray()).apply {
                for (row in if (sort?.endsWith("DESC") == true) rows.asReversed() else rows) {
                    if (item == null || row[0] == item) addRow(columnNames.map { row.getOrNull(columns.indexOf(it)) })
                }
            }
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[ContentUris.parseId(uri)] ?: throw FileNotFoundException("$uri"), ParcelFileDescriptor.parseMode(mode))

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * The web engine's part, which Robolectric's web view leaves out (robolectric.properties names this shadow), while a
     * host runs: each page a web view loads starts, reaches 100% and finishes, as on a device (a `javascript:` URL runs
     * in the page, no load, and leaves its URL); the view takes the frame it is laid out in, and the page fills it at the
     * screen's density.
     */
    @Implements(WebView::class)
    class WebEngine : ShadowWebView() {
        @RealObject
        lateinit var web: WebView
        private var page: String? = null

        @Implementation
        override fun loadUrl(url: String?, additionalHttpHeaders: Map<String, String>?) {
            super.loadUrl(url, additionalHttpHeaders)
            if (!running || url.isNullOrEmpty() || url.startsWith("javascript:")) return
            page = url
            Handler(Looper.getMainLooper()).post {
                webViewClient?.onPageStarted(web, url, null)
                webChromeClient?.onProgressChanged(web, 100)
                webViewClient?.onPageFinished(web, url)
                println("-> page loaded: $url")
            }
        }

        @Implementation
        override fun getUrl(): String? = if (running) page else super.getUrl()

        @Implementation
        protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int) = running && web.PrivateAccess().super_setFrame(left, top, right, bottom)

        @Implementation
        fun getScale() = if (running) web.resources.displayMetrics.density else 0f

        /** In CSS pixels. */
        @Implementation
        fun getContentHeight() = if (running) Math.ceil(web.height / getScale().toDouble()).toInt() else 0

        companion object {
            var running = false
        }
    }

    private companion object {
        const val JPUSH_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE"
        val latin: Font = font("fonts/DroidSans.ttf")
        val cjk: Font = font("fonts/DroidSansFallback.ttf")

        fun font(path: String): Font {
            System.setProperty("java.awt.headless", "true")
            return Host::class.java.classLoader.getResourceAsStream(path)!!.use { Font.createFont(Font.TRUETYPE_FONT, it) }
        }
    }
}
