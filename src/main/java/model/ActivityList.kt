package model

data class ActivityList(
    @JvmField val items: List<app.model.ActivityItem>,
)
