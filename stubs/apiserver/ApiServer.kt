// Stand-in for the app's API server (the real one can't be had): answers each path on 127.0.0.1 from a
// folder of JSON files given at start, and logs every request it gets.
//   <data>/<path>@k=v&k2=v2.json answers a request whose params hold those values, before <data>/<path>.json;
//   {{k}} in an answer is replaced by the request's param k (left as it is when not sent);
//   <data>/<path>.json holding {code,msg,data} (only those keys, "code" among them) is sent as it is;
//   any other JSON is sent as the data of {"code":0,"msg":"ok","data":...};
//   a file that is not JSON is sent as it is; a path with no file answers HTTP 404 {"code":404,...}.
//   A PUT is an Aliyun OSS object upload (path /bucket/key): answered 200 with an ETag, its bytes not kept.
// A multipart/form-data body's text parts are params; a file part is kept in `files`, its param "<filename> (N bytes)".
// Each request is kept in `calls` and printed as one line: METHOD path {params}.
// Start: ApiServer.main(<data folder>, <port>) or, in-process, ApiServer(folder).start() (ephemeral port).
package apiserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.PrintStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class ApiServer(private val dataDir: File, port: Int = 0, private val log: PrintStream? = System.out) {

    class Call(val method: String, val path: String, val params: Map<String, Any?>, val headers: Map<String, String>,
               val files: Map<String, ByteArray> = emptyMap())

    val calls: MutableList<Call> = CopyOnWriteArrayList()
    private val gson: Gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port"

    init {
        server.createContext("/") { handle(it) }
    }

    fun start(): ApiServer {
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        if (ex.requestMethod == "PUT") return putObject(ex, path)
        val params = LinkedHashMap<String, Any?>(form(ex.requestURI.rawQuery))
        val raw = ex.requestBody.readBytes()
        val body = raw.toString(Charsets.UTF_8)
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val files = LinkedHashMap<String, ByteArray>()
        if (type.contains("json") && body.isNotBlank()) {
            params.putAll(gson.fromJson<Map<String, Any?>>(body, object : TypeToken<Map<String, Any?>>() {}.type))
        } else if (type.startsWith("multipart/form-data")) {
            multipart(raw, type.substringAfter("boundary="), params, files)
        } else {
            params.putAll(form(body))
        }
        val headers = ex.requestHeaders.mapValues { it.value.joinToString(",") }
        calls.add(Call(ex.requestMethod, path, params, headers, files))
        log?.println("${ex.requestMethod} $path ${gson.toJson(params)}")

        val file = answerFile(path.trim('/'), params)
        val inside = file.canonicalPath.startsWith(dataDir.canonicalPath + File.separator)
        var status = 200
        val answer = if (inside && file.isFile) {
            val text = Regex("""\{\{(\w+)}}""").replace(file.readText()) { params[it.groupValues[1]]?.toString() ?: it.value }
            val json = try {
                gson.fromJson(text, JsonElement::class.java)
            } catch (e: Exception) {
                null
            }
            if (json == null || json.isJsonObject && isEnvelope(json.asJsonObject)) text
            else gson.toJson(JsonObject().apply { addProperty("code", 0); addProperty("msg", "ok"); add("data", json) })
        } else {
            status = 404
            gson.toJson(mapOf("code" to 404, "msg" to "no data for $path"))
        }
        val bytes = answer.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** The first (by name) `<path>@k=v&k2=v2.json` whose values the request's params hold, else `<path>.json`. */
    private fun answerFile(path: String, params: Map<String, Any?>): File {
        val plain = File(dataDir, "$path.json")
        return plain.parentFile.listFiles { f -> f.name.startsWith(File(path).name + "@") && f.name.endsWith(".json") }
            ?.sortedBy { it.name }
            ?.firstOrNull { f ->
                form(f.name.substringAfter('@').removeSuffix(".json")).all { (k, v) -> params[k]?.toString() == v }
            } ?: plain
    }

    /** A multipart/form-data body: text parts into [params]; file parts into [files], and as "<filename> (N bytes)" into [params]. */
    private fun multipart(body: ByteArray, boundary: String, params: MutableMap<String, Any?>, files: MutableMap<String, ByteArray>) {
        for (part in String(body, Charsets.ISO_8859_1).split("--$boundary").drop(1).dropLast(1)) {
            val head = part.substringBefore("\r\n\r\n")
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val (name, file) = listOf("name", "filename").map { Regex("; $it=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty() }
            if (file.isEmpty()) params[name] = value.toString(Charsets.UTF_8)
            else params[name] = "$file (${value.size} bytes)".also { files[name] = value }
        }
    }

    /** An Aliyun OSS PutObject (path-style /bucket/key, as the SDK sends to an IP endpoint): logged, not kept. */
    private fun putObject(ex: HttpExchange, path: String) {
        val size = ex.requestBody.readBytes().size
        calls.add(Call("PUT", path, mapOf("size" to size), ex.requestHeaders.mapValues { it.value.joinToString(",") }))
        log?.println("PUT $path ($size bytes)")
        ex.responseHeaders.add("ETag", "\"${Integer.toHexString(path.hashCode())}\"") // sent as "Etag" (HttpServer's case)
        ex.sendResponseHeaders(200, -1)
        ex.close()
    }

    private fun isEnvelope(o: JsonObject) = o.has("code") && o.keySet().all { it in setOf("code", "msg", "data") }

    private fun form(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val kv = it.split('=', limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }

    companion object {
        /** args: data folder, port (0 or none: any free port). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ApiServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 0).start()
            println("ApiServer on ${server.url} serving ${File(args[0]).absolutePath}")
        }
    }
}
