/*
 * Assigns each of HeaderAdapter.Holder's five view fields from source at construction, using
 * ButterKnifeUtils.find with the matching id and a field description. Four of the results go
 * through castView with the expected class, and mVipCard is stored as a plain View.
 */
package com.velverel.app.ui.vip.adapter

import android.view.View
import android.widget.TextView
import bindutils.ButterKnifeUtils
import butterknife.Unbinder
import net.lorrefen.sxyd.app.R
import de.hdodenhof.circleimageview.CircleImageView

class `HeaderAdapter$Holder_ViewBinding`(target: HeaderAdapter.Holder, source: View) : Unbinder {
    init {
        target.mAvatar = ButterKnifeUtils.castView(ButterKnifeUtils.find(source, R.id.avatar, "field 'mAvatar'"), R.id.avatar, "field 'mAvatar'", CircleImageView::class.java)
        target.mName = ButterKnifeUtils.castView(ButterKnifeUtils.find(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'", TextView::class.java)
        target.mTime = ButterKnifeUtils.castView(ButterKnifeUtils.find(source, R.id.vip_time, "field 'mTime'"), R.id.vip_time, "field 'mTime'", TextView::class.java)
        target.mStatus = ButterKnifeUtils.castView(ButterKnifeUtils.find(source, R.id.vip_status, "field 'mStatus'"), R.id.vip_status, "field 'mStatus'", TextView::class.java)
        // No castView step here, because mVipCard is typed View.
        target.mVipCard = ButterKnifeUtils.find(source, R.id.vip_card, "field 'mVipCard'")
    }

    override fun unbind() {}
}
