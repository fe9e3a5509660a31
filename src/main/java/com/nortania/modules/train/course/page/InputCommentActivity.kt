/*
 * Lets the user write a comment and pick a star rating for the course id passed in the courseId
 * extra, then posts it with CommentAddRequest. On success it broadcasts submit_comment_success on
 * LiveEventBus, hides the keyboard and finishes. A global layout listener tracks whether the soft
 * keyboard is up and scrolls the root layout so the bottom bar stays in view. The rating bar is
 * held at a minimum of one star.
 */
package com.nortania.modules.train.course.page

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.device.KeyboardUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.train.course.model.CommentAddRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class InputCommentActivity : BaseActivity() {
    /**
     * Holds the last keyboard state seen by the layout listener, so repeated layout passes with no
     * change return early.
     */
    private var keyboardUp : Boolean = false
    private var courseId : String? = null

    companion object {
        /**
         * A null course id is passed through and later sent as an empty video_id.
         */
        fun start(context : Context, courseId : String?) {
            val intent = Intent(context, InputCommentActivity::class.java)
            intent.putExtra("courseId", courseId)
            context.startActivity(intent)
        }
    }

    private fun watchKeyboard(rootLayout : View, bottomLayout : View) {
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                rootLayout.getWindowVisibleDisplayFrame(rect)
                val screenHeight = rootLayout.rootView.height
                val keypadHeight = screenHeight - rect.bottom
                // The keyboard counts as up when the strip hidden below the visible frame exceeds
                // a fifth of ScreenUtils.getScreenHeight(). For example, a root of 2000 with visible bottom 1200 hides
                // 800.
                val isKeyboardUpTemp = keypadHeight > ScreenUtils.getScreenHeight() / 5

                if (isKeyboardUpTemp == keyboardUp) {
                    return
                }

                if (isKeyboardUpTemp) {
                    keyboardUp = true
                    val location = IntArray(2)
                    bottomLayout.getLocationInWindow(location)
                    // Scrolls by how far the bottom bar's lower edge sits below the visible frame:
                    // a bar top of 1500, height 200 and visible bottom 1200 gives 500.
                    val scrollY = location[1] + bottomLayout.height - rect.bottom
                    rootLayout.scrollTo(0, scrollY)
                } else {
                    keyboardUp = false
                    rootLayout.scrollTo(0, 0)
                }
            }
        })
    }

    private fun submitComment() {
        val editText = findViewById<EditText>(R.id.commentEditView)
        val content = editText.text.toString()
        // Only zero-length text is rejected; text made of spaces passes and is sent.
        if (content.isEmpty()) {
            ArenaToast.toast("请填写评价")
            return
        }
        val ratingBar = findViewById<RatingBar>(R.id.comment_rating_edit)
        // The bar's rating is sent as it is, fractional or not, with no rounding.
        val score = ratingBar.rating

        HttpClient.getInstance().send(CommentAddRequest(courseId, content, score), object : BusinessCallback<BaseResponse?>() {
            // Only a non-empty business message is shown; an error without one ends silently and
            // the screen stays open.
            override fun onError(exception: Exception?, businessException: BusinessRequestException?) {
                val msg = businessException?.msg
                if (msg?.isNotEmpty() == true) {
                    ArenaToast.toast(msg)
                }
            }

            override fun onSuccess(response: BaseResponse?) {
                ArenaToast.toast("评论成功")
                LiveEventBus
                    .get<Any>("submit_comment_success")
                    .post("")
                // The keyboard is closed before finish() so it does not stay open as the activity
                // leaves.
                KeyboardUtil.hideKeyBoard(this@InputCommentActivity)
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_comment)
        courseId = intent.getStringExtra("courseId")
        val backBt = findViewById<FrameLayout>(R.id.commonTopFrame)
        backBt.setIntervalClickListener {
            finish()
        }

        val rootLayout = findViewById<FrameLayout>(R.id.commentRootLayout)
        val bottomLayout = findViewById<ConstraintLayout>(R.id.commentBottomLayout)
        watchKeyboard(rootLayout, bottomLayout)

        // Opening the keyboard is posted 100 ms later instead of run inside onCreate, and nothing
        // happens if the edit field is not found.
        findViewById<View>(R.id.commentRootLayout).postDelayed({
            findViewById<EditText>(R.id.commentEditView)?.let {
                KeyboardUtil.openKeyBoard(it)
            }
        }, 100)

        findViewById<RatingBar>(R.id.comment_rating_edit).setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener{
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                // Any change below one star, such as 0 or 0.5, is set back to 1f. The reset value
                // passes this check, so the reset does not repeat.
                if (rating < 1f) {
                    findViewById<RatingBar>(R.id.comment_rating_edit).rating = 1f
                }
            }
        })

        findViewById<TextView>(R.id.comment_publish_btn).setIntervalClickListener {
            submitComment()
        }
    }
}
