package listener

/** Told when a banner (resource type, entity id, action) comes into view (true) or leaves it. */
typealias BannerVisibleChangeListener = (resourceType: String, entityId: String, action: String, visibility: Boolean) -> Unit
