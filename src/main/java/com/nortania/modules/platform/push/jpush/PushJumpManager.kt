/*
 * Turns a JPush payload into navigation. The two public entry points parse a JSON string into a
 * type and a value object, and dispatchPush then picks an open* handler by type. Each handler
 * reads its ids from the value object and calls a router, and some also log an "event_push"
 * analytics event. Parsing failures are swallowed, so bad input yields either no navigation or a
 * handler call with missing ids. Callers reach it through the lazily created shared instance.
 */
package com.nortania.modules.platform.push.jpush

import android.content.Context
import app.router.ArticleRouter
import app.nav.SpecialUrlRouter
import app.router.ballcircle.BallCircleRouter
import app.router.match.MatchRouter
import app.analytics.EventTracker
import app.router.UserHomeRouter
import org.json.JSONObject

class PushJumpManager {

    companion object {
        /**
         * Created once on first access; the SYNCHRONIZED lazy mode makes concurrent first calls
         * share one instance.
         */
        val instance: PushJumpManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PushJumpManager()
        }
    }

    private fun dispatchPush(type: String?, value: JSONObject?, context: Context) {
        when {
            // A missing type (absent key or failed parse) does nothing, and so does any type
            // string not listed here.
            type == null -> return
            // Football and basketball pushes share one handler, which branches later on sport_id
            // rather than on the type.
            type == "match" || type == "match_basket" -> openMatch(context, value)
            type == "user" -> openUser(context, value)
            type == "article" -> openArticle(context, value)
            type == "ball_circle" -> openBallCircle(context, value)
            type == "link" -> openLink(context, value)
            type == "dv_article" -> openDvArticle(context, value)
        }
    }

    private fun openArticle(context: Context, jsonObject: JSONObject?) {
        var articleId: String? = null
        // Each key is read only if present, so a null value object leaves both ids null and the
        // router is still called.
        val articleUrl = if (jsonObject != null && jsonObject.has("article_url")) jsonObject.getString("article_url") else null
        if (jsonObject != null && jsonObject.has("article_id")) {
            articleId = jsonObject.getString("article_id")
        }
        ArticleRouter.openArticleDetail(context, articleUrl)
        val eventKeyValue = HashMap<String, String>()
        eventKeyValue.put("module_name", "文章")
        eventKeyValue.put("item_type", "article_id")
        // Missing ids are logged as empty strings, since the event map holds non-null values.
        eventKeyValue.put("item_id", articleId ?: "")
        eventKeyValue.put("item_url", articleUrl ?: "")
        EventTracker.instance.trackEventByName("event_push", eventKeyValue)
    }

    private fun openBallCircle(context: Context, jsonObject: JSONObject?) {
        val id = if (jsonObject != null && jsonObject.has("ball_circle_id")) jsonObject.getString("ball_circle_id") else null
        BallCircleRouter.openBallCircleDetail(context, id)
    }

    private fun openDvArticle(context: Context, jsonObject: JSONObject?) {
        if (jsonObject != null && jsonObject.has("article_id")) {
            jsonObject.getString("article_id")
        }
    }

    private fun openLink(context: Context, jsonObject: JSONObject?) {
        // The url, possibly null, is handed as is to SpecialUrlRouter.
        val url = if (jsonObject != null && jsonObject.has("url")) jsonObject.getString("url") else null
        SpecialUrlRouter.route(context, url)
    }

    private fun openMatch(context: Context, jsonObject: JSONObject?) {
        var sportId: String? = null
        val matchId = if (jsonObject != null && jsonObject.has("match_id")) jsonObject.getString("match_id") else null
        if (jsonObject != null && jsonObject.has("sport_id")) {
            sportId = jsonObject.getString("sport_id")
        }
        // Only sport_id "1" logs an analytics event. "2" opens basketball without one, and any
        // other or missing sport_id does nothing. Example: value {"match_id":"42","sport_id":"2"}
        // opens the basketball match with id "42".
        when (sportId) {
            "1" -> {
                MatchRouter.openSoccerMatch(context, matchId)
                val eventKeyValue = HashMap<String, String>()
                eventKeyValue.put("module_name", "赛事")
                eventKeyValue.put("item_type", "match_id")
                eventKeyValue.put("item_id", matchId ?: "")
                EventTracker.instance.trackEventByName("event_push", eventKeyValue)
            }
            "2" -> MatchRouter.openBasketballMatch(context, matchId)
        }
    }

    private fun openUser(context: Context, jsonObject: JSONObject?) {
        val uid = if (jsonObject != null && jsonObject.has("uid")) jsonObject.getString("uid") else null
        UserHomeRouter.openUserHome(context, uid)
        val eventKeyValue = HashMap<String, String>()
        eventKeyValue.put("module_name", "用户")
        eventKeyValue.put("item_type", "uid")
        eventKeyValue.put("item_id", uid ?: "")
        EventTracker.instance.trackEventByName("event_push", eventKeyValue)
    }

    fun handlePushPayload(payload: String?, context: Context) {
        var type: String? = null
        var jsonObject: JSONObject? = null
        try {
            // Expected shape is {"type": "...", "value": {...}}; a null payload parses as an empty
            // object and so dispatches nothing.
            var original = JSONObject(payload ?: "{}")
            if (original.has("type")) {
                type = original.getString("type")
            }
            if (original.has("value")) {
                // getJSONObject throws if value is not an object; type is already set by then, so
                // the handler still runs with a null value.
                jsonObject = original.getJSONObject("value")
            }
        } catch (e: Exception) {
        }
        dispatchPush(type, jsonObject, context)
    }

    // The type and value are nested in the JSON string held by "n_extras".
    fun handleNotificationExtras(extras: String?, context: Context) {
        var type: String? = null
        var jsonObject: JSONObject? = null
        try {
            var original: JSONObject? = null
            original = JSONObject(extras ?: "{}")
            if (original.has("n_extras")) {
                // n_extras is a string holding a second JSON document, so it is parsed again.
                // Example: {"n_extras":"{\"type\":\"user\",\"value\":{\"uid\":\"7\"}}"} dispatches
                // to openUser with uid "7".
                val nExtras = original.getString("n_extras")
                val extraJson = JSONObject(nExtras ?: "{}")
                if (extraJson.has("type")) {
                    type = extraJson.getString("type")

                }
                if (extraJson.has("value")) {
                    jsonObject = extraJson.getJSONObject("value")
                }
            }
        } catch (e: Exception) {
        }
        dispatchPush(type, jsonObject, context)
    }


}
