/*
 * Opens a TopicFragment for a topic id taken from a deep link path or, failing that, from the ID
 * extra.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

import android.os.Bundle
import com.velverel.app.ui.BaseActivity
import util.StatusBarUtils
import java.util.regex.Pattern

class TopicListActivity : BaseActivity() {
    var topicId: Int? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightStatusBar(window, true)

        val uri = intent.data
        if (uri != null) {
            val path = uri.path ?: ""
            // find() matches anywhere in the path, so a path of /topic/42 or /x/topic/42/y gives
            // 42.
            val pattern = Pattern.compile("/topic/(\\d+)")
            val matcher = pattern.matcher(path)
            if (matcher.find()) {
                topicId = matcher.group(1)?.toInt()
            }
        }

        val transaction = supportFragmentManager.beginTransaction()
        val id =
            if (topicId != null) {
                topicId!!
            } else {
                // Without a matching path the ID extra is used, defaulting to 0 when absent.
                intent.getIntExtra("ID", 0)
            }
        val fragment = TopicFragment()
        val bundle = Bundle()

        fragment.arguments =
            bundle.apply {
                putInt("id", id)
            }
        // The fragment fills the activity's content view directly, with no layout of its own.
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }
}
