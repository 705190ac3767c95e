package entity

/** A row of `search_history`. */
class SearchHistoryEntity {
    var id: Long? = null
    var keyword: String = ""
}
