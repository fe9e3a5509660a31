/*
 * Builds the message centre screen, hands its list to a presenter and re-renders whenever the
 * presenter pushes rows through showMessages. Both a row tap and the read-all button call
 * presenter.deleteGroup, with the group's type_id or with null, and a reported success triggers a
 * full reload of the groups.
 */
package com.nortania.modules.mine.business.message.page

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.mine.business.message.model.MessageGroupModel
import com.nortania.modules.mine.business.message.vhs.MessageGroupClickListener
import com.nortania.sk.R
import mine.message.presenter.MessageGroupPresenter

/**
 * 消息中心: the message groups; a tap marks its group read and opens its link, "全部已读" marks
 * every group read and reloads the list.
 */
class MessageCenterActivity : BusinessBaseActivity(), MessageCenterView, MessageGroupClickListener {

    /**
     * Shared with the RecyclerView; each showMessages call replaces its whole data list.
     */
    private val adapter = CommonSelfRefreshAdapter()
    private val presenter = MessageGroupPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_center)
        findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener { finish() }
        findViewById<TextView>(R.id.commonTopCount).text = "消息中心"
        findViewById<TextView>(R.id.messageReadAll).setIntervalClickListener { presenter.deleteGroup(null) }
        findViewById<RecyclerView>(R.id.messageGroupList).apply {
            layoutManager = LinearLayoutManager(this@MessageCenterActivity)
            adapter = this@MessageCenterActivity.adapter
        }
        presenter.attachView(this)
        presenter.loadGroups()
    }

    override fun showMessages(items: List<Any>) {
        adapter.setDataList(items)
    }

    override fun onReadSuccess() {
        // Nothing is patched locally; a success always refetches every group.
        presenter.loadGroups()
    }

    override fun onGroupClick(model: MessageGroupModel) {
        // The link opens right away, without waiting for the read call; the row's badge only
        // changes after onReadSuccess reloads the list.
        presenter.deleteGroup(model.type_id)
        SpecialUrlRouter.route(this, model.jump_url)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }
}
