package account

/**
 * Marks the account data as due for a refresh the next time it is shown; the shelf tab sets it
 * each time its view is created.
 */
object AccountFlags {
    @Volatile
    var needsRefresh = false

    fun setRefresh(value: Boolean) {
        needsRefresh = value
    }
}
