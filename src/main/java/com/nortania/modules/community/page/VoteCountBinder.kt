/*
 * Fills the vote-success dialog's body by writing the response's blockCount into its voteCount
 * text. showVote builds one of these per vote response it gets.
 */
package com.nortania.modules.community.page

import android.view.View
import android.widget.TextView
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener
import com.nortania.modules.community.model.CommunityVoteResp
import com.nortania.sk.R

class VoteCountBinder(private val resp: CommunityVoteResp) : OnCreateBodyViewListener {
    override fun onCreateBodyView(view: View) {
        val voteCount = view.findViewById<TextView>(R.id.voteCount)
        voteCount.text = resp.blockCount
    }
}
