/*
 * Lets the user write a comment on the article at the intent's url and post it. A count out of 150
 * is shown as the user types. On publish the text is checked, then sent as an
 * ArticleCommentAddRequest tagged with this activity. On success, an ArticleCommentsModel built
 * from the logged-in user and the text is returned as the activity result under
 * key_publish_result. Requests still in flight are cancelled by that tag when the activity is
 * destroyed.
 */
package com.nortania.modules.businesscommon.article.comments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import com.nortania.common.time.DateUtil
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.KeyboardUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.simplecallback.SimpleTextWatcher
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.businesscommon.article.model.ArticleCommentAddRequest
import com.nortania.modules.businesscommon.article.model.ArticleCommentsModel
import com.nortania.modules.businesscommon.model.CommonUserModel
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import kotlinx.android.synthetic.main.activity_article_commet_publish.*

@Deprecated("评论改版")
class ArticleCommentPublishActivity : BusinessBaseActivity() {

    @BindIntentParam(key = "key_url")
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_commet_publish)
        initViews()
    }

    private fun initViews() {
        // Shows 0/150 before the first keystroke, because the watcher only fires when the text
        // changes.
        showLetterCount(0)

        this.publishCommentBack.setIntervalClickListener { finish() }
        this.publishCommentPublishBt.setIntervalClickListener { publishComment(publishCommentInput.text?.toString()) }
        this.publishCommentInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                showLetterCount(s?.length ?: 0)
            }
        })

        KeyboardUtil.openKeyBoard(this.publishCommentInput)
    }

    private fun showLetterCount(count: Int) {
        this.publishCommentLetterNum.text = "$count/$MAX_INPUT_COUNT"
    }

    private fun publishComment(content: String?) {
        // Null input is treated as an empty string, which checkContentValid then rejects.
        val commentToPublish = checkContentValid(content ?: "")
        if (commentToPublish == null) {
            ArenaToast.toast("请您输入正确的内容哦～")
            return
        }


        val request = ArticleCommentAddRequest(url, commentToPublish.toString())
        // setTag(this) pairs with HttpClient.cancel(this) in onDestroy.
        request.setTag(this)
        // On error only a toast is shown, and the screen stays open so the user can press publish
        // again.
        HttpClient.getInstance().send(request, object : BusinessCallback<Any?>() {
            override fun onSuccess(responseData: Any?) {
                ArenaToast.toast("审核通过后，其他人将会看到您的评论～")

                // 组装一个ArticleCommentsModel将发布的结果返回给上个界面
                buildResultAndFinish(commentToPublish)
            }

            override fun onError(error: Exception?, errorInfo: BusinessRequestException?) {
                ArenaToast.toast("发表失败")
            }
        })
    }

    private fun checkContentValid(content: CharSequence): CharSequence? {
        // Accepts 1 to 150 characters. For example, "hi" passes, while " \n" matches the blank
        // pattern and is rejected. Only spaces and newlines count as blank, so text made only of
        // tabs still passes.
        val isLetterLimitValid = content.length in 1..MAX_INPUT_COUNT
        val isEmpty = content.matches(Regex("[ \n]+"))
        if (!isLetterLimitValid || isEmpty) {
            return null
        } else {
            return content
        }
    }

    private fun buildResultAndFinish(commentToPublish: CharSequence?) {
        val resultModel = ArticleCommentsModel()
        // With no logged-in user the author fields stay null, but a result is still returned.
        val userModel: UserBaseInfoModel? = UserLoginManager.instance?.baseInfo
        resultModel.author = CommonUserModel().apply {
            this.avatar = userModel?.avatar
            this.nickName = userModel?.nickName
            this.role = userModel?.role
        }
        resultModel.comment = commentToPublish?.toString()
        // createTime is in seconds, as returned by DateUtil.currentSeconds().
        resultModel.createTime = DateUtil.currentSeconds()

        // The previous screen reads the model back from this intent under KEY_PUBLISH_RESULT, and
        // only when the result is RESULT_OK.
        val resultIntent = Intent().apply { putExtra(KEY_PUBLISH_RESULT, resultModel) }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }
}

/**
 * The same limit drives both the counter label and the length check in checkContentValid.
 */
private const val MAX_INPUT_COUNT = 150
private const val KEY_PUBLISH_RESULT = "key_publish_result"
