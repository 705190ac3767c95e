package com.velverel.app.ui.welfare

import com.chad.library.adapter.base.entity.MultiItemEntity
import model.WelfareTask

/** A day task's row (view type 1, with a progress bar while it runs). */
class WelfareDayItem : MultiItemEntity {
    var benefit: WelfareTask? = null

    override fun getItemType(): Int = 1
}

/** A one-off or repeatable task's row (view type 3). */
class WelfareMissionItem : MultiItemEntity {
    var benefit: WelfareTask? = null

    override fun getItemType(): Int = 3
}
