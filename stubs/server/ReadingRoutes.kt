// Part of the backend stand-in (see ReaderServer.kt): shelf, reading log, catalog, chapters (sent
// encrypted as cipher.ChapterCipher reads them), unlocking for coins, batch unlock, downloads and the
// end-of-book page.
package server

private fun balance(u: User?) = mapOf(
    "coin" to (u?.coins ?: 0), "bonus" to (u?.bonus ?: 0), "voucher" to 0, "premium" to (u?.bonus ?: 0),
    "dedicated_premium" to 0, "is_vip" to (u?.isVip == true),
)

private fun shelfBook(cat: Catalog, u: User, item: ShelfItem): Map<String, Any?> {
    val b = cat.book(item.bookId)
    val log = u.readLog[b.id]
    return cat.bookJson(b, mapOf("tid" to "${b.id}", "name" to b.title, "top" to item.top, "order" to item.order,
        "order_file" to 0.0, "add_time" to item.added, "isGive" to 0, "badge_text" to "", "badge_color" to "",
        "read_chapter_id" to (log?.chapterId ?: 0), "book_update" to b.updated))
}

private fun readLogJson(cat: Catalog, log: ReadLogItem): Map<String, Any?> {
    val b = cat.book(log.bookId)
    val ch = b.chapter(log.chapterId) ?: b.chapters.first()
    return mapOf("book_id" to b.id, "book_name" to b.title, "chapter_id" to ch.id, "chapter_title" to ch.title,
        "chapter_code" to b.chapters.indexOf(ch) + 1, "position" to log.position, "readtime" to log.time.toInt(),
        "book_cover" to mapOf("vert" to cat.cover(b)), "author_name" to b.author, "book_chapters" to b.chapters.size)
}

private fun Call.intList(vararg names: String): List<Int> = names.asSequence().map { list(it) }.firstOrNull { it.isNotEmpty() }
    ?.mapNotNull { it?.let { v -> Json.text(v).toIntOrNull() } } ?: emptyList()

/** The locked chapters from [begin] on that a batch of [count] would unlock, in order. */
private fun batch(st: ServerState, u: User?, b: Book, begin: Int, count: Int): List<Chapter> =
    b.chapters.filter { it.id >= begin && !st.isUnlocked(u, b, it) }.take(if (count <= 0) Int.MAX_VALUE else count)

private fun batchTips(st: ServerState, u: User?, b: Book, chapters: List<Chapter>): Map<String, Any?> {
    val origin = chapters.sumOf { it.price }
    val real = chapters.sumOf { st.priceFor(u, it) }
    return mapOf("start_chapter_title" to chapters.firstOrNull()?.title, "end_chapter_title" to chapters.lastOrNull()?.title,
        "count" to chapters.size, "origin_price" to origin, "real_price" to real, "if_discount_price" to if (real < origin) 1 else 0,
        "discount" to if (origin == 0) 1.0 else real.toDouble() / origin, "discount_relief" to "${origin - real}",
        "coin" to (u?.coins ?: 0), "premium" to (u?.bonus ?: 0), "dedicated_premium" to 0, "buy_vip_tips" to if (b.vipOnly) 1 else 0)
}

fun readingRoutes(r: Routes, cat: Catalog, st: ServerState) {
    fun chapterDetail(b: Book, ch: Chapter, u: User?, justUnlocked: Boolean): Map<String, Any?> {
        val i = b.chapters.indexOf(ch)
        return mapOf("chapter_id" to ch.id, "id" to ch.id, "book_id" to b.id, "chapter_title" to ch.title, "title" to ch.title,
            "chapter_code" to i + 1, "vip" to if (ch.price > 0) 1 else 0, "price" to st.priceFor(u, ch),
            "content" to ChapterSealer.encrypt(b.id, ch.id, ch.text), "expired" to 0, "subscribed" to if (justUnlocked) 1 else 0,
            "prev_chapter" to cat.chapterRef(b, b.chapters.getOrNull(i - 1)), "next_chapter" to cat.chapterRef(b, b.chapters.getOrNull(i + 1)),
            "word_count" to ch.text.split(Regex("\\s+")).size)
    }
    // Chapter text: free or unlocked chapters come back encrypted; a locked one is unlocked for
    // coins when auto_subscribe is 1 and the balance holds, else refused with the reason.
    // Chapter 0 is the book's first chapter (the reader asks for it on a book it has no position in).
    r.on("chapter2/*/*", "chapter/*/*") { c ->
        val b = cat.book(c.segmentInt(1))
        val ch = (if (c.segmentInt(2) == 0) b.chapters.firstOrNull() else b.chapter(c.segmentInt(2))) ?: throw Errors.notFound("Chapter")
        val u = c.user
        var unlockedNow = false
        val failure: ApiError? = try {
            if (!st.isUnlocked(u, b, ch)) {
                val user = c.login()
                if (c.int("auto_subscribe") != 1 && !b.vipOnly) throw Errors.refused(6004, "This chapter costs ${st.priceFor(u, ch)} coins")
                st.unlock(user, b, ch)
                unlockedNow = true
            }
            null
        } catch (e: ApiError) { if (e.code == 5001 || c.path.startsWith("chapter/")) throw e else e }
        if (c.path.startsWith("chapter/")) chapterDetail(b, ch, u, unlockedNow)
        else mapOf("code" to if (failure == null) 1 else 0, "error_code" to (failure?.code ?: 0),
            "message" to (failure?.message ?: "ok"), "chapter" to if (failure == null) chapterDetail(b, ch, u, unlockedNow) else
                chapterDetail(b, ch, u, false) + ("content" to ""), "balance" to balance(u))
    }
    r.on("chapter.encrypted", "chapter.free", "chapter_info/*/*") { c ->
        val b = cat.book(c.str("book_id")?.toIntOrNull() ?: c.segmentInt(1))
        val ch = b.chapter(c.str("chapter_id")?.toIntOrNull() ?: c.segmentInt(2)) ?: throw Errors.notFound("Chapter")
        if (!st.isUnlocked(c.user, b, ch)) throw Errors.refused(6004, "This chapter is locked")
        mapOf("content" to ChapterSealer.encrypt(b.id, ch.id, ch.text), "chapter_id" to ch.id, "book_id" to b.id)
    }
    r.on("book/*/simple_chapters", "book.chapters") { c ->
        val b = cat.book(c.str("book_id")?.toIntOrNull() ?: c.segmentInt(1))
        val all = if (c.int("sort") == 1) b.chapters.reversed() else b.chapters
        val items = all.drop(c.int("offset")).take(c.int("limit", 1000).let { if (it <= 0) 1000 else it }).map { ch ->
            mapOf("chapter_id" to ch.id, "id" to ch.id, "chapter_title" to ch.title, "title" to ch.title,
                "chapter_code" to b.chapters.indexOf(ch) + 1, "vip" to if (ch.price > 0) 1 else 0, "price" to st.priceFor(c.user, ch),
                "is_buy" to st.isUnlocked(c.user, b, ch), "words" to ch.text.split(Regex("\\s+")).size)
        }
        if (c.path == "book.chapters") mapOf("data" to items, "total" to b.chapters.size)
        else mapOf("id" to b.id, "chapter_count" to b.chapters.size, "chapters" to items)
    }
    r.on("chapter.ordered") { c ->
        val b = cat.book(c.needInt("book_id"))
        val u = c.user
        mapOf("book_id" to b.id, "chapter_ids" to b.chapters.filter { it.price > 0 && st.isUnlocked(u, b, it) }.map { it.id },
            "subscribed" to (u != null && b.vipOnly && u.isVip), "timestamp" to now())
    }
    r.on("book.free_info") { c ->
        val b = cat.book(c.needInt("book_id"))
        mapOf("book_id" to b.id, "free_chapters" to b.chapters.count { it.price == 0 }, "free_time" to 0, "end_time" to 0)
    }
    r.on("chapter.subscribe_tips") { c ->
        val b = cat.book(c.needInt("book_id"))
        val ch = b.chapter(c.needInt("chapter_id")) ?: throw Errors.notFound("Chapter")
        val u = c.user
        mapOf("book_id" to b.id, "chapter_id" to ch.id, "chapter_title" to ch.title, "origin_price" to ch.price,
            "price" to st.priceFor(u, ch), "real_price" to st.priceFor(u, ch), "coin" to (u?.coins ?: 0), "premium" to (u?.bonus ?: 0),
            "dedicated_premium" to 0, "is_vip_book" to if (b.vipOnly) 1 else 0, "is_vip" to if (u?.isVip == true) 1 else 0,
            "discount" to if (u?.hasDiscount == true) 1 else 0, "auto_subscribe" to if (u != null && b.id in u.autoSubscribe) 1 else 0,
            "is_buy" to st.isUnlocked(u, b, ch), "enough" to ((u?.coins ?: 0) + (u?.bonus ?: 0) >= st.priceFor(u, ch)))
    }
    r.on("user.surplus") { c -> balance(c.login()) }
    r.on("chapter.batch_list") {
        mapOf("data" to listOf(10, 20, 50, 0).map { n -> mapOf("count" to n, "title" to if (n == 0) "All remaining" else "Next $n chapters") })
    }
    r.on("chapter.batch_tips") { c ->
        val b = cat.book(c.needInt("book_id"))
        val begin = c.int("begin_chapter_id", c.int("chapter_id", b.chapters.first().id))
        val ids = c.intList("chapter_ids")
        batchTips(st, c.user, b, if (ids.isNotEmpty()) b.chapters.filter { it.id in ids && !st.isUnlocked(c.user, b, it) }
            else batch(st, c.user, b, begin, c.int("chapter_num", c.int("count", 0))))
    }
    r.on("chapter.batch3", "chapter.batch", "chapter.batch2") { c ->
        val u = c.login()
        val b = cat.book(c.needInt("book_id"))
        if (b.vipOnly && !u.isVip) throw Errors.refused(6002, "This book is for VIP members only")
        val ids = c.intList("chapter_ids", "chapters")
        val chapters = if (ids.isNotEmpty()) b.chapters.filter { it.id in ids && !st.isUnlocked(u, b, it) }
        else batch(st, u, b, c.int("begin_chapter_id", c.int("chapter_id", b.chapters.first().id)), c.int("chapter_num", c.int("count")))
        if (chapters.isEmpty()) throw Errors.refused(6005, "No locked chapters to unlock")
        u.spend(chapters.sumOf { st.priceFor(u, it) }, "Batch: ${chapters.size} chapters of ${b.title}", b.id)
        chapters.forEach { u.unlocked.add(b.id to it.id) }
        if (c.int("auto_subscribe") == 1) u.autoSubscribe.add(b.id)
        mapOf("code" to 200, "message" to "${chapters.size} chapters unlocked", "count" to chapters.size,
            "chapter_ids" to chapters.map { it.id }) + balance(u)
    }
    r.on("chapter.download_batch_tips") { c ->
        val b = cat.book(c.needInt("book_id"))
        val open = b.chapters.count { st.isUnlocked(c.user, b, it) }
        mapOf("book_id" to b.id, "count" to open, "total" to b.chapters.size, "locked" to b.chapters.size - open)
    }
    r.on("chapter.download_batch_list") { c ->
        val u = c.user
        val b = cat.book(c.needInt("book_id"))
        val begin = c.int("begin_chapter_id", b.chapters.first().id)
        val options = listOf(10, 20, 0).map { n ->
            val chapters = batch(st, u, b, begin, n)
            val origin = chapters.sumOf { it.price }
            val real = chapters.sumOf { st.priceFor(u, it) }
            mapOf("chapter_num" to n, "chapter_title" to (chapters.firstOrNull()?.title ?: ""), "chapter_code_desc" to
                if (n == 0) "All remaining" else "Next $n chapters", "count" to chapters.size, "discount" to 0,
                "discount_relief" to "${origin - real}", "if_discount_price" to if (real < origin) 1 else 0, "origin_price" to origin,
                "real_price" to real, "discount_desc" to "", "chapter_id" to (chapters.firstOrNull()?.id ?: 0))
        }.distinctBy { it["count"] }
        mapOf("data" to options, "whole_subscribe" to 0, "dedicated_premium" to 0)
    }
    r.on("readlog.get") { c ->
        val u = c.login()
        val log = u.readLog[c.needInt("book_id")] ?: throw Errors.notFound("Reading log")
        readLogJson(cat, log)
    }
    r.on("readlog.save", "readlog.batchsave") { c ->
        val u = c.login()
        val entries = (c.body as? Map<*, *>)?.get("books") as? List<*> ?: listOf(c.body ?: c.params)
        entries.forEach { e ->
            val m = e as? Map<*, *> ?: return@forEach
            val bookId = m["book_id"]?.let { Json.text(it).toIntOrNull() } ?: return@forEach
            val b = cat.book(bookId)
            val chapterId = m["chapter_id"]?.let { Json.text(it).toIntOrNull() } ?: b.chapters.first().id
            u.readLog.remove(bookId)
            u.readLog[bookId] = ReadLogItem(bookId, chapterId, m["position"]?.let { Json.text(it).toIntOrNull() } ?: 0)
            st.reads[bookId] = (st.reads[bookId] ?: 0) + 1
        }
        mapOf("code" to 200, "message" to "Saved")
    }
    r.on("readlog.pull") { c ->
        val u = c.login()
        val logs = u.readLog.values.sortedByDescending { it.time }
        val offset = c.str("next_id")?.toIntOrNull() ?: c.int("offset")
        val items = logs.drop(offset).take(c.int("limit", 20)).map { readLogJson(cat, it) }
        mapOf("data" to items, "total" to logs.size, "offset" to offset, "next_id" to "${offset + items.size}")
    }
    r.on("readlog.delete") { c ->
        val u = c.login()
        val ids = c.intList("books", "book_ids")
        if (ids.isEmpty()) throw Errors.missing("books")
        ids.forEach { u.readLog.remove(it) }
        mapOf("code" to 200, "message" to "Deleted")
    }
    r.on("report.reading") { c ->
        val u = c.login()
        val seconds = c.needInt("during").coerceIn(0, 3600)
        u.readSeconds += seconds
        val task = cat.list("tasks").first { (it["type"] as Number).toInt() == 1 }
        val done = u.readSeconds >= (task["seconds"] as Number).toInt()
        mapOf("status" to if (done) 1 else 0, "message" to if (done) "Reading task complete" else "Keep reading",
            "today_time" to u.readSeconds, "total_time" to u.readSeconds, "reward_time" to (task["seconds"] as Number).toInt())
    }
    r.on("shelf.save", "bookshelf.save") { c ->
        val u = c.login()
        val ids = c.intList("book_id", "book_ids", "tid").ifEmpty { throw Errors.missing("book_id") }
        if (c.path == "bookshelf.save" && c.int("status") == 0) ids.forEach { u.shelf.remove(it) }
        else ids.forEach { id -> cat.book(id); u.shelf.getOrPut(id) { ShelfItem(id, order = u.shelf.size.toDouble()) }.top = c.int("top") }
        mapOf("code" to 200, "message" to "Shelf updated", "count" to u.shelf.size)
    }
    r.on("shelf.delete") { c ->
        val u = c.login()
        c.intList("book_id", "book_ids").ifEmpty { throw Errors.missing("book_id") }.forEach { u.shelf.remove(it) }
        mapOf("code" to 200, "message" to "Removed", "count" to u.shelf.size)
    }
    r.on("shelf.sync") { c ->
        // Adds "save", removes "del", then answers with the whole cloud shelf.
        val u = c.login()
        c.intList("save").forEach { id -> cat.books.firstOrNull { it.id == id }?.let { u.shelf.getOrPut(id) { ShelfItem(id, order = u.shelf.size.toDouble()) } } }
        c.intList("del").forEach { u.shelf.remove(it) }
        u.shelf.values.map { shelfBook(cat, u, it) }
    }
    r.on("bookshelf.sync", "bookshelf.pull") { c ->
        // A push replaces the cloud shelf with the device's list (mode 1 merges); a pull reads it.
        val u = c.login()
        val pushed = (c.body as? Map<*, *>)?.get("list") as? List<*>
        if (c.path == "bookshelf.sync" && pushed != null) {
            val incoming = pushed.flatMap { e -> (e as? Map<*, *>)?.let { m -> (m["items"] as? List<*>)?.map { it as Map<*, *> } ?: listOf(m) } ?: emptyList() }
            if ((c.body as Map<*, *>)["mode"]?.let { Json.text(it) } != "1") u.shelf.clear()
            incoming.forEach { m ->
                val id = m["tid"]?.let { Json.text(it).toIntOrNull() } ?: return@forEach
                if (cat.books.none { it.id == id }) return@forEach
                u.shelf.getOrPut(id) { ShelfItem(id) }.apply {
                    top = m["top"]?.let { Json.text(it).toIntOrNull() } ?: 0
                    order = (m["order"] as? Number)?.toDouble() ?: order
                }
            }
        }
        mapOf("list" to u.shelf.values.sortedBy { it.order }.map { shelfBook(cat, u, it) }, "mode" to c.int("mode"))
    }
    r.on("bookshelf.gradeBook") { c ->
        // Books like those on the shelf, grouped by genre name; none once everything is shelved.
        val u = c.login()
        val shelved = u.shelf.keys
        cat.books.filter { it.id !in shelved && "dislike:${it.id}" !in u.doneTasks && (c.section() == 0 || it.section == c.section()) }
            .groupBy { it.genre.name }.mapValues { (_, bs) -> bs.map { cat.bookJson(it, mapOf("alias" to it.title, "author" to it.author,
                "description" to it.intro, "shelf_grade_id" to it.genre.id, "shelf_grade_name" to it.genre.name,
                "grade_reason" to "Popular in ${it.genre.name}")) } }
    }
    r.on("bookshelf.gradeDislike") { c ->
        val u = c.login()
        u.doneTasks.add("dislike:${cat.book(c.needInt("book_id")).id}")
        mapOf("code" to 200, "message" to "We'll show fewer books like this")
    }
    r.on("recommend.get_with_content") { c ->
        // The next book to read after finishing one, with its opening chapters; offset pages through them.
        val done = cat.book(c.needInt("book_id"))
        val candidates = cat.books.filter { it.id != done.id }.sortedByDescending { (if (it.genre == done.genre) 1_000_000 else 0) + it.reads }
        val b = candidates[c.int("offset") % candidates.size]
        val free = b.chapters.filter { it.price == 0 }.take(2)
        cat.bookJson(b, mapOf("num" to candidates.size, "total_rows" to candidates.size, "pos_id" to 4, "badge_text" to "",
            "recommend_text" to "Because you read ${done.title}", "continue_chapter_id" to (b.chapters.getOrNull(free.size)?.id ?: 0),
            "book_addon_icon" to "", "chapters" to free.map { mapOf("chapter_id" to it.id, "chapter_title" to it.title, "content" to it.text) }))
    }
    r.on("mn/getInfo") { mapOf("md5" to "", "list" to emptyList<Any>()) }
}
