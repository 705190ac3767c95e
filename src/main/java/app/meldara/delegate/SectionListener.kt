package app.meldara.delegate

import com.velverel.app.ui.meldara.adapter.Event

/** What the VIP tab's sections report: a tap on the VIP header (OPEN) or on a "more" link (MORE). */
interface SectionListener {
    fun onClick(type: Event, url: String?)
}
