// Part of the backend stand-in (see ReaderServer.kt): accounts and tokens (email, phone and social
// sign-in), profile, bindings, badges and the message centre.
package server

import java.util.Base64

fun userJson(u: User) = mapOf(
    "user_id" to u.id, "user_nick" to u.nick, "user_avatar" to u.avatar, "user_mobile" to (u.mobile ?: ""),
    "user_email" to (u.email ?: ""), "user_email_verify" to if (u.email != null) 1 else 0, "user_reg_time" to u.regTime.toInt(),
    "user_vip_level" to if (u.isVip) 1 else 0, "user_vip_time" to 0, "user_vip_expiry" to u.vipExpiry.toInt(),
    "user_coin" to u.coins, "user_premium" to u.bonus, "dedicated_premium" to 0, "sign_in" to (today() in u.checkIns),
    "vip_state" to u.isVip, "follow_author_number" to 0, "first_login" to (u.ledger.isEmpty() && u.readLog.isEmpty()),
    "user_identity" to 0,
)

private fun auth(st: ServerState, u: User, isNew: Boolean): Map<String, Any?> {
    val token = st.issueToken(u)
    // AuthModel reads the account as uid, email and the profile list data[].
    return mapOf("token" to token, "expiry_time" to st.tokenExpiry(token), "is_new" to isNew, "user" to userJson(u),
        "uid" to u.id, "email" to (u.email ?: ""), "data" to listOf(userJson(u))) + userJson(u)
}

private fun validEmail(email: String) = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)

private fun validPassword(pass: String) {
    if (pass.length < 6) throw Errors.refused(7003, "The password must have at least 6 characters")
}

/** The account key a social sign-in names: a JWT's subject (read, not verified here) or the token itself. */
private fun snsSubject(c: Call): String {
    val token = c.str("id_token") ?: c.str("access_token") ?: c.str("code") ?: c.need("id_token")
    val parts = token.split('.')
    if (parts.size == 3) runCatching {
        val claims = Json.parse(String(Base64.getUrlDecoder().decode(parts[1]))) as Map<*, *>
        return (claims["sub"] ?: claims["email"]).toString()
    }
    return token
}

fun accountRoutes(r: Routes, st: ServerState) {
    val verified = HashSet<String>()
    r.on("user.check_email") { c ->
        val email = c.need("email")
        if (!validEmail(email)) throw Errors.refused(7001, "That is not an email address")
        mapOf("exists" to (st.userByEmail(email) != null), "is_register" to if (st.userByEmail(email) != null) 1 else 0)
    }
    r.on("user.send_email", "user.send_email_login") { c ->
        val email = c.need("email")
        if (!validEmail(email)) throw Errors.refused(7001, "That is not an email address")
        val type = c.str("send_type") ?: "login"
        val exists = st.userByEmail(email) != null
        // A "register" code to a registered address serves the app's code sign-in (user.email_login).
        if ((type == "reset" || type == "retrieve") && !exists) throw Errors.refused(7005, "No account uses this email")
        if (c.path == "user.send_email_login") c.login()
        st.sendCode(email, type)
        mapOf("code" to 200, "message" to "A code was sent to $email")
    }
    r.on("user.check_emailcode", "user.check_emailcode_login") { c ->
        val email = c.need("email")
        val type = c.str("send_type") ?: "login"
        st.checkCode(email, type, c.str("email_code"))
        verified.add("$type:${email.lowercase()}")
        if (c.path == "user.check_emailcode_login") {
            // Binding an email to the signed-in account.
            val u = c.login()
            if (st.userByEmail(email)?.let { it != u } == true) throw Errors.refused(7002, "This email is already registered")
            u.email = email
        }
        mapOf("code" to 200, "message" to "Code accepted")
    }
    r.on("user.email_register") { c ->
        val email = c.need("email")
        val pass = c.need("password")
        if (!validEmail(email)) throw Errors.refused(7001, "That is not an email address")
        if (st.userByEmail(email) != null) throw Errors.refused(7002, "This email is already registered")
        if ("register:${email.lowercase()}" !in verified) throw Errors.refused(7004, "Please verify the code sent to $email first")
        validPassword(pass)
        val u = st.newUser(c.str("nickname")?.ifBlank { null } ?: email.substringBefore('@'))
        u.email = email
        u.passwordHash = st.hash(pass)
        verified.remove("register:${email.lowercase()}")
        st.dropCode(email, "register")
        auth(st, u, true)
    }
    r.on("user.email_login") { c ->
        val email = c.need("email")
        val u = st.userByEmail(email) ?: throw Errors.refused(7005, "No account uses this email")
        val code = c.str("email_code")?.takeIf { it.isNotEmpty() }
        if (code != null) {
            // Signing in with the code mailed to the address instead of the password.
            st.checkCode(email, "register", code)
            st.dropCode(email, "register")
        } else if (u.passwordHash != st.hash(c.need("password"))) throw Errors.refused(7006, "Wrong email or password")
        auth(st, u, false)
    }
    r.on("user.email_set_pass") { c ->
        val email = c.need("email")
        val type = c.str("send_type") ?: "reset"
        st.checkCode(email, type, c.str("email_code"))
        val pass = c.need("password")
        validPassword(pass)
        val u = st.userByEmail(email) ?: c.login().also { it.email = email }
        u.passwordHash = st.hash(pass)
        st.dropCode(email, type)
        auth(st, u, false)
    }
    r.on("user.password_check") { c ->
        val u = c.login()
        if (u.passwordHash == null || u.passwordHash != st.hash(c.need("password"))) throw Errors.refused(7006, "Wrong password")
        mapOf("code" to 200, "message" to "Password correct")
    }
    r.on("user.resetpass", "user.setpass") { c ->
        val mobile = c.str("mobile")?.takeIf { it.isNotEmpty() }
        if (mobile != null && c.str("code") != null) {
            // A reset by phone: the SMS code sent to the number stands for the old password.
            st.checkCode(mobile, "sms", c.str("code"))
            val owner = st.users.values.firstOrNull { it.mobile == mobile } ?: throw Errors.refused(7009, "No reader has that number")
            val pass = c.need("password")
            validPassword(pass)
            owner.passwordHash = st.hash(pass)
            st.dropCode(mobile, "sms")
            return@on auth(st, owner, false)
        }
        val u = c.login()
        val old = c.str("old_password") ?: c.str("oldpass") ?: c.str("old_pass")
        if (u.passwordHash != null && c.path == "user.resetpass" && u.passwordHash != old?.let { st.hash(it) })
            throw Errors.refused(7006, "Wrong password")
        val pass = c.str("password") ?: c.str("pass") ?: c.need("password")
        validPassword(pass)
        u.passwordHash = st.hash(pass)
        auth(st, u, false)
    }
    r.on("user.sns") { c ->
        val platform = c.need("sns_platform")
        val subject = snsSubject(c)
        val key = "$platform:$subject"
        val existing = st.users.values.firstOrNull { it.sns[platform] == subject }
        val u = existing ?: st.newUser(c.str("nickname") ?: c.str("name") ?: "$platform reader").also { it.sns[platform] = subject }
        c.str("email")?.takeIf { validEmail(it) && u.email == null && st.userByEmail(it) == null }?.let { u.email = it }
        println("[backend stand-in] sign-in $key -> user ${u.id}")
        auth(st, u, existing == null)
    }
    r.on("user.bindsns") { c ->
        val u = c.login()
        val platform = c.need("sns_platform")
        val subject = snsSubject(c)
        if (st.users.values.any { it != u && it.sns[platform] == subject }) throw Errors.refused(7007, "That account is bound to another user")
        u.sns[platform] = subject
        mapOf("code" to 200, "message" to "Bound", "accounts" to u.sns.keys.toList())
    }
    r.on("user.snscancel") { c ->
        val u = c.login()
        val platform = c.need("platform")
        if (u.sns.remove(platform) == null) throw Errors.notFound("Binding")
        mapOf("code" to 200, "message" to "Unbound")
    }
    r.on("user.snsdetail") { c ->
        val u = c.login()
        // The bound accounts only (BindAccountModel lists each as its platform and account name).
        mapOf("accounts" to u.sns.map { (platform, subject) -> mapOf("sns_platform" to platform, "nickname" to subject) })
    }
    r.on("user.snsinfo") { c -> mapOf("accounts" to c.login().sns.keys.toList()) }
    r.on("sms.send") { c ->
        val mobile = c.need("mobile")
        if (!Regex("^\\+?[0-9]{6,15}$").matches(mobile)) throw Errors.refused(7008, "That is not a phone number")
        st.sendCode(mobile, "sms")
        mapOf("code" to 200, "message" to "A code was sent to $mobile")
    }
    r.on("user.checkmobile") { c ->
        val mobile = c.need("mobile")
        mapOf("exists" to st.users.values.any { it.mobile == mobile }, "code" to 200)
    }
    r.on("user.bindmobile") { c ->
        val u = c.login()
        val mobile = c.str("mobile") ?: c.need("phone")
        // MobileModel sends the SMS code under "password".
        st.checkCode(mobile, "sms", c.str("code") ?: c.str("sms_code") ?: c.str("password"))
        if (st.users.values.any { it != u && it.mobile == mobile }) throw Errors.refused(7007, "That number is bound to another user")
        u.mobile = mobile
        st.dropCode(mobile, "sms")
        mapOf("code" to 200, "message" to "Phone bound", "user_mobile" to mobile)
    }
    r.on("user.login", "user.register") { c ->
        val mobile = c.str("mobile") ?: c.need("phone")
        st.checkCode(mobile, "sms", c.str("code") ?: c.str("sms_code"))
        val existing = st.users.values.firstOrNull { it.mobile == mobile }
        if (c.path == "user.register" && existing != null) throw Errors.refused(7002, "This number is already registered")
        val u = existing ?: st.newUser("Reader ${mobile.takeLast(4)}").also { it.mobile = mobile }
        c.str("password")?.let { validPassword(it); u.passwordHash = st.hash(it) }
        st.dropCode(mobile, "sms")
        auth(st, u, existing == null)
    }
    r.on("user.info") { c -> userJson(c.login()) }
    r.on("user.nick") { c ->
        val u = c.login()
        val nick = c.need("nickname").trim()
        if (nick.length !in 2..20) throw Errors.refused(7009, "A nickname has 2 to 20 characters")
        u.nick = nick
        userJson(u)
    }
    r.on("user.upload_avatar") { c ->
        val u = c.login()
        val size = c.params.values.mapNotNull { it.toIntOrNull() }.maxOrNull() ?: 0
        if (size <= 0) throw Errors.missing("avatar")
        u.avatar = "avatar/${u.id}.png?v=${now()}"
        mapOf("avatar" to u.avatar, "url" to u.avatar, "user_avatar" to u.avatar)
    }
    r.on("notification.usercenterV3", "notification.usercenter") { c ->
        val u = c.login()
        fun badge(n: Int) = mapOf("num" to n, "show" to (n > 0), "count" to n)
        mapOf("pay" to badge(0), "feedback" to badge(0), "message_center" to badge(u.messages.count { it["read"] != true }),
            "task_daily" to badge(if (today() in u.checkIns) 0 else 1), "event_center" to badge(0),
            "prize_center" to badge(u.coupons.count { it["status"] == 0 }))
    }
    r.on("messagecenter.list") { c ->
        val u = c.login()
        val page = u.messages.reversed().drop(c.int("offset")).take(c.int("limit", 20))
        u.messages.replaceAll { it + ("read" to true) }
        page.map { it + mapOf("is_read" to (it["read"] == true), "content_html" to "<p>${it["content"]}</p>", "body" to it["content"], "send_time" to it["time"]) }
    }
    r.on("messagecenter.batchDelete") { c ->
        val u = c.login()
        val ids = c.list("ids").mapNotNull { it?.let { v -> Json.text(v).toIntOrNull() } }
        u.messages.removeAll { (it["id"] as Int) in ids }
        mapOf("code" to 200, "message" to "Deleted")
    }
}
