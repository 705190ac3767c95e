package com.elritix.data

import app.data.util.execute
import app.data.util.int
import app.data.util.queryList
import app.data.util.statement
import androidx.room.RxRoom
import com.elritix.data.cache.CacheClient
import com.elritix.data.cache.CacheStore
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.transform.AdsConfigTransform
import entity.User
import io.reactivex.Flowable
import java.util.concurrent.Callable

/**
 * The signed-in account's local records ([Store.user]): the login row in Room (its token is what
 * [Store] sends), the profile the server last sent (JSON in the key-value cache) and the
 * login-related flags.
 */
class LoginStore(private val store: Store) {

    private val database: AppDatabase get() = store.database.db.target as AppDatabase

    /** Marks the app as logged in (or out) without touching the stored users. */
    fun setLoginStatusOnly(loggedIn: Boolean) {
        store.cache.putBoolean(KEY_LOGIN_STATUS, loggedIn)
    }

    /** Drops the stored users other than [uid]. */
    fun removeAllExcept(uid: Int) {
        val db = database
        db.execute(statement(db, "delete from user where uid != ?"), uid)
    }

    /** Whether the server may send this account reminders. */
    fun setNotice(remind: Boolean) {
        store.cache.putBoolean(KEY_NOTICE, remind)
    }

    /**
     * Saves the account a login answered with: its row (with the token, as the latest login) and
     * its profile. The row's write makes [Store] pick up the token.
     */
    fun setUserId(auth: AuthModel) {
        val profile = auth.data.firstOrNull()
        profile?.let { saveProfile(auth.uid, it) }
        store.database.saveUser(User(auth.uid, profile?.nick ?: "", auth.token, System.currentTimeMillis() / 1000))
    }

    /** Keeps the profile of [uid] and tells its readers. */
    fun saveProfile(uid: Int, profile: UserModel) {
        val json = (store.cache.delegate as CacheClient).moshi().adapter(UserModel::class.java).toJson(profile)
        store.cache.putString(profileKey(uid), json)
        AdsConfigTransform.markUpdated(profileKey(uid))
    }

    /** The profile last saved for [uid], or null. */
    fun readProfile(uid: Int): UserModel? {
        val json = store.cache.getString(profileKey(uid))
        if (json.isBlank()) return null
        return (store.cache.delegate as CacheClient).moshi().adapter(UserModel::class.java).fromJson(json)
    }

    /** Renames the stored row of [uid], keeping its token and login time. */
    fun updateNickname(uid: Int, nickname: String) {
        val userDao = database.userDao()
        userDao.getCurrentUser()?.takeIf { it.uid == uid && it.nickname != nickname }
            ?.let { userDao.update(it.copy(nickname = nickname)) }
    }

    /** The balance Room keeps for [uid] (coin, bonus, voucher), again after each change. */
    fun observeBalance(uid: Int): Flowable<List<IntArray>> {
        val db = database
        return RxRoom.createFlowable(db, arrayOf("balance"), Callable {
            db.queryList("select coin, bonus, voucher from balance where userId = ?", uid) {
                intArrayOf(it.int("coin"), it.int("bonus"), it.int("voucher"))
            }
        })
    }

    /** Every account that logged in on this device, the latest first. */
    fun observeUsers(): Flowable<List<User>> {
        val db = database
        return RxRoom.createFlowable(db, arrayOf("user"), Callable {
            db.queryList("select * from user order by lastLoginTime desc") { db.userDao().read(it) }
        })
    }

    companion object {
        const val KEY_LOGIN_STATUS = "login_status"
        const val KEY_NOTICE = "notice_remind"

        fun profileKey(uid: Int) = "user_info:user:$uid"
    }
}

/**
 * Contact details the server sends at login ([Store.mail]): the QQ group and the account's
 * e-mail address, kept in the key-value cache.
 */
class ContactStore(private val cache: CacheStore) {

    /** A null group forgets the stored one. */
    fun setQq(qq: Qq?) {
        cache.putString(KEY_QQ_NUMBER, qq?.number?.toString() ?: "")
        cache.putString(KEY_QQ_CHAT, qq?.chat ?: "")
    }

    /** A null address forgets the stored one. */
    fun setMail(mail: String?) {
        cache.putString(KEY_MAIL, mail ?: "")
    }

    companion object {
        const val KEY_QQ_NUMBER = "qq_group_number"
        const val KEY_QQ_CHAT = "qq_group_chat"
        const val KEY_MAIL = "user_mail"
    }
}

/** The login answer's remind_stat: 1 lets the server send reminders. */
internal fun Int.toNoticeSetting(): Boolean = this == 1

/** A blank address is no address. */
internal fun String.toMail(): String? = ifBlank { null }
