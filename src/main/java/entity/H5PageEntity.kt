package entity

/** A row of `h5_config`: an H5 page and how often it may be shown. */
data class H5PageEntity(
    val id: Int,
    val userId: Int,
    val link: String,
    val showNum: Int,
    val displayNum: Int,
    val showTime: Int,
    val showTimeMax: Int,
    val clickPro: Int,
    val resumePro: Int,
    val rules: List<String>?,
    val lastShowTime: Int
)
