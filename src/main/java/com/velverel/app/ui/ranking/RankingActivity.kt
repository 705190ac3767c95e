/*
 * Reads a section and a ranking type from the link that opened the screen and shows a
 * RankingFragment built from them over the window content.
 */
package com.velverel.app.ui.ranking

import android.os.Bundle
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R

class RankingActivity : BaseActivity() {

  private var section: String? = null
  private var type: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.ts_ranking_act)
    intent.data?.apply {
      section = getQueryParameter("section")
    }
    intent.data?.apply {
      // For the path /ranking/weekly/x the type is weekly; with no data or no match the type stays
      // empty.
      val matcher = Regex("/ranking/([^/]+)").toPattern().matcher(path ?: "")
      if (matcher.find()) {
        type = matcher.group(1) ?: ""
      }
    }
    val transaction = supportFragmentManager.beginTransaction()
    transaction.replace(android.R.id.content, RankingFragment.newInstance(section, type), null)
    transaction.commit()
  }
}
