// Part of the backend stand-in (see ReaderServer.kt): popups and acts, ad settings (no ad network:
// every slot names none), check-ins, tasks, welfare, messages, app version and the report endpoints.
package server

import java.time.LocalDate

private fun act(cat: Catalog, a: Map<String, Any?>) = mapOf(
    "id" to (a["id"] as Number).toInt(), "title" to a["title"], "desc" to a["desc"], "url" to a["url"],
    "group_id" to 1, "start_time" to (a["start"] as Number).toInt(), "end_time" to (a["end"] as Number).toInt(),
    "update_time" to 0, "pop_position" to (a["position"] as Number).toInt(), "pop_type" to 1, "pop_relation_id" to 0,
    "image" to "${cat.baseUrl}cover/0.png", "icon" to "${cat.baseUrl}cover/0.png", "cancel_rect" to listOf(0.8, 0.0, 1.0, 0.1),
    "confirm_rect" to listOf(0.0, 0.2, 1.0, 1.0), "type" to 1, "event_id" to "act${(a["id"] as Number).toInt()}",
)

/** Acts running now at a popup position (0 = every position). */
private fun acts(cat: Catalog, position: Int) = cat.list("acts").filter {
    val start = (it["start"] as Number).toLong()
    val end = (it["end"] as Number).toLong()
    (position == 0 || (it["position"] as Number).toInt() == position) && start <= now() && (end == 0L || end >= now())
}

fun welfareRoutes(r: Routes, cat: Catalog, st: ServerState) {
    r.on("popup.adsense") { c ->
        val items = acts(cat, c.needInt("pop_position")).map { act(cat, it) }
        mapOf("data" to items, "total" to items.size)
    }
    r.on("popup.list") { c ->
        // On a first open every running act shows; later only those of the home position.
        val items = acts(cat, if (c.int("first_open") == 1) 0 else 17).map { act(cat, it) }
        mapOf("list" to items, "data" to items, "total" to items.size)
    }
    r.on("ads.list_new", "ads.unlogin_list_new") { c ->
        val user = if (c.path == "ads.list_new") c.login() else c.user
        val slots = cat.list("ad_slots")
        fun slot(id: String) = slots.firstOrNull { it["id"] == id }?.get("ad_id") ?: ""
        mapOf("user_id" to (user?.id ?: 0), "ads_configs" to listOf(mapOf(
            "vendor_code" to "none", "channel_code" to "none", "channel_name" to "No ad network", "ad_key" to "",
            "boot" to slot("splash"), "read" to slot("chapter_end"), "mine_top" to "", "mine_bottom" to "",
            "mine_reward" to slot("check_in"), "sex" to 0, "banner_id" to "", "book_shelf_id" to "",
            "book_shelf_charge_id" to "", "chapter_end_id" to slot("chapter_end"), "chapter_end_video_id" to "",
            "surprise_reward_id" to "", "read_reward_id" to "", "countdown_id" to "", "after_sign_id" to "",
            "chapter_end_reward_id" to "", "video_id" to slot("reward_item_list"),
        )), "list" to slots.map { it + ("display" to if (user?.isVip == true) 0 else (it["display"] as Number).toInt()) })
    }
    r.on("ads.config") { c ->
        mapOf("list" to cat.list("ad_slots").map { it + ("display" to if (c.user?.isVip == true) 0 else (it["display"] as Number).toInt()) })
    }
    r.on("report.ad_convert", "report.app_id", "report.installReferrer", "firebase.upload_id", "huawei.upload_id") { c ->
        c.user?.doneTasks?.add("report:${c.path}")
        mapOf("code" to 200, "message" to "Recorded")
    }
    r.on("version.update_tips", "version.tips") {
        // The latest published build, from store.json; the app compares it with its own.
        val data = cat.data["app_version"] as? Map<*, *>
        mapOf("version_code" to ((data?.get("version_code") as? Number)?.toInt() ?: 1),
            "version_name" to (data?.get("version_name") ?: "1.0"), "display_title" to "", "content" to "",
            "download_url" to "", "file_md5" to "", "file_size" to 0, "uploaded_type" to 0)
    }
}

internal fun today(): LocalDate = LocalDate.now()
