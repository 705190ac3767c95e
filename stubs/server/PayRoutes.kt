// Part of the backend stand-in (see ReaderServer.kt): coin packages, orders, store purchase checks,
// VIP, the discount card, coupons and the spending records. Nothing is granted for free: a charge
// call only pays out for an order this server made that the store recorded as paid (which only a
// test's own call to ServerState.recordStorePurchase does), and VIP state lives only here.
package server

private const val DAY = 24 * 3600L

// Amounts from store.json come as decimals (100.0): shown as whole numbers.
private fun n(v: Any?) = (v as? Number)?.toInt() ?: 0

private fun product(p: Map<String, Any?>, channel: String) = mapOf(
    "id" to (p["id"] as Number).toInt(), "product_id" to p["product_id"], "channel_sku_id" to p["product_id"],
    "price" to (p["price"] as Number).toInt(), "origin_price" to (p["price"] as Number).toInt(), "currency" to "USD",
    "coin" to ((p["coins"] as? Number)?.toInt() ?: 0), "premium" to ((p["bonus"] as? Number)?.toInt() ?: 0),
    "days" to ((p["days"] as? Number)?.toInt() ?: 0), "name" to (p["title"] ?: "${n(p["coins"])} coins"), "title" to (p["title"] ?: "${n(p["coins"])} coins"),
    "subtitle" to if (n(p["bonus"]) > 0) "${n(p["bonus"])} bonus" else "", "channel" to channel,
    "channel_code" to channel, "code" to channel, "total" to (p["price"] as Number).toInt(),
)

private fun orderJson(o: Order, u: User?) = mapOf(
    "id" to o.id, "order_id" to o.id, "product_id" to o.productId, "sku" to o.productId, "channel_code" to o.channel,
    "channel_id" to 1, "channel" to o.channel, "price" to o.price, "total_price" to o.price, "currency" to "USD", "status" to o.status,
    "status_desc" to listOf("Waiting for payment", "Paid", "Cancelled")[o.status], "pay_type" to o.kind, "pay_url_xml" to "",
    "google_purchase_token" to (o.purchaseToken ?: ""), "created_at" to o.created, "pay_time" to if (o.status == 1) now() else 0,
    "goods_id" to o.productId, "coin" to (u?.coins ?: 0), "premium" to (u?.bonus ?: 0), "count" to 1,
)

fun payRoutes(r: Routes, cat: Catalog, st: ServerState) {
    fun allProducts() = cat.list("coin_products").map { it + ("kind" to "coins") } +
        cat.list("vip_products").map { it + ("kind" to "vip") } + cat.list("discount_products").map { it + ("kind" to "discount") }
    fun findProduct(id: String) = allProducts().firstOrNull { it["product_id"] == id } ?: throw Errors.notFound("Product $id")
    fun channels(exclude: Int = 0) = cat.list("payment_channels").filter { (it["id"] as Number).toInt() != exclude }.mapIndexed { i, ch ->
        mapOf("id" to (ch["id"] as Number).toInt(), "platform" to ch["code"], "name" to ch["name"], "status" to 1,
            "default_channel" to if (i == 0) 1 else 0, "pay_type" to ch["pay_type"], "channel_code" to ch["code"], "discount_title" to "")
    }

    r.on("channel.list") { mapOf("data" to channels(), "bounce_pay_free" to false) }
    r.on("charge.channel_pay_list") { c ->
        mapOf("list" to channels(c.int("not_in_channel")), "data" to channels(c.int("not_in_channel")), "banners" to emptyList<Any>(),
            "forbid_channel" to emptyList<Any>(), "products" to cat.list("coin_products").map { product(it, "googleplay") })
    }
    r.on("charge.list", "charge.chapterItem") { c ->
        val channel = c.str("channel_code") ?: "googleplay"
        // WeChat Pay and Alipay sell in yuan, every other channel in dollars; the model reads the
        // price as a decimal amount and the currency under "code".
        val currency = if (channel == "weixin" || channel == "alipay") "CNY" else "USD"
        val items = cat.list("coin_products").map { p ->
            val price = ((if (currency == "CNY") p["price_cny"] else p["price"]) as Number).toInt()
            mapOf("id" to "${n(p["id"])}", "type" to "product", "attributes" to product(p, channel) + mapOf(
                "price" to "%d.%02d".format(price / 100, price % 100), "currency" to currency, "code" to currency,
                "resource_id" to "${(p["id"] as Number).toInt()}", "spend" to "$price", "novel" to "${(p["coins"] as Number).toInt()}",
                "tax_price" to price, "introduce" to "${n(p["coins"])} coins" + if (n(p["bonus"]) > 0) " + ${n(p["bonus"])} bonus" else ""))
        }
        mapOf("data" to items, "list" to items, "banner" to emptyMap<String, Any>())
    }
    r.on("charge.info_by_product_id") { c -> product(findProduct(c.need("product_id")), c.str("channel_code") ?: "googleplay") }
    r.on("order.create") { c ->
        val u = c.login()
        val p = findProduct(c.need("product_id"))
        val channel = c.str("channel_code") ?: "googleplay"
        val o = Order("R${now()}${st.orders.size + 1}", u.id, p["product_id"] as String, p["kind"] as String, channel,
            (p["price"] as Number).toInt(), c.str("book_id"))
        st.orders[o.id] = o
        orderJson(o, u)
    }
    r.on("order.cancel") { c ->
        val u = c.login()
        val o = st.orders[c.need("order_id")]?.takeIf { it.userId == u.id } ?: throw Errors.notFound("Order")
        if (o.status == 0) o.status = 2
        mapOf("code" to 200, "message" to "Order ${o.id}: ${listOf("waiting", "paid", "cancelled")[o.status]}")
    }
    r.on("order.latest_query") { c ->
        val u = c.login()
        val o = st.orders.values.lastOrNull { it.userId == u.id && it.channel == (c.str("channel_code") ?: it.channel) }
            ?: throw Errors.notFound("Order")
        orderJson(o, u)
    }
    // The store purchase check: the signed-in user's own open order for this product, and a
    // purchase token the store recorded as paid for it; each token pays out once.
    r.on("charge.google", "charge.huawei", "charge.google_subscribe") { c ->
        val u = c.login()
        val productId = c.need("product_id")
        val token = c.need("purchase_token")
        val done = st.orders.values.firstOrNull { it.purchaseToken == token }
        if (done != null) {
            if (done.userId != u.id || done.productId != productId) throw Errors.refused(9103, "This purchase belongs to another order")
            return@on orderJson(done, u) + mapOf("code" to 200, "message" to "Already credited")
        }
        val o = st.orders.values.lastOrNull { it.userId == u.id && it.productId == productId && it.status == 0 }
            ?: throw Errors.refused(9102, "No open order for $productId")
        if (!st.storePaid(productId, token)) throw Errors.refused(9101, "The store has no payment for this purchase")
        o.status = 1
        o.purchaseToken = token
        o.paidAt = now()
        val p = findProduct(productId)
        when (o.kind) {
            "coins" -> u.credit("charge", (p["coins"] as Number).toInt(), (p["bonus"] as Number).toInt(), "Bought $productId")
            "vip" -> u.vipExpiry = maxOf(u.vipExpiry, now()) + (p["days"] as Number).toLong() * DAY
            "discount" -> u.discountExpiry = maxOf(u.discountExpiry, now()) + (p["days"] as Number).toLong() * DAY
        }
        u.messages.add(mapOf("id" to u.messages.size + 1, "title" to "Payment received", "content" to "Thank you! Order ${o.id} for $productId is paid.", "time" to now()))
        orderJson(o, u) + mapOf("code" to 200, "message" to "Payment credited")
    }
    r.on("charge.weixin", "charge.alipay", "charge.paypal") { c ->
        c.login()
        throw Errors.refused(9104, "This payment channel is not available")
    }
    fun vipInfo(u: User?) = mapOf("is_vip" to (u?.isVip == true), "vip_state" to (u?.isVip == true), "expiry_time" to (u?.vipExpiry ?: 0L),
        "vip_expiry" to (u?.vipExpiry ?: 0L), "days_left" to if (u?.isVip == true) ((u.vipExpiry - now()) / DAY).toInt() + 1 else 0,
        "user_id" to (u?.id ?: 0), "is_open" to (u?.isVip == true),
        "desc" to if (u?.isVip == true) "VIP member" else "Become a VIP",
        "member_desc" to if (u?.isVip == true) "Every VIP book is open to you" else "Read every VIP book, no ads")
    r.on("myvip.simple") { c -> vipInfo(c.user) }
    r.on("myvip.detail") { c -> vipInfo(c.login()) + ("privileges" to listOf("Read every VIP book", "No ads")) }
    r.on("charge.vip_list", "product.vip") { c ->
        val channel = c.str("channel_code") ?: "googleplay"
        // The VIP page reads each plan's price as a decimal amount, and each privilege as a title and an icon.
        val list = cat.list("vip_products").map { product(it, channel) + ("price" to "%d.%02d".format((it["price"] as Number).toInt() / 100, (it["price"] as Number).toInt() % 100)) }
        val privileges = listOf("Read every VIP book", "No ads")
        mapOf("data" to list, "list" to list, "items" to list, "privilege_info" to mapOf("title" to "VIP privileges",
            "items" to privileges, "privileges" to privileges.map { mapOf("title" to it, "cover" to "") }), "vip" to vipInfo(c.user))
    }
    r.on("vip.pick_daily_premium", "vip.pick_daily_premium2") { c ->
        // VIP members collect a daily bonus once a day while their VIP lasts.
        val u = c.login()
        if (!u.isVip) throw Errors.refused(6002, "Daily bonus coins are for VIP members")
        if ("vip_daily:${today()}" in u.doneTasks) throw Errors.refused(8001, "Today's bonus was already collected")
        u.doneTasks.add("vip_daily:${today()}")
        u.credit("vip_daily", 0, 10, "VIP daily bonus")
        mapOf("code" to 200, "message" to "+10 bonus coins", "premium" to 10, "total_premium" to u.bonus,
            "days_left" to ((u.vipExpiry - now()) / DAY).toInt() + 1, "status" to 1)
    }
    fun discountInfo(u: User?): Map<String, Any?> {
        val p = cat.list("discount_products").first()
        val saved = u?.ledger?.filter { it["kind"] == "cost" }?.sumOf { -((it["coin"] as Int) + (it["premium"] as Int)) } ?: 0
        return mapOf("is_bought" to (u?.hasDiscount == true), "expiry_time" to (u?.discountExpiry ?: 0L), "discount" to (p["discount"] as Number).toInt(),
            "discount_desc" to p["title"], "product_id" to p["product_id"], "price" to (p["price"] as Number).toInt(), "currency" to "USD",
            "average_reduction" to 0, "total_reduction_coin" to if (u?.hasDiscount == true) saved * (p["discount"] as Number).toInt() / 100 else 0,
            "total_reduction_replace_text" to "", "buy_image_url" to "", "bought_image_url" to "", "rule_desc" to "Chapter prices are reduced while the card lasts.",
            "discount_rank" to emptyList<Any>(), "privileges" to emptyList<Any>())
    }
    // The account page's card state reads is_bought and is_expiry as 0/1.
    r.on("mydiscount.simple") { c ->
        val card = discountInfo(c.user)
        val bought = (c.user?.discountExpiry ?: 0L) > 0L
        card + mapOf("is_bought" to if (bought) 1 else 0, "expiry_time" to (c.user?.discountExpiry ?: 0L),
            "is_expiry" to if (bought && (c.user?.discountExpiry ?: 0L) <= now()) 1 else 0, "desc" to card["discount_desc"])
    }
    // What the card saved: each chapter bought while it lasted, with the coins it took off.
    r.on("user.cost_reduction") { c ->
        val u = c.login()
        val pct = (cat.list("discount_products").first()["discount"] as Number).toInt()
        val rows = if (u.hasDiscount) u.ledger.filter { it["kind"] == "cost" } else emptyList()
        val list = rows.map { mapOf("reductionCoin" to -((it["coin"] as Int) + (it["premium"] as Int)) * pct / 100, "date" to (it["time"] ?: now())) }
        discountInfo(u) + mapOf("chapter_count" to rows.size, "list" to list)
    }
    r.on("mydiscount.detail") { c ->
        discountInfo(c.login()) + mapOf("privileges" to listOf(mapOf("title" to "${(cat.list("discount_products").first()["discount"] as Number).toInt()}% off every paid chapter", "cover" to "")),
            "banner" to mapOf("image" to "", "link" to ""),
            "tj" to mapOf("name" to "Read with your card", "pos_id" to 0, "books" to cat.books.take(3).map { cat.bookJson(it) }))
    }
    // The card's sales page reads the price as a decimal amount, and its rule.
    r.on("product.discount2") { c ->
        val channel = c.str("channel_code") ?: "googleplay"
        val p = cat.list("discount_products").first()
        val list = cat.list("discount_products").map { product(it, channel) }
        mapOf("items" to list, "data" to list) + discountInfo(c.user) + mapOf("price" to "%d.%02d".format(n(p["price"]) / 100, n(p["price"]) % 100),
            "rule" to "${p["title"]}. Chapter prices are reduced while the card lasts.")
    }
    r.on("prize.use_prize_list") { c ->
        val u = c.login()
        val status = c.int("user_status")
        val list = u.coupons.filter { status == 0 || it["status"] == status - 1 }
        mapOf("data" to list.drop(c.int("offset")).take(c.int("limit", 20)), "total" to list.size)
    }
    r.on("prize.use_prize") { c ->
        val u = c.login()
        val coupon = u.coupons.firstOrNull { it["id"] == c.needInt("id") } ?: throw Errors.notFound("Coupon")
        if (coupon["status"] != 0) throw Errors.refused(8002, "This coupon was already used or has expired")
        if ((coupon["expiry_time"] as Long) < now()) { coupon["status"] = 2; throw Errors.refused(8003, "This coupon has expired") }
        coupon["status"] = 1
        u.credit("coupon", 0, coupon["reward_value"] as Int, "Coupon: ${coupon["prize_name"]}")
        // The app's popup reads the coupon's title, what it gave and its expiry.
        mapOf("code" to 200, "message" to "Coupon used: +${coupon["reward_value"]} bonus coins", "reward_value" to coupon["reward_value"],
            "title" to coupon["prize_name"], "desc" to "+${coupon["reward_value"]} bonus coins", "expire_time" to coupon["expiry_time"])
    }
    r.on("user.charge") { c ->
        val u = c.login()
        // One row per paid order, as PurchaseDetailModel reads it: the product, the amount paid as
        // a decimal, the time in seconds, and the coins it bought.
        st.orders.values.filter { it.userId == u.id && it.status == 1 }.reversed().drop(c.int("offset")).take(c.int("limit", 20)).map { o ->
            val p = findProduct(o.productId)
            orderJson(o, u) + mapOf("product_name" to (p["title"] ?: "${n(p["coins"])} coins"), "description" to "Order ${o.id}",
                "price" to "%d.%02d".format(o.price / 100, o.price % 100), "date" to "${o.paidAt}", "type" to 1, "rule" to "",
                "coin" to ((p["coins"] as? Number)?.toInt() ?: 0), "points" to ((p["bonus"] as? Number)?.toInt() ?: 0))
        }
    }
    r.on("user.premium", "user.premium_more") { c ->
        val u = c.login()
        u.ledger.filter { (it["premium"] as Int) > 0 }.reversed().drop(c.int("offset")).take(c.int("limit", 20))
            .map { it + mapOf("premium_num" to it["premium"], "reason" to it["note"], "add_time" to it["time"],
                // The names PremiumModel reads: what the bonus came from, how much, and when.
                "title" to it["note"], "number" to it["premium"], "total_number" to it["premium"], "premium_content" to it["note"],
                "book_url_text" to "", "created_time" to it["time"], "end_time" to 0, "gived_count" to it["premium"]) }
    }
    r.on("user.reward") { c ->
        val u = c.login()
        st.gifts.filter { it["user_id"] == u.id }.reversed().drop(c.int("offset")).take(c.int("limit", 20)).mapIndexed { i, g ->
            mapOf("id" to i + 1, "cost_time" to (g["time"] as Long).toInt(), "cost_coin" to g["coin"], "cost_premium" to 0,
                "book_id" to g["book_id"], "book_name" to cat.book(g["book_id"] as Int).title, "prize_desc" to g["prize"])
        }
    }
    r.on("user.cost_list") { c ->
        val u = c.login()
        u.ledger.filter { it["kind"] == "cost" && (it["book_id"] as Int) > 0 }.groupBy { it["book_id"] as Int }.map { (bookId, rows) ->
            cat.bookJson(cat.book(bookId), mapOf("cost_coin" to rows.sumOf { -(it["coin"] as Int) }, "cost_premium" to rows.sumOf { -(it["premium"] as Int) },
                "chapter_num" to rows.size, "cost_time" to (rows.maxOf { it["time"] as Long }).toInt()))
        }.drop(c.int("offset")).take(c.int("limit", 20))
    }
    r.on("user.cost_detail", "user.batch_detail") { c ->
        val u = c.login()
        val bookId = c.needInt("book_id")
        // The book's own rows are paged (the offset counts this book's records only).
        u.ledger.filter { it["kind"] == "cost" && it["book_id"] == bookId }.reversed().drop(c.int("offset")).take(c.int("limit", 20)).map {
            it + mapOf("cost_coin" to -(it["coin"] as Int), "cost_premium" to -(it["premium"] as Int),
                "chapter_title" to (cat.book(bookId).chapter(it["chapter_id"] as Int)?.title ?: it["note"]), "cost_time" to it["time"],
                // CostDetailModel's names (one unlock) and BatchSubscribeDetailModel's (its chapter).
                "book_name" to cat.book(bookId).title, "content" to it["note"], "price" to -(it["coin"] as Int) - (it["premium"] as Int),
                "total_cost" to -(it["coin"] as Int) - (it["premium"] as Int), "create_time" to it["time"], "type" to 1,
                "display_price" to "${-(it["coin"] as Int) - (it["premium"] as Int)}", "free" to 0,
                "section_id" to it["chapter_id"], "sort" to it["chapter_id"], "read_time" to it["time"])
        }
    }
    r.on("charge.task_list") { c ->
        val acts = cat.list("acts")
        val from = c.str("next_id")?.toIntOrNull() ?: 0
        val page = acts.drop(from).take(c.int("limit", 10)).map { a ->
            // The act's own times where the data gives them; an open one runs from a week ago to a month from now.
            val start = (a["start"] as Number).toLong().takeIf { it > 0 } ?: (now() - 7 * DAY)
            val end = (a["end"] as Number).toLong().takeIf { it > 0 } ?: (now() + 30 * DAY)
            mapOf("event_id" to (a["id"] as Number).toInt(), "event_name" to a["title"], "event_desc" to a["desc"], "active_time" to start,
                "expiry_time" to end, "event_status" to 1, "fire_status" to 0, "is_need_login" to 0, "url" to a["url"], "img" to "${cat.baseUrl}cover/0.png")
        }
        mapOf("data" to page, "next_id" to "${from + page.size}", "total" to acts.size)
    }
}
