/*
 * Ignores the event and saves a show time of 0 for its id in the repository's database.
 */
package com.elritix.data


internal class UserActionDialogPageShowTimeHandler(
    private val repository: UserActionDialogDataRepository,
    private val id: Int
) : (Any) -> Unit {

    override fun invoke(event: Any) {
        repository.store.database.saveUserActionShowTime(id, 0)
    }
}
