package group.deny.app.analytics

/** A page whose list items are reported under its own name (the exclusive channel tab). */
interface ItemSensorPage {
    fun getPageName(): String
}
