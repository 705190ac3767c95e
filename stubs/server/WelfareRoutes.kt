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
        // Without first_open the app reads the pop-ups as data.data (PopupActListModel).
        val popups = items.map {
            mapOf("popup_id" to it["id"], "pop_jump_type" to it["type"], "pop_position" to it["pop_position"],
                "pop_detour_url" to it["url"], "pop_detour_type" to it["type"], "pop_image_url" to it["image"], "act_name" to it["title"])
        }
        mapOf("list" to items, "data" to mapOf("data" to popups), "total" to items.size)
    }
    r.on("ads.list_new", "ads.unlogin_list_new") { c ->
        val user = if (c.path == "ads.list_new") c.login() else c.user
        val slots = cat.list("ad_slots")
        fun slot(id: String) = slots.firstOrNull { it["id"] == id }?.get("ad_id") ?: ""
        mapOf("user_id" to (user?.id ?: 0), "data" to listOf(mapOf(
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
    r.on("report.ad_convert", "report.app_id", "report.installReferrer") { c ->
        c.user?.doneTasks?.add("report:${c.path}")
        mapOf("code" to 200, "message" to "Recorded")
    }
    // A device's push token, kept for the signed-in user under its service ("firebase", "huawei").
    r.on("firebase.upload_id", "huawei.upload_id") { c ->
        c.login().pushIds[c.path.substringBefore('.')] = c.str("push_id").orEmpty()
        mapOf("code" to 200, "message" to "Recorded")
    }
    // A task not done yet is "hang_in_the_air", as the welfare rows read it.
    fun taskState(u: User?, t: Map<String, Any?>): String {
        val id = (t["id"] as Number).toInt()
        return when {
            u == null -> "login"
            "claimed:$id:${today()}" in u.doneTasks -> "already_received"
            (t["type"] as Number).toInt() == 1 -> if (u.readSeconds >= (t["seconds"] as Number).toInt()) "receive" else "hang_in_the_air"
            t["ad"] == true -> "hang_in_the_air"
            "done:$id:${today()}" in u.doneTasks -> "receive"
            else -> "hang_in_the_air"
        }
    }
    fun taskJson(u: User?, t: Map<String, Any?>): Map<String, Any?> {
        val type = (t["type"] as Number).toInt()
        val max = (t["seconds"] as? Number)?.toInt()?.div(60) ?: 1
        val progress = if (type == 1) minOf(max, (u?.readSeconds ?: 0) / 60) else if (taskState(u, t) == "hang_in_the_air") 0 else 1
        return mapOf("id" to (t["id"] as Number).toInt(), "unit" to "coins", "reward_value" to (t["reward"] as Number).toInt(),
            "status_code" to taskState(u, t), "task_name" to t["name"], "desc" to "+${t["reward"]} bonus coins", "icon" to "${cat.baseUrl}cover/0.png",
            "max" to max, "progress" to progress, "progress_unit" to if (type == 1) "min" else "", "action_name" to "Go",
            "action" to if (type == 1) "sxapp://navigator/boutique" else "", "ad_type" to if (t["ad"] == true) 1 else 0, "ad_id" to "welfare_task",
            "url" to "", "deep_link" to "", "task_type" to type, "task_reuse_num" to 0, "task_finish_num" to progress,
            "task_seconds" to ((t["seconds"] as? Number)?.toLong() ?: 0L), "type" to type)
    }
    r.on("welfare.daily_new", "welfare.daily", "welfare.daily_new_reuse") { c ->
        val tasks = cat.list("tasks").map { taskJson(c.user, it) }
        mapOf("welfare_list" to tasks, "once_welfare_list" to emptyList<Any>(), "reuse_welfare_list" to emptyList<Any>())
    }
    r.on("task.finish", "task.finish_reuse", "freetask.dailyshare") { c ->
        // Marks a task done (e.g. shared); its reward is then claimed through welfare.receive.
        val u = c.login()
        val t = cat.list("tasks").firstOrNull { (it["id"] as Number).toInt() == c.int("id", 2) } ?: throw Errors.notFound("Task")
        if (t["ad"] == true || (t["type"] as Number).toInt() == 1) throw Errors.refused(8102, "This task is finished by doing it")
        u.doneTasks.add("done:${(t["id"] as Number).toInt()}:${today()}")
        mapOf("code" to 200, "message" to "Task finished")
    }
    r.on("welfare.receive", "welfare.receive_reuse") { c ->
        val u = c.login()
        val ids = (c.list("ids").ifEmpty { c.list("id") }).mapNotNull { it?.let { v -> Json.text(v).toIntOrNull() } }
        if (ids.isEmpty()) throw Errors.missing("id")
        var total = 0
        ids.forEach { id ->
            val t = cat.list("tasks").firstOrNull { (it["id"] as Number).toInt() == id } ?: throw Errors.notFound("Task $id")
            if (taskState(u, t) != "receive") throw Errors.refused(8103, "\"${t["name"]}\" has no reward to collect")
            u.doneTasks.add("claimed:$id:${today()}")
            total += (t["reward"] as Number).toInt()
            u.credit("task", 0, (t["reward"] as Number).toInt(), "Task: ${t["name"]}")
        }
        mapOf("code" to 200, "message" to "+$total bonus coins")
    }
    r.on("ads.finish_new", "ads.reward", "freetask.once", "freetask.get_read_gold") { c ->
        // No ad network stands behind the app's ads, so no ad was watched and nothing is earned.
        c.login()
        throw Errors.refused(8101, "No ad was shown, so there is no reward")
    }
    fun streak(u: User): Int {
        var day = if (today() in u.checkIns) today() else today().minusDays(1)
        var n = 0
        while (day in u.checkIns) { n++; day = day.minusDays(1) }
        return n
    }
    fun signList(u: User?): Map<String, Any?> {
        val rewards = (cat.data["sign_rewards"] as List<*>).map { (it as Number).toInt() }
        val days = u?.let { streak(it) } ?: 0
        val signedToday = u != null && today() in u.checkIns
        val cycleStart = if (signedToday) (days - 1) / 7 * 7 else days / 7 * 7
        return mapOf("continued" to days, "today_signed" to signedToday, "sign_in" to signedToday,
            "list" to rewards.mapIndexed { i, reward -> mapOf("day" to i + 1, "reward" to reward, "premium" to reward, "signed" to (cycleStart + i < days)) })
    }
    r.on("sign.continued_list") { c -> signList(c.user) }
    r.on("sign.continued", "user.sign") { c ->
        val u = c.login()
        if (today() in u.checkIns) {
            if (c.path == "sign.continued") return@on false
            throw Errors.refused(8001, "Already checked in today")
        }
        val rewards = (cat.data["sign_rewards"] as List<*>).map { (it as Number).toInt() }
        val reward = rewards[streak(u) % rewards.size]
        u.checkIns.add(today())
        u.credit("checkin", 0, reward, "Daily check-in")
        if (c.path == "sign.continued") true else mapOf("code" to 200, "message" to "+$reward bonus coins", "premium" to reward) + signList(u)
    }
    r.on("sign.continued2") { c ->
        val shelved = c.user?.shelf?.keys ?: emptySet()
        mapOf("title" to "Picked for you", "books" to cat.books.filter { it.id !in shelved }.take(3).map { cat.bookJson(it) })
    }
    /** A page pop-up as UserActionPopActionDetailModel reads it; show_type is the dialog's layout. */
    fun popDetail(p: Map<String, Any?>) = mapOf(
        "id" to (p["id"] as Number).toInt(), "title" to p["title"], "desc" to p["desc"], "action" to p["url"],
        "action_name" to p["button"], "start_time" to (p["start"] as Number).toInt(),
        "end_time" to ((p["end"] as Number).toLong().takeIf { it > 0 } ?: (now() + 24 * 3600)).toInt(),
        "update_time" to 0, "image" to "${cat.baseUrl}cover/0.png", "popup_weight" to 1,
        "isLoop" to (p["loop"] as Number).toInt(), "loop_time" to (p["loop_seconds"] as Number).toInt(),
        "show_type" to (p["type"] as Number).toInt(), "cancel_rect" to listOf(0.8, 0.0, 1.0, 0.1),
        "confirm_rect" to listOf(0.0, 0.2, 1.0, 1.0),
        "books" to (p["books"] as? List<*>).orEmpty().map { cat.book((it as Number).toInt()) }
            .map { cat.bookJson(it, mapOf("book_tags" to it.tags.joinToString(","))) },
        "pop_position" to p["page"], "action_condition" to "", "action_condition_num" to "",
        "event_id" to "popup${(p["id"] as Number).toInt()}", "group_id" to "1")
    /** The pop-ups running now on a page, by trigger (enter, exit, foreground). */
    fun pagePopups(page: String) = cat.list("page_popups").filter {
        it["page"] == page && (it["start"] as Number).toLong() <= now() &&
            ((it["end"] as Number).toLong() == 0L || (it["end"] as Number).toLong() >= now())
    }.associate { "${it["trigger"]}" to popDetail(it) }
    r.on("popup.all") {
        val pages = cat.list("page_popups").map { "${it["page"]}" }.distinct()
        mapOf("auto_pay" to false, "data" to pages.associateWith { mapOf("cost_text" to "", "data" to pagePopups(it)) })
    }
    r.on("popup.report") { c ->
        // The app asks for a page's pop-ups when the page opens; each request is kept.
        val page = c.need("pop_position")
        st.popupReports.add((c.user?.id ?: 0) to page)
        pagePopups(page)
    }
    r.on("report.error_submit", "report.book_content", "feedback.add_chapter_error", "feedback.add", "complaint.submit_save", "comment.complaint_save") { c ->
        val text = c.str("content") ?: c.str("feed_content") ?: c.str("type") ?: c.str("complaint_type") ?: throw Errors.missing("content")
        st.outbox.add("support" to "${c.path} from ${c.user?.id ?: "guest"}: $text")
        mapOf("code" to 200, "message" to "Thank you for the report", "number" to st.outbox.size, "is_shield" to 0, "status" to 1)
    }
    r.on("tokenizer.url") { c -> mapOf("url" to "${cat.baseUrl}h5/v1/share?key=${c.need("key")}") }
    r.on("version.update_tips", "version.tips") {
        // The latest published build, from store.json; the app compares it with its own.
        val data = cat.data["app_version"] as? Map<*, *>
        mapOf("version_code" to ((data?.get("version_code") as? Number)?.toInt() ?: 1),
            "version_name" to (data?.get("version_name") ?: "1.0"), "display_title" to "", "content" to "",
            "download_url" to "", "file_md5" to "", "file_size" to 0, "uploaded_type" to 0)
    }
}

internal fun today(): LocalDate = LocalDate.now()
