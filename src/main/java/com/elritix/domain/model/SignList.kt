package com.elritix.domain.model

data class SignList(
    @JvmField val items: List<app.model.SignItem>,
    @JvmField val background: String?,
)
