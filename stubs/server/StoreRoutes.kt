// Part of the backend stand-in (see ReaderServer.kt): the store's endpoints (home sections,
// channels, banners, lists, book detail, search, genres, rankings, topics, comments, gifts).
package server

internal fun Call.section() = int("section", int("section_id", 0))

private fun Catalog.inSection(section: Int) = books.filter { section == 0 || it.section == section }
    .ifEmpty { books }

/** The books of a store section from store.json: a fixed list, a genre, or a filter. */
private fun Catalog.sectionBooks(s: Map<String, Any?>, section: Int): List<Book> {
    val fixed = (s["books"] as? List<*>)?.map { book((it as Number).toInt()) }
    if (fixed != null) return fixed
    val all = books.filter { b ->
        when (s["filter"]) {
            "completed" -> b.status == 2
            "vip" -> b.vipOnly
            else -> b.genre.id == (s["genre"] as? Number)?.toInt()
        }
    }
    return all.filter { section == 0 || it.section == section }.ifEmpty { all }
}

private fun Catalog.banners(section: Int) = list("banners")
    .filter { section == 0 || (it["section"] as Number).toInt().let { s -> s == 0 || s == section } }
    .map { b ->
        val book = (b["book"] as? Number)?.toInt()?.let { book(it) }
        // The app opens a BOOK banner's book by its id and any other banner's link.
        mapOf("id" to (b["id"] as Number).toInt(), "name" to b["name"], "type" to if (book != null) "BOOK" else "LINK",
            "image" to (book?.let { cover(it) } ?: "${baseUrl}cover/0.png"),
            "link" to (b["link"] ?: "sxapp://navigator/book/${book?.id}"), "book_id" to book?.id)
    }

private fun Catalog.navigations() = list("navigations").map {
    mapOf("id" to (it["id"] as Number).toInt(), "title" to it["title"], "subtitle" to it["subtitle"],
        "icon" to "${baseUrl}cover/0.png", "tag" to "", "extra" to it["link"], "link" to it["link"])
}

/** A store section as StoreRecommendModel. */
private fun storeSection(cat: Catalog, s: Map<String, Any?>, section: Int): Map<String, Any?> {
    val id = (s["id"] as Number).toInt()
    return mapOf(
        "name" to s["name"], "title" to s["name"], "type" to (s["type"] as Number).toInt(), "pos_id" to id,
        "books" to cat.sectionBooks(s, section).map { cat.bookJson(it) }, "limit_time" to 0, "discount_time" to 0,
        "action_name" to "More", "action" to "sxapp://navigator/more/$id", "next_id" to 0, "show_type" to "${s["type"]}",
        "topics" to emptyList<Any>(), "banners" to emptyList<Any>(), "bookclass" to emptyList<Any>(),
        "channels" to emptyList<Any>(), "top_tags" to emptyList<Any>(), "navigations" to emptyList<Any>(),
    )
}

private fun selected(cat: Catalog, b: Book, type: String = "book") = mapOf(
    "type" to type, "book_id" to b.id, "desc" to b.intro, "title" to b.title, "section_type" to b.section,
    "cover" to cat.cover(b), "width" to 90, "height" to 120, "subclass_name" to b.genre.name, "ad_type" to "",
    "ad_link" to "", "read_num" to b.reads, "like" to b.reads / 10, "book_cover" to mapOf("vert" to cat.cover(b)),
    "book_status" to b.status, "book_words" to b.words, "vip_book_label" to if (b.vipOnly) 1 else 0, "trace_id" to "b${b.id}",
)

private fun <T> List<T>.page(offset: Int, limit: Int) = drop(offset.coerceAtLeast(0)).take(if (limit <= 0) 20 else limit)

private fun pagination(items: List<Any?>, total: Int, offset: Int) =
    mapOf("data" to items, "total" to total, "offset" to offset, "next_id" to "${offset + items.size}", "has_more" to (offset + items.size < total))

private fun rankValue(st: ServerState, b: Book, sort: Any?): Double = when (sort) {
    "score" -> b.score.toDouble()
    "updated" -> b.updated.toDouble()
    else -> (b.reads + (st.reads[b.id] ?: 0)).toDouble()
}

private fun commentJson(st: ServerState, c: Comment, viewer: User?): Map<String, Any?> = mapOf(
    "comment_id" to c.id, "comment_type" to if (c.parentId == 0) 1 else 2, "comment_target" to c.bookId,
    "comment_top" to 0, "comment_good" to 0, "parent_id" to c.parentId, "user_id" to c.userId, "comment_title" to "",
    "comment_content" to c.text, "comment_timeseconds" to c.time.toInt(), "comment_time" to java.time.Instant.ofEpochSecond(c.time).toString(),
    "comment_sender" to c.userId, "vote_num" to c.voters.size, "user_nick" to c.nick, "user_avatar" to (st.users[c.userId]?.avatar ?: ""),
    "is_vip" to (st.users[c.userId]?.isVip == true), "is_author" to false, "discount_vip" to false,
    "is_vote" to (viewer != null && viewer.id in c.voters),
    "reply" to st.comments.filter { it.parentId == c.id }.map { commentJson(st, it, viewer) },
)

fun storeRoutes(r: Routes, cat: Catalog, st: ServerState) {
    r.on("index.channelList") { mapOf("channels" to cat.list("channels").map { mapOf("id" to it["id"], "name" to it["name"]) }) }
    r.on("banner.indexV2", "banner.index") { cat.banners(it.section()) }
    r.on("index.navigation") { cat.navigations() }
    r.on("recommend.index", "recommend.index2", "recommend.get_vip_list") { c ->
        val section = c.section()
        val sections = cat.list("sections").filter { c.path != "recommend.get_vip_list" || it["filter"] == "vip" }
        sections.map { storeSection(cat, it, section) }
    }
    r.on("recommend.get_more") { c ->
        val id = c.need("tj_id").toIntOrNull()
        val s = cat.list("sections").firstOrNull { (it["id"] as Number).toInt() == id } ?: throw Errors.notFound("Section $id")
        storeSection(cat, s, c.section())
    }
    r.on("channel.index") { c ->
        val channel = c.need("channel_id")
        val name = cat.list("channels").firstOrNull { it["id"] == channel }?.get("name") ?: throw Errors.notFound("Channel $channel")
        mapOf("title" to name, "data" to cat.list("sections").filter { it["channel"] == channel }.map { storeSection(cat, it, 0) })
    }
    r.on("recommend.get") { c ->
        // Books of the reader's section they don't have on their shelf yet, most read first.
        val shelf = c.user?.shelf?.keys ?: emptySet()
        val books = cat.inSection(c.section()).filter { it.id !in shelf }.sortedByDescending { rankValue(st, it, "reads") }
        mapOf("name" to c.str("app_page"), "title" to "Recommended for you", "type" to 1, "limit_time" to 0, "pos_id" to 1,
            "data" to books.take(c.int("num", 6)).map { cat.bookJson(it) })
    }
    r.on("recommend.featured_index") { c ->
        val section = c.section()
        val offset = c.int("offset")
        val books = cat.inSection(section)
        mapOf(
            "recommend" to cat.list("sections").take(3).mapIndexed { i, s ->
                mapOf("id" to (s["id"] as Number).toInt(), "name" to s["name"], "subtitle" to "", "index" to i,
                    "type" to (s["type"] as Number).toInt(), "icon" to "", "banners" to cat.banners(section),
                    "books" to cat.sectionBooks(s, section).map { cat.bookJson(it) })
            },
            "books" to books.page(offset, c.int("limit", 10)).map { selected(cat, it) },
            "type" to 1, "section" to "$section", "offset" to offset + c.int("limit", 10), "limit" to c.int("limit", 10),
        )
    }
    r.on("recommend.featured", "recommend.featured_special") { c ->
        cat.genres.page(c.int("offset"), c.int("limit", 10)).map { g ->
            val books = cat.books.filter { it.genre.id == g.id }
            mapOf("type" to "genre", "name" to g.name, "books" to books.map { selected(cat, it) },
                "recs" to books.map { cat.bookJson(it) })
        }
    }
    r.on("recommend.rand_banner") { c ->
        cat.inSection(c.section()).filter { it.id != c.int("hidden_book") }.page(c.int("offset"), c.int("limit", 10)).map { selected(cat, it) }
    }
    r.on("index.guessyoulike") { c ->
        // Books sharing a genre with the shelf first, then the rest; never those already shelved.
        val shelf = c.user?.shelf?.keys ?: emptySet()
        val liked = shelf.mapNotNull { id -> cat.books.firstOrNull { it.id == id }?.genre?.id }.toSet()
        val vipChannel = c.str("channel_id") == "7"
        cat.books.filter { it.id !in shelf }
            .sortedByDescending { (if (it.genre.id in liked) 1 else 0) + (if (vipChannel && it.vipOnly) 2 else 0) }
            .page(c.int("offset"), c.int("limit", 10)).map { cat.bookJson(it) }
    }
    r.on("index.updateBookList") { c ->
        mapOf("title" to "Recently updated", "books" to cat.inSection(c.section()).sortedByDescending { it.updated }
            .page(c.int("offset"), c.int("limit", 10)).map { cat.bookJson(it) })
    }
    r.on("search.book_tags") { c ->
        val tags = c.list("tags").map { it.toString() } + listOfNotNull(c.str("keyword"))
        val found = cat.books.filter { b -> tags.any { t -> b.tags.any { it.equals(t, true) } || b.genre.name.equals(t, true) } }
        val offset = (c.int("page", 1) - 1) * 20
        pagination(found.page(offset, 20).map { cat.bookJson(it) }, found.size, offset)
    }
    r.on("book.show") { c ->
        val b = cat.book(c.needInt("book_id"))
        val u = c.user
        cat.bookJson(b, mapOf(
            "is_shelf" to (u?.shelf?.containsKey(b.id) == true), "comment_num" to st.comments.count { it.bookId == b.id },
            "user_tags" to (st.bookTags[b.id] ?: emptyList<String>()), "copyright" to b.author,
            "read_chapter_id" to (u?.readLog?.get(b.id)?.chapterId ?: b.chapters.first().id),
        ))
    }
    r.on("book.extention") { c ->
        val b = cat.book(c.needInt("book_id"))
        val log = c.user?.readLog?.get(b.id)
        mapOf("book_id" to b.id, "last_chapter_id" to b.chapters.last().id, "book_update" to b.updated,
            "has_update" to ((log?.chapterId ?: 0) < b.chapters.last().id), "read_chapter_id" to (log?.chapterId ?: 0),
            "vote_number" to st.comments.count { it.bookId == b.id }, "is_shelf" to (c.user?.shelf?.containsKey(b.id) == true))
    }
    r.on("book.batch") { c ->
        c.list("book_ids").mapNotNull { id -> cat.books.firstOrNull { it.id == Json.text(id!!).toIntOrNull() } }.map { cat.bookJson(it) }
    }
    r.on("book.hot_list") { c ->
        val b = cat.book(c.needInt("book_id"))
        mapOf("name" to "hot", "title" to "Readers also liked", "type" to 1, "limit_time" to 0, "pos_id" to 2,
            "data" to cat.books.filter { it.id != b.id }.sortedByDescending { (if (it.genre == b.genre) 1_000_000 else 0) + it.reads }
                .take(4).map { cat.bookJson(it) })
    }
    r.on("search.same_author") { c ->
        val b = cat.book(c.needInt("book_id"))
        cat.books.filter { it.author == b.author && it.id != b.id }.map { cat.bookJson(it) }
    }
    r.on("tag.add") { c ->
        val b = cat.book(c.needInt("book_id"))
        c.login()
        val tag = c.need("tag").trim()
        val tags = st.bookTags.getOrPut(b.id) { ArrayList() }
        if (tags.any { it.equals(tag, true) }) throw Errors.refused(1002, "That tag is already on this book")
        tags.add(tag)
        mapOf("code" to 200, "message" to "Tag added")
    }
    r.on("hotsearch.words") { c ->
        // Hot words from store.json, then the most searched; limited by "limit".
        val words = (cat.data["hot_words"] as List<*>).map { it.toString() }
        mapOf("words" to words.take(c.int("limit", words.size)))
    }
    r.on("search.hot_keyword") { (cat.data["hot_words"] as List<*>).map { it.toString() } }
    r.on("hotsearch.book") { c ->
        mapOf("books" to cat.inSection(c.section()).sortedByDescending { rankValue(st, it, "reads") }
            .take(c.int("limit", 5)).map { cat.bookJson(it) }, "pos_id" to 3)
    }
    r.on("search.multi", "search.book_name") { c ->
        val keyword = c.str("keyword") ?: c.str("book_name") ?: c.str("name")
        // Without a keyword the store's lists ask by filter: free=1 (books with free chapters, as
        // recommend.freelist), status (2 = completed), sort=3 (most read).
        val found = if (keyword == null && (c.int("free") == 1 || c.int("status") != 0 || c.int("sort") == 3))
            cat.inSection(c.section()).filter { b -> (c.int("free") != 1 || b.chapters.count { it.price == 0 } >= 2) && (c.int("status") == 0 || b.status == c.int("status")) }
                .sortedByDescending { rankValue(st, it, "reads") }
        else (keyword ?: c.need("keyword")).let { k -> cat.search(k, c.section()).ifEmpty { cat.search(k) } }
        // Pages count from 1; the app asks for its first page as page 0, which is page 1 too.
        val offset = c.int("offset", (c.int("page", 1) - 1).coerceAtLeast(0) * c.int("limit", 20))
        pagination(found.page(offset, c.int("limit", 20)).map { cat.bookJson(it) }, found.size, offset)
    }
    r.on("search.filters") {
        mapOf("class" to cat.genres.map { g -> mapOf("id" to g.id, "name" to g.name) },
            "status" to listOf(mapOf("id" to 1, "name" to "Ongoing"), mapOf("id" to 2, "name" to "Completed")))
    }
    r.on("recommend.tag_group_list") { c ->
        val section = c.section()
        mapOf("data" to listOf(mapOf("title" to "Genres", "item" to cat.genres.filter { section == 0 || it.section == section }
            .ifEmpty { cat.genres }.map { g ->
                mapOf("id" to g.id, "name" to g.name, "class_type" to "class", "image" to "${cat.baseUrl}cover/${cat.books.first { it.genre == g }.id}.png",
                    "book_num" to cat.books.count { it.genre == g })
            })))
    }
    r.on("book.classlist") { c ->
        val section = c.section()
        cat.genres.filter { section == 0 || it.section == section }.ifEmpty { cat.genres }.map { g ->
            mapOf("class_id" to g.id, "class_name" to g.name, "id" to g.id, "name" to g.name, "section_id" to g.section,
                "cover" to cat.cover(cat.books.first { it.genre == g }),
                "book_num" to cat.books.count { it.genre == g },
                "covers" to cat.books.filter { it.genre == g }.map { cat.cover(it) })
        }
    }
    r.on("book.list") { c ->
        // class_type "class" lists a genre; status 1/2 keeps ongoing/completed; order 1 = newest.
        val target = c.str("target_class_id")?.toIntOrNull()
        val status = c.int("status")
        var found = cat.books.filter { (target == null || target == 0 || it.genre.id == target) && (status == 0 || it.status == status) }
        if (c.str("class_type") == "free") found = found.filter { b -> b.chapters.all { it.price == 0 } }
        found = if (c.int("order") == 1) found.sortedByDescending { it.updated } else found.sortedByDescending { rankValue(st, it, "reads") }
        val offset = c.int("offset")
        pagination(found.page(offset, c.int("limit", 20)).map { cat.bookJson(it) }, found.size, offset)
    }
    r.on("recommend.freelist") { c ->
        val found = cat.books.filter { b -> b.chapters.count { it.price == 0 } >= 2 }
        pagination(found.page(c.int("offset"), c.int("limit", 20)).map { cat.bookJson(it) }, found.size, c.int("offset"))
    }
    r.on("bookRank.list", "rank.name") { c ->
        val tabs = cat.list("rankings").map { mapOf("id" to (cat.list("rankings").indexOf(it) + 1), "rank_id" to it["id"], "name" to it["name"], "title" to it["name"]) }
        if (c.path == "rank.name") tabs else mapOf("tabs" to tabs, "data" to tabs)
    }
    r.on("bookRank.book_list", "rank.list") { c ->
        val id = c.str("rank_id") ?: c.str("type") ?: "hot"
        val rank = cat.list("rankings").firstOrNull { it["id"] == id } ?: throw Errors.notFound("Ranking $id")
        val sorted = cat.inSection(c.section()).sortedByDescending { rankValue(st, it, rank["sort"]) }
        val limit = c.int("limit", 20)
        val offset = (c.int("page", 1) - 1) * limit
        val items = sorted.page(offset, limit).mapIndexed { i, b -> cat.bookJson(b, mapOf("rank" to offset + i + 1)) }
        if (c.path == "rank.list") items else mapOf("data" to items, "total" to sorted.size, "name" to rank["name"], "rank_id" to id)
    }
    fun topicJson(t: Map<String, Any?>) = mapOf(
        "id" to (t["id"] as Number).toInt(), "topic_id" to (t["id"] as Number).toInt(), "title" to t["title"], "name" to t["title"],
        "intro" to t["intro"], "desc" to t["intro"], "type" to (t["type"] as Number).toInt(),
        "books" to (t["books"] as List<*>).map { cat.bookJson(cat.book((it as Number).toInt())) },
        "image" to "${cat.baseUrl}cover/${(t["books"] as List<*>).first().let { (it as Number).toInt() }}.png",
        "created_at" to t["created_at"], "read_num" to (t["books"] as List<*>).sumOf { cat.book((it as Number).toInt()).reads },
    )
    r.on("topic.list", "topic.topic_book_list") { c ->
        val type = c.int("topic_type")
        cat.list("topics").filter { type == 0 || (it["type"] as Number).toInt() == type }.page(c.int("offset"), c.int("limit", 20)).map { topicJson(it) }
    }
    r.on("topic.relevant_list") { c ->
        val id = c.needInt("book_id")
        cat.list("topics").filter { t -> (t["books"] as List<*>).any { (it as Number).toInt() == id } }.map { topicJson(it) }
    }
    r.on("topic.get_book_list") { c ->
        val t = cat.list("topics").firstOrNull { (it["id"] as Number).toInt() == c.int("id") } ?: throw Errors.notFound("Topic")
        topicJson(t).let { it + mapOf("topic_list" to it["books"], "data" to it["books"]) }
    }
    r.on("topic.book") { c ->
        val t = cat.list("topics").firstOrNull { (it["id"] as Number).toInt() == c.int("id") } ?: cat.list("topics").first()
        val inTopic = (t["books"] as List<*>).map { (it as Number).toInt() }.toSet()
        mapOf("title" to "You may also like", "data" to cat.books.filter { it.id !in inTopic }.map { cat.bookJson(it) })
    }
    r.on("comment.list", "comment.book_detail_list") { c ->
        val bookId = c.needInt("comment_target")
        val all = st.comments.filter { it.bookId == bookId && it.parentId == 0 }
            .let { if (c.int("order") == 1 || c.int("list_type") == 1) it.sortedByDescending { x -> x.voters.size } else it.sortedByDescending { x -> x.time } }
        // comment.list pages by number from 1 (list_type 1 best, 2 newest); the detail list by offset
        val limit = c.int("limit", 20)
        val offset = if (c.path == "comment.list") (c.int("offset") - 1).coerceAtLeast(0) * limit else c.int("offset")
        val items = all.page(offset, limit).map { commentJson(st, it, c.user) }
        if (c.path == "comment.list") items else {
            // the detail page's list: up to three most-liked comments, then the others, newest first
            val hot = all.filter { it.voters.isNotEmpty() }.sortedByDescending { it.voters.size }.take(3)
            mapOf("hot_comments" to hot.map { commentJson(st, it, c.user) },
                "comments" to (all - hot.toSet()).sortedByDescending { it.time }.map { commentJson(st, it, c.user) })
        }
    }
    r.on("comment.post") { c ->
        val u = c.login()
        val bookId = c.str("book_id")?.toIntOrNull() ?: c.needInt("comment_target")
        cat.book(bookId)
        val text = (c.str("comment_content") ?: c.str("content") ?: c.need("message")).trim()
        if (text.length < 2) throw Errors.refused(1003, "The comment is too short")
        st.comments.add(Comment(st.comments.size + 1, bookId, u.id, u.nick, text, c.int("parent_id")))
        mapOf("code" to 200, "message" to "Comment posted")
    }
    r.on("comment.vote") { c ->
        val u = c.login()
        val comment = st.comments.firstOrNull { it.id == c.needInt("comment_id") } ?: throw Errors.notFound("Comment")
        if (!comment.voters.add(u.id)) comment.voters.remove(u.id)
        mapOf("code" to 200, "message" to if (u.id in comment.voters) "Liked" else "Like removed", "vote_num" to comment.voters.size)
    }
    r.on("comment.del") { c ->
        val u = c.login()
        val comment = st.comments.firstOrNull { it.id == c.needInt("comment_id") } ?: throw Errors.notFound("Comment")
        if (comment.userId != u.id) throw Errors.refused(1005, "You can only delete your own comments")
        st.comments.removeAll { it.id == comment.id || it.parentId == comment.id }
        mapOf("code" to 200, "message" to "Comment deleted")
    }
    r.on("reward.List") { cat.list("gifts").map { g -> g + ("img" to "${cat.baseUrl}cover/0.png") } }
    fun fans(bookId: Int) = st.gifts.filter { it["book_id"] == bookId }.groupBy { it["user_id"] as Int }
        .map { (uid, gs) -> uid to gs.sumOf { it["coin"] as Int } }.sortedByDescending { it.second }
    r.on("reward.reward_rank", "reward.ranking") { c ->
        val bookId = c.needInt("book_id")
        val fans = fans(bookId)
        val items = fans.take(c.int("limit", 3)).map { (uid, sum) ->
            mapOf("num" to sum, "user_id" to uid, "avatar_url" to (st.users[uid]?.avatar ?: ""), "name" to st.users[uid]?.nick)
        }
        // The signed-in reader's place among the book's fans, 0 when not among them.
        val userRanking = fans.indexOfFirst { it.first == c.user?.id } + 1
        mapOf("list" to items, "reward_num" to fans.sumOf { it.second }, "fuzzy_reward_num" to "${fans.sumOf { it.second }}", "total" to fans.size,
            "user_ranking" to userRanking)
    }
    r.on("reward.history") { c ->
        val bookId = c.needInt("book_id")
        st.gifts.filter { it["book_id"] == bookId }.reversed().drop(c.int("offset")).take(c.int("limit", 20)).map { g ->
            mapOf("user_id" to g["user_id"], "user_nick" to st.users[g["user_id"]]?.nick, "user_avatar" to st.users[g["user_id"]]?.avatar,
                "reward_num" to g["coin"], "prize_desc" to g["prize"], "reward_time" to g["time"])
        }
    }
    r.on("book.reward", "book.reward2") { c ->
        val u = c.login()
        val b = cat.book(c.needInt("book_id"))
        val gift = c.str("prize_id")?.let { p -> cat.list("gifts").firstOrNull { Json.text(it["prize_id"]!!) == p } ?: throw Errors.notFound("Gift") }
        val coins = gift?.let { (it["value"] as Number).toInt() } ?: c.needInt("coin")
        if (coins <= 0) throw Errors.missing("coin")
        u.spend(coins, "Gift to ${b.title}", b.id)
        st.gifts.add(mapOf("book_id" to b.id, "user_id" to u.id, "coin" to coins, "prize" to (gift?.get("desc") ?: "coins"), "time" to now()))
        mapOf("code" to 200, "message" to "Thank you for your gift", "coin" to u.coins, "premium" to u.bonus)
    }
    r.on("cr/report/bookClick", "cr/report/bookShow") { c ->
        c.str("book_id")?.toIntOrNull()?.let { if (c.path.endsWith("Click")) st.reads[it] = (st.reads[it] ?: 0) + 1 }
        emptyMap<String, Any>()
    }
}
