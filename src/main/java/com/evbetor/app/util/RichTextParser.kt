/*
 * Renders tagged markup in two calls: parseTags splits source into tokens, and buildSpannable,
 * called afterwards, turns them into styled text. An opening a or c tag becomes a token that
 * styles the next plain-text token as a link or a colored run, while closing tags add no token.
 * Link clicks reach listener through LinkSpan, so the listener can be set or changed after
 * building.
 */
package com.evbetor.app.util

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import kotlin.text.Regex

class RichTextParser(val source: String) {

    /**
     * Filled by parseTags and read by buildSpannable; each parse clears it first.
     */
    val tokens = ArrayList<TextToken>()
    var listener: StringResultCallback? = null

    /**
     * <a:key> ***** </a:>
     */
    fun parseTags() {
        tokens.clear()
        val matches = tagRegex.findAll(source)

        var end = 0
        for (match in matches) {
            // Text between the previous tag and this one becomes a plain token, so adjacent tags
            // add none.
            if (match.range.first > end) {
                val sub = source.substring(end, match.range.first)
                tokens.add(TextToken(0, "", sub))
            }
            end = match.range.last + 1
            // For <a:42> the groups are an empty close, type a and content 42. For </a:> close is
            // /, because an unmatched group reads as empty.
            val (close, type, content) = match.destructured

            // token types: 0 = plain text, 1 = link, 2 = color
            if (close.isEmpty()) {
                when (type) {
                    "a" -> tokens.add(TextToken(1, close, content))
                    "c" -> tokens.add(TextToken(2, close, content))
                }
            } else if (close == "/") {
                when (type) {
                    "a" -> {
                    }
                    "c" -> {
                    }
                }
            }
        }
        // The trailing text is always added, even when empty.
        val sub = source.substring(end)
        tokens.add(TextToken(0, "", sub))
    }

    fun buildSpannable(context: Context): SpannableStringBuilder {
        val builder = SpannableStringBuilder()

        // Applies only to the very next plain token and is cleared after it. A second opening tag
        // replaces one that was never used.
        var pendingTag: TextToken? = null
        for (token in tokens) {
            when (token.type) {
                0 -> {
                    if (null == pendingTag) {
                        builder.append(token.value)
                    } else {
                        val spannable = SpannableString(token.value)
                        if (pendingTag.type == 1) {
                            // A link uses the same color whether normal or pressed.
                            val defaultColor = Color.parseColor("#3900ff")
                            spannable.setSpan(
                                LinkSpan(this, pendingTag, defaultColor, defaultColor),
                                0,
                                spannable.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } else if (pendingTag.type == 2) {
                            // The color tag's content must be a string Color.parseColor accepts,
                            // such as #ff0000, or this call throws.
                            spannable.setSpan(
                                ForegroundColorSpan(Color.parseColor(pendingTag.value)),
                                0,
                                spannable.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        builder.append(spannable)
                        pendingTag = null
                    }
                }
                1, 2 -> pendingTag = token
            }
        }
        return builder
    }

    companion object {
        @JvmField
        val tagRegex = Regex("<(/)?\\s*([ac])\\s*:?\\s*([^><]*\\s*)>")
    }
}
