/*
 * Holds the fragment manager and the optional Google and LINE ids that configure an AuthManager.
 */
package group.deny.snsauth

import androidx.fragment.app.FragmentManager

data class AuthBuilder(val fragmentManager: FragmentManager) {
    var googleClientId: String? = null
    var lineChannelId: String? = null

    override fun toString(): String = "Builder(fragmentManager=$fragmentManager)"
}
