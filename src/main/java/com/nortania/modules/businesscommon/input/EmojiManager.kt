/*
 * Turns text containing bracketed emoji names such as "[赞]" into spannable text that shows
 * drawable images. One lazily created, synchronized singleton holds the fixed emoji list and a map
 * from each bracketed key to its emoji. Both static converters go through appendEmojis. It scans
 * characters and attaches an ImageSpan over each known key while leaving the key text in place.
 * replaceWithEmojis also searches by name first and then swaps each bracketed hit for
 * appendEmojis' output.
 */
package com.nortania.modules.businesscommon.input

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.device.DpiUtil
import com.nortania.sk.R
import java.util.regex.Matcher
import java.util.regex.Pattern

class EmojiManager private constructor() {
    /**
     * Order here sets the order in which replaceWithEmojis tries names; ids and keys should stay
     * unique, since a repeated key would overwrite the earlier map entry.
     */
    val emojis = ArrayList<Emoji>().apply {
        add(Emoji(1, "666", R.drawable.emoji_666))
        add(Emoji(2, "上车", R.drawable.emoji_shangche))
        add(Emoji(3, "反", R.drawable.emo_fan))
        add(Emoji(4, "顶", R.drawable.emo_ding))
        add(Emoji(5, "伤心", R.drawable.emo_shangxin))
        add(Emoji(6, "疑问", R.drawable.emo_yiwen))
        add(Emoji(7, "赞", R.drawable.emo_zan))
    }

    /**
     * Filled in init from emojis, keyed by the bracketed key, so a lookup must include both
     * brackets.
     */
    val emojiMap: HashMap<String, Emoji> = HashMap()

    /**
     * 最长emoji key的长度
     */
    var maxKeyLength = Int.MAX_VALUE
        /**
         * Read by appendEmojis to skip bracket groups too long to be any key.
         */
        private set

    init {
        for (emoji in emojis) {
            emojiMap[emoji.key] = emoji
        }
        // Matches the longest current key, "[666]" at 5 chars; the other keys are 3 or 4 chars, so
        // adding a longer name requires raising this or it will never match.
        maxKeyLength = 5
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EmojiManager()
        }

        /**
         * Returns the input unchanged when it has no '['. Each emoji name is compiled as a regex
         * and matched against the builder while it is being edited. This works because the
         * replacement text is the same key, so the length never changes and match positions stay
         * valid.
         */
        fun replaceWithEmojis(input: String): SpannableStringBuilder {
            val builder = SpannableStringBuilder(input)
            if (!input.contains("[")) {
                return builder
            }
            instance.emojis.forEach {
                val toBeReplaced = it.name
                val p: Pattern = Pattern.compile(toBeReplaced)
                val m: Matcher = p.matcher(builder)
                while (m.find()) {
                    // Index of the character before the name, which must be '['; for "a[赞]" the
                    // name matches at 2..3, so start is 1, end is 3 and the range 1..4 is
                    // replaced.
                    val start = m.start() -1
                    val end = m.end()
                    // 只替换被中括号包住的表情名
                    if (start >= 0 && builder[start].toString() == "["
                        && (builder.length-1) >= end && builder[end].toString() == "]") {
                        val builder2 = SpannableStringBuilder()
                        appendEmojis(builder2, it.key)
                        builder.replace(start, end+1, builder2)
                    }
                }
            }
            return builder
        }

        /**
         * 将含有[表情名]的字符串转成Emoji
         */
        fun toEmojiSpannable(input: String?): SpannableStringBuilder? {
            // Null or blank input yields null rather than an empty builder.
            return if (input.isNullOrBlank()) {
                null
            } else {
                val sb = SpannableStringBuilder()
                appendEmojis(sb = sb, input = input)
                sb
            }
        }

        /**
         * Appends to sb in place. The buffer collects text from a '[' up to the next ']', and only
         * that group is looked up as a key; all other characters pass straight through.
         */
        fun appendEmojis(sb: SpannableStringBuilder, input: String?) {
            if (input.isNullOrBlank()) {
                return
            }

            val emojiMap = instance.emojiMap
            val maxKeyLength = instance.maxKeyLength
            val context = ApplicationUtil.getGlobalContext()
            val tempStrBuilder = StringBuilder()
            input.forEach {
                when (it) {
                    '[' -> {
                        // A new '[' before any ']' means the earlier open group was not a key, so
                        // it is flushed as plain text.
                        if (tempStrBuilder.isNotEmpty()) {
                            sb.append(tempStrBuilder)
                            tempStrBuilder.clear()
                        }
                        tempStrBuilder.append(it)
                    }
                    ']' -> {
                        tempStrBuilder.append(it)
                        // "[赞]" is 3 chars and gets looked up, while "[hello]" at 7 chars is
                        // copied as plain text.
                        if (tempStrBuilder.length <= maxKeyLength) { // 中括号长度不能大于表情key的最大长度
                            val tempStr = tempStrBuilder.toString()
                            val image = emojiMap[tempStr]
                            if (image != null && context != null) {
                                val drawable: Drawable = context.resources.getDrawable(image.resId)
                                // Every emoji is drawn at a fixed 30 by 26 dp, whatever the
                                // drawable's own size.
                                drawable.setBounds(0, 0, DpiUtil.dp2px(30F), DpiUtil.dp2px(26F))
                                val imageSpan = ImageSpan(drawable)
                                sb.append(tempStr)
                                // The span covers only the key just appended, so the underlying
                                // text still reads "[赞]" when copied.
                                sb.setSpan(imageSpan, sb.length - tempStr.length, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else {
                                // An unknown key, or a missing global context, leaves the bracket
                                // group as literal text.
                                sb.append(tempStrBuilder)
                            }
                        } else {
                            sb.append(tempStrBuilder)
                        }
                        tempStrBuilder.clear()
                    }
                    else -> {
                        if (tempStrBuilder.isNotEmpty()) {
                            tempStrBuilder.append(it)
                        } else {
                            sb.append(it)
                        }
                    }
                }
            }
            // An unclosed trailing group such as "x[abc" is kept as typed.
            if (tempStrBuilder.isNotEmpty()) {
                sb.append(tempStrBuilder)
            }
        }
    }
}
