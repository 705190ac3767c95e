/*
 * Title row for the welfare list that always reports view type 4.
 */
package com.velverel.app.ui.welfare

import com.chad.library.adapter.base.entity.MultiItemEntity

class WelfareTitleItem(val title: String) : MultiItemEntity {

    override fun getItemType(): Int = 4
}
