/*
 * Serializable parameters passed to NoteInputDialog through the intent extra "model". The same
 * object is posted back when a note is saved.
 */
package com.nortania.modules.businesscommon.input

import java.io.Serializable

/**
 * NoteInputDialog 需要的参数
 */
class NoteInputDialogModel : Serializable {
    var matchTime: Long? = null
    var startName: String?= null
    var endName: String?= null
    var noteText: String?= null
    var shortcut_words: List<String>? = null
    /**
     * When true, the fragment shows endName first and labels startName with "(主)".
     */
    var needReverse=false
    var matchId: String? = null
    var sport_id: String? = null
}
