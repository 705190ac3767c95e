/*
 * Reads the deep link in the intent and puts one fragment into the content view. Paths containing
 * /tagbooks open TagsFragment with a keyword and a section. Any other path opens StoreMoreFragment
 * with the number taken from /more/.
 */
package com.velverel.app.ui.bookstore.storemore

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.velverel.app.ui.BaseActivity
import java.util.regex.Pattern

/**
 * Deep link
 *
 * `/more/{book_list_id}` or `/tagbooks?keyword=...&section=...`
 */
class StoreMoreActivity : BaseActivity() {

    private var target: String = ""
    private var section: String = ""
    /**
     * With no intent data these defaults stand, so the more fragment opens with an empty id.
     */
    private var isMore: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let {
            val path = it.path ?: ""
            if (path.contains("/tagbooks")) {
                // A missing keyword becomes the text "null", because toString is called on a null
                // String.
                target = it.getQueryParameter("keyword").toString()
                // A missing section falls back to "1".
                section = it.getQueryParameter("section") ?: "1"
                isMore = false
            } else {
                // For /more/123 the digit group gives target "123". A path without a match leaves
                // target empty.
                val p = Pattern.compile("/more/(\\d+)")
                val m = p.matcher(path)
                if (m.find()) {
                    target = m.group(1) ?: ""
                }
                isMore = true
            }
        }

        if (isMore) {
            supportFragmentManager.commit {
                replace(android.R.id.content, StoreMoreFragment().apply {
                    arguments = Bundle().apply { putString("TJ_ID", target) }
                })
            }
        } else {
            supportFragmentManager.commit {
                replace(android.R.id.content, TagsFragment().apply {
                    arguments = bundleOf("keyword" to target, "section" to section)
                })
            }
        }
    }
}
