package app.model

data class ActResponse(
    @JvmField val list: List<ActItem>,
) {
    @JvmField val items: List<ActItem> = list
}
