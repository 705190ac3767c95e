package model

data class RankingBookList(
    @JvmField val title: String,
    @JvmField val books: List<app.model.RankBook>,
)
