/*
 * Keeps one cached note string per user and event in the "note_cache" preference store, behind a
 * lazily created singleton.
 */
package com.nortania.modules.match.sp

import com.nortania.core.sp.PreferencesUtil

class NoteSpManager private constructor() {

    private val prefs: PreferencesUtil = PreferencesUtil.newInstance("note_cache")

    fun getCache(uid: String?, eid: String?): String? {
        // A null id returns null here and makes saveCache do nothing; otherwise the key joins both
        // ids after the prefix, e.g. uid u1 and eid e9 give note_cache_u1e9.
        if (eid == null || uid == null) {
            return null
        }
        return prefs.getNormalType("note_cache_$uid$eid", String::class.java, null)
    }

    fun saveCache(uid: String?, eid: String?, content: String) {
        if (eid == null || uid == null) {
            return
        }
        prefs.saveParam("note_cache_$uid$eid", content)
    }

    companion object {
        val instance: NoteSpManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NoteSpManager() }
    }
}
