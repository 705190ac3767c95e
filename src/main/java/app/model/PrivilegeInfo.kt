package app.model

data class PrivilegeInfo(
    @JvmField val title: String,
    @JvmField val items: List<PrivilegeItem>,
)
