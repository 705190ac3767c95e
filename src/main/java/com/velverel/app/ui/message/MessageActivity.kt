/*
 * Hosts the message list: it inflates its own layout, then commits a new MessageFragment into the
 * window's content container.
 */
package com.velverel.app.ui.message

import android.os.Bundle
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R

class MessageActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)

        supportFragmentManager.beginTransaction().replace(android.R.id.content, MessageFragment.newInstance()).commit()
    }
}
