// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the bridge both web views share. It puts
// window.WebViewJavascriptBridge (registerHandler / callHandler) into each loaded page; the page's calls
// reach the native handler registered under that name, and answers travel back by call id.
package com.github.lzyzsd.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

final class BridgeCore {
    interface Script { void run(String script); }

    interface NativeHandler { void handle(String data, CallBackFunction reply); }

    static final String INTERFACE = "_jsbridge";
    private static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
        + "var n=0,cbs={},hs={};function s(d){return d==null?null:(typeof d=='string'?d:JSON.stringify(d))}"
        + "window.WebViewJavascriptBridge={init:function(){},registerHandler:function(k,h){hs[k]=h},"
        + "callHandler:function(k,d,c){var id='js_'+(n++);if(c)cbs[id]=c;" + INTERFACE + ".send(k,s(d),id)},"
        + "_reply:function(id,d){var c=cbs[id];if(c){delete cbs[id];c(d)}},"
        + "_invoke:function(k,d,id){var h=hs[k];if(h)h(d,function(r){" + INTERFACE + ".response(id,s(r))})}};"
        + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e)})();";

    private final Map<String, NativeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Script script;
    private int nextId;

    /** The object the page sees as window._jsbridge. */
    final Object pageInterface = new Object() {
        @JavascriptInterface
        public void send(String name, String data, String id) {
            main.post(() -> {
                NativeHandler handler = handlers.get(name);
                if (handler != null) handler.handle(data, answer -> run("WebViewJavascriptBridge._reply(" + q(id) + "," + q(answer) + ")"));
            });
        }

        @JavascriptInterface
        public void response(String id, String data) {
            main.post(() -> {
                CallBackFunction callback = callbacks.remove(id);
                if (callback != null) callback.onCallBack(data);
            });
        }
    };

    BridgeCore(Script script) { this.script = script; }

    void register(String name, NativeHandler handler) { handlers.put(name, handler); }

    /** Calls the page's handler [name]; its answer goes to [callback]. */
    void call(String name, String data, CallBackFunction callback) {
        String id = "native_" + (nextId++);
        if (callback != null) callbacks.put(id, callback);
        run("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._invoke(" + q(name) + "," + q(data) + "," + q(id) + ")");
    }

    /** Puts the bridge into the page that has just loaded. */
    void inject() { run(PAGE_SCRIPT); }

    private void run(String js) { script.run("javascript:" + js); }

    private static String q(String value) { return value == null ? "null" : JSONObject.quote(value); }
}
