/*
 * Sign-in items with an optional background, null when none is set.
 */
package com.elritix.domain.model

import app.model.SignItem

data class SignList(
    @JvmField val items: List<SignItem>,
    @JvmField val background: String?,
)
