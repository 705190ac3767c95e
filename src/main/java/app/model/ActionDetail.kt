package app.model

data class ActionDetail(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val desc: String,
    @JvmField val image: String,
    @JvmField val buttonText: String,
    @JvmField val dialogType: Int,
    @JvmField val areaType: Int,
    @JvmField val areaPoints: FloatArray,
    @JvmField val items: List<Any>,
    /** The link a confirm opens. */
    @JvmField val action: String = "",
    /** When the pop-up may show, in epoch seconds. */
    @JvmField val startTime: Long = 0L,
    @JvmField val endTime: Long = 0L,
    /** 1: shown once; 2: shown again after showInterval seconds. */
    @JvmField val showType: Int = 1,
    @JvmField val showInterval: Long = 0L,
) {
    @JvmField val books: List<Book> = items.filterIsInstance<Book>()
}
