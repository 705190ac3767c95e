package com.evbetor.app.ui.common

import android.os.Handler
import android.os.Looper
import androidx.collection.ArraySet
import androidx.work.impl.s_2
import app.resource.ComponentResource
import app.resource.ErrorState
import com.qiyukf.nimlib.push.packet.b.c_2
import com.qiyukf.nimlib.sdk.msg.constant.MsgTypeEnum
import com.qiyukf.nimlib.sdk.msg.model.IMMessage
import com.qiyukf.nimlib.sdk.msg.model.MsgDeleteSelfOption
import com.qiyukf.nimlib.sdk.msg.model.RecentContact
import com.qiyukf.nimlib.sdk.msg.model.SessionMsgDeleteOption
import com.qiyukf.nimlib.session.q_2
import com.qiyukf.nimlib.session.w_2
import functions.Consumer
import functions.Function
import model.ResponseWrapper
import schedulers.HandlerScheduler

/** Shared callback; [type] selects which behaviour runs. */
class RxDispatcher(private val type: Int) :
    Function<Any, Any>, Consumer<Any>, com.qiyukf.nimlib.r.d_2.a_2<Any, Any?> {
    /**
     * Types 0, 1, 2, 4 and 6 wrap a Throwable in an error resource with no data. Type 7 yields an
     * empty list. Types 25 and 26 build a scheduler on the main Handler. Type 28 puts one Int in a
     * new set. Type 27 and all other types unwrap a ResponseWrapper's data.
     */
    override fun apply(it: Any): Any {
        when (type) {
            0 -> {
                // Any input that is not a Throwable throws ClassCastException.
                it as Throwable
                return ComponentResource(ErrorState(s_2.e(it, "it", it), s_2.t("desc", it)), null)
            }
            1 -> {
                it as Throwable
                return ComponentResource(ErrorState(s_2.e(it, "it", it), s_2.t("desc", it)), null)
            }
            2 -> {
                it as Throwable
                return ComponentResource(ErrorState(s_2.e(it, "it", it), s_2.t("desc", it)), null)
            }
            4 -> {
                it as Throwable
                return ComponentResource(ErrorState(s_2.e(it, "it", it), s_2.t("desc", it)), null)
            }
            6 -> {
                it as Throwable
                return ComponentResource(ErrorState(s_2.e(it, "it", it), s_2.t("desc", it)), null)
            }
            7 -> return emptyList<Any>()
            25 -> {
                // Fails fast with a clear message if there is no main looper.
                val mainLooper = Looper.getMainLooper() ?: throw NullPointerException("looper == null")
                return HandlerScheduler(Handler(mainLooper), true)
            }
            26 -> {
                val mainLooper = Looper.getMainLooper() ?: throw NullPointerException("looper == null")
                return HandlerScheduler(Handler(mainLooper), true)
            }
            27 -> return (it as ResponseWrapper).data.value
            // The initial capacity is 0, and the set ends up holding only the given Int.
            28 -> return ArraySet<Int>(0).apply { add(it as Int) }
            else -> return (it as ResponseWrapper).data.value
        }
    }

    /**
     * Types 8 to 14 expect a c_2, types 15, 16 and 18 a MsgTypeEnum, type 17 a RecentContact, type
     * 19 a q_2 and type 20 a Long. Type 21 takes anything. Types 22, 23 and all other types expect
     * an IMMessage.
     */
    override fun transform(it: Any): Any? = when (type) {
        8 -> MsgDeleteSelfOption(it as c_2)
        9 -> SessionMsgDeleteOption.fromProperty(it as c_2)
        10 -> com.qiyukf.nimlib.d.b.h.h_2.b(it as c_2)
        11 -> com.qiyukf.nimlib.d.b.h.i_2.b(it as c_2)
        12 -> w_2.a(it as c_2)
        13 -> com.qiyukf.nimlib.d.b.h.k_2.c(it as c_2)
        14 -> com.qiyukf.nimlib.p.d_2.a(it as c_2)
        15 -> com.qiyukf.nimlib.d.c.g.l_2.g(it as MsgTypeEnum)
        16 -> com.qiyukf.nimlib.d.c.g.m_2.g(it as MsgTypeEnum)
        17 -> com.qiyukf.nimlib.d.e.f.c(it as RecentContact)
        18 -> (it as MsgTypeEnum).getValue()
        19 -> com.qiyukf.nimlib.j.b_2.d(it as q_2)
        20 -> java.lang.String.valueOf(it as Long)
        21 -> java.lang.String.valueOf(it)
        22 -> com.qiyukf.nimlib.session.k_2.h(it as IMMessage)
        23 -> com.qiyukf.nimlib.session.k_2.e(it as IMMessage)
        else -> com.qiyukf.nimlib.session.v_2.b(it as IMMessage)
    }

    override fun accept(it: Any) {
        when (type) {
            // Other types only cast to Int and drop the result, so an input that is not an Int
            // throws.
            3 -> (it as Throwable).printStackTrace()
            else -> it as Int
        }
    }
}
