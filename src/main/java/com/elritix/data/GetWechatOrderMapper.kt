package com.elritix.data

import app.model.WechatPayOrder
import com.elritix.data.network.model.WechatPayModel

/**
 * Every call builds a new WechatPayOrder with its no-argument constructor.
 */
internal object GetWechatOrderMapper : (WechatPayModel) -> WechatPayOrder {
    override fun invoke(it: WechatPayModel): WechatPayOrder {
        // The payment details are not copied into the order
        return WechatPayOrder()
    }
}
