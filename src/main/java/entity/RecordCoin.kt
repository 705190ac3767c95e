package entity

/** A row of `user_record`, keyed by [id]. */
class RecordCoin {
    var id: Int = 0
    var userId: Int = 0
}
