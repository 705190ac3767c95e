/*
 * Groups a mutable ArrayList of privileges under a title.
 */
package app.model

import model.Privilege

data class PrivilegeInfo(
    @JvmField val title: String,
    @JvmField val privileges: ArrayList<Privilege>,
)
