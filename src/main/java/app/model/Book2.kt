package app.model

data class Book2(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val intro: String,
    @JvmField val category: String,
    @JvmField val wordCount: Int,
    @JvmField val status: Int,
    @JvmField val cover: model.BookCover,
    @JvmField val traceId: String = "",
)
