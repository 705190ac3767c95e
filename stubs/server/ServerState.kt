// Part of the backend stand-in (see ReaderServer.kt): what the app's server keeps per user, in
// memory only: accounts and tokens, shelf, reading log, coins, unlocked chapters, comments,
// check-ins, orders and verified store purchases, messages and the mail/SMS codes it sent.
package server

import java.security.MessageDigest
import java.time.LocalDate
import java.util.UUID

class User(val id: Int, var nick: String) {
    var email: String? = null
    var passwordHash: String? = null
    var mobile: String? = null
    var avatar: String = ""
    val sns = LinkedHashMap<String, String>()
    val regTime = now()
    var coins = 0
    var bonus = 0
    var vipExpiry = 0L
    var discountExpiry = 0L
    var readSeconds = 0
    val shelf = LinkedHashMap<Int, ShelfItem>()
    val readLog = LinkedHashMap<Int, ReadLogItem>()
    val unlocked = HashSet<Pair<Int, Int>>()
    val checkIns = ArrayList<LocalDate>()
    val doneTasks = HashSet<String>()
    val ledger = ArrayList<Map<String, Any?>>()
    val messages = ArrayList<Map<String, Any?>>()
    val coupons = ArrayList<MutableMap<String, Any?>>()
    var autoSubscribe = HashSet<Int>()
    /** Push tokens by service (firebase.upload_id, huawei.upload_id). */
    val pushIds = HashMap<String, String>()

    val isVip get() = vipExpiry > now()
    val hasDiscount get() = discountExpiry > now()

    /** Adds [amount] (negative to spend) with a line in the coin ledger. */
    fun credit(kind: String, coinsDelta: Int, bonusDelta: Int, note: String, bookId: Int = 0, chapterId: Int = 0) {
        coins += coinsDelta
        bonus += bonusDelta
        ledger.add(mapOf("id" to ledger.size + 1, "kind" to kind, "coin" to coinsDelta, "premium" to bonusDelta,
            "note" to note, "book_id" to bookId, "chapter_id" to chapterId, "time" to now()))
    }

    /** Spends [price]: bonus coins first, then paid coins; refuses when the balance is short. */
    fun spend(price: Int, note: String, bookId: Int, chapterId: Int = 0) {
        if (coins + bonus < price) throw Errors.refused(6001, "Not enough coins: $price needed, ${coins + bonus} held")
        val fromBonus = minOf(bonus, price)
        credit("cost", -(price - fromBonus), -fromBonus, note, bookId, chapterId)
    }
}

class ShelfItem(val bookId: Int, var top: Int = 0, var order: Double = 0.0, var added: Long = now())
class ReadLogItem(val bookId: Int, var chapterId: Int, var position: Int, var time: Long = now())
class Comment(val id: Int, val bookId: Int, val userId: Int, val nick: String, val text: String, val parentId: Int,
              val time: Long = now()) { val voters = HashSet<Int>() }

class Order(val id: String, val userId: Int, val productId: String, val kind: String, val channel: String,
            val price: Int, val bookId: String?) {
    var status = 0 // 0 created, 1 paid, 2 cancelled
    var purchaseToken: String? = null
    var paidAt = 0L
    val created = now()
}

fun now() = System.currentTimeMillis() / 1000

class ServerState(val catalog: Catalog) {
    val users = LinkedHashMap<Int, User>()
    private val tokens = HashMap<String, Pair<Int, Long>>()
    val comments = ArrayList<Comment>()
    val orders = LinkedHashMap<String, Order>()
    val bookTags = HashMap<Int, MutableList<String>>()
    val gifts = ArrayList<Map<String, Any?>>()
    val reads = HashMap<Int, Int>()

    /** Mail and SMS the server "sent", newest last: address to text. Read by tests and the start's log. */
    val outbox = ArrayList<Pair<String, String>>()

    /** Every request, newest last: user id (0 for a guest) to path, as the workers' reports are checked. */
    val calls = ArrayList<Pair<Int, String>>()

    /** popup.report requests, newest last: user id (0 for a guest) to page. */
    val popupReports = ArrayList<Pair<Int, String>>()
    private val codes = HashMap<String, String>()

    /** Purchase tokens the store says were paid, product id by token. Only a test's own call adds one. */
    private val paidStorePurchases = HashMap<String, String>()

    /** A token's lifetime; -Dreader.token.seconds sets it (as the README's expiry example does). */
    var tokenSeconds = System.getProperty("reader.token.seconds")?.toLong() ?: (30L * 24 * 3600)

    fun newUser(nick: String) = User(users.size + 10001, nick).also {
        users[it.id] = it
        it.messages.add(mapOf("id" to 1, "title" to "Welcome", "content" to "Welcome, $nick! Happy reading.", "time" to now()))
        it.coupons.add(mutableMapOf("id" to 1, "user_id" to it.id, "prize_id" to 1, "prize_type" to 1, "prize_name" to "Welcome coupon",
            "reward_value" to 100, "reward_title" to "100 bonus coins", "valid_day" to 7, "start_time" to now(), "expiry_time" to now() + 7 * 24 * 3600,
            "status" to 0, "prize_status" to 0, "desc" to "Use within 7 days", "isExpire" to false))
    }

    fun issueToken(user: User): String = UUID.randomUUID().toString().replace("-", "").also {
        tokens[it] = user.id to now() + tokenSeconds
    }

    fun tokenExpiry(token: String) = tokens[token]?.second ?: 0L

    fun userForToken(token: String): User? = tokens[token]?.takeIf { it.second > now() }?.let { users[it.first] }

    fun hash(password: String): String = MessageDigest.getInstance("SHA-256").digest(password.toByteArray())
        .joinToString("") { "%02x".format(it) }

    fun userByEmail(email: String) = users.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    /** Sends a 6-digit code to a mail address or phone number and keeps it for [checkCode]. */
    fun sendCode(address: String, purpose: String): String {
        val code = (100000 + java.util.Random().nextInt(900000)).toString()
        codes["$purpose:${address.lowercase()}"] = code
        outbox.add(address to "Your $purpose code is $code")
        println("[backend stand-in] to $address: your $purpose code is $code")
        return code
    }

    fun checkCode(address: String, purpose: String, code: String?) {
        if (code == null || codes["$purpose:${address.lowercase()}"] != code)
            throw Errors.refused(7004, "The verification code is wrong or has expired")
    }

    fun dropCode(address: String, purpose: String) = codes.remove("$purpose:${address.lowercase()}")

    /** Records that the store was paid for [productId] under [purchaseToken]; tests call this. */
    fun recordStorePurchase(productId: String, purchaseToken: String) = synchronized(this) {
        paidStorePurchases[purchaseToken] = productId
    }

    fun storePaid(productId: String, purchaseToken: String) = paidStorePurchases[purchaseToken] == productId

    fun isUnlocked(user: User?, book: Book, chapter: Chapter) =
        chapter.price == 0 || (user != null && ((book.id to chapter.id) in user.unlocked || (book.vipOnly && user.isVip)))

    /** Price of a chapter for this user: a fuel pack (discount card) takes its percentage off. */
    fun priceFor(user: User?, chapter: Chapter): Int {
        val pct = if (user?.hasDiscount == true) catalog.list("discount_products").first()["discount"].let { (it as Number).toInt() } else 0
        return chapter.price * (100 - pct) / 100
    }

    /** Unlocks a chapter for coins, refusing a VIP-only book to non-VIP users and a short balance. */
    fun unlock(user: User, book: Book, chapter: Chapter) {
        if (isUnlocked(user, book, chapter)) return
        if (book.vipOnly) throw Errors.refused(6002, "This book is for VIP members only")
        user.spend(priceFor(user, chapter), "Chapter: ${chapter.title}", book.id, chapter.id)
        user.unlocked.add(book.id to chapter.id)
    }
}
