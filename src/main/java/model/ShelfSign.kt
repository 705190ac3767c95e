package model

data class ShelfSign(
    @JvmField val day: Int,
    @JvmField val reward: Int,
    @JvmField val items: List<app.model.SignItem>,
)
